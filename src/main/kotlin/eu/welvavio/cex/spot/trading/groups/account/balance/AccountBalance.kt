package eu.welvavio.cex.spot.trading.groups.account.balance

import kotlinx.serialization.Serializable

/**
 * Account balance response model
 *
 * @param balance The balance of an account.
 */

@Serializable
data class AccountBalance(
    val balance: Double,
)
