package eu.welvavio.cex.spot.trading.groups.account.balance

import eu.welvavio.cex.spot.trading.groups.account.fees.TradingFeeBalancesForAccount
import kotlinx.serialization.Serializable

/**
 * Account status of every account, keyed by account id ("" is the main account), then by
 * currency.
 *
 * @param convertedCurrency the currency balanceInConvertedCurrency is given in
 * @param tradingFeeBalancesPerAccounts defaults to null, so payloads omitting it still decode
 */
@Serializable
data class AccountStatusResult(
    val convertedCurrency: String,
    val balancesPerAccounts: Map<String, Map<String, BalanceForAccount>>,
    val tradingFeeBalancesPerAccounts: Map<String, Map<String, TradingFeeBalancesForAccount>>? = null
)
