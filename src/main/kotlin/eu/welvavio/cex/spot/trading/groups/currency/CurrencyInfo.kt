package eu.welvavio.cex.spot.trading.groups.currency

import kotlinx.serialization.Serializable

/**
 * A currency the exchange supports; precisions are digit counts.
 */
@Serializable
data class CurrencyInfo(
    val currency: String,
    val fiat: Boolean,
    val precision: Int,
    val walletPrecision: Int,
    val walletDeposit: Boolean,
    val walletWithdrawal: Boolean
)
