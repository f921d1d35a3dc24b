/*
 * Serializable data holder that pairs an account id with a currency string.
 */
package eu.welvavio.cex.spot.trading.groups.account.create

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountRequest(
    val accountId: String,
    val currency: String,
)
