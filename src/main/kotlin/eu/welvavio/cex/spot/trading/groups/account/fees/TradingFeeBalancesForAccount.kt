/*
 * Serializable value pair of a numeric balance and its expiration date.
 */
package eu.welvavio.cex.spot.trading.groups.account.fees

import kotlinx.serialization.Serializable

/**
 * The expiration date stays a plain string and is never parsed here.
 */
@Serializable
data class TradingFeeBalancesForAccount(
    val balance: Double,
    val expirationDate: String
)
