/*
 * Holds one account's balance, held amount and optional converted-currency balance as serializable
 * data.
 */
package eu.welvavio.cex.spot.trading.groups.account.balance

import kotlinx.serialization.Serializable

/**
 * Because balanceInConvertedCurrency has a default, decoded input may omit that field.
 */
@Serializable
data class BalanceForAccount(
    val balance:                     Double,
    val balanceOnHold:               Double,
    val balanceInConvertedCurrency:  Double? = null
)
