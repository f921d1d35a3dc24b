/*
 * Serializable data holder that carries only an account id string.
 */
package eu.welvavio.cex.spot.trading.groups.account.create

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountResult(
    val accountId: String,
)
