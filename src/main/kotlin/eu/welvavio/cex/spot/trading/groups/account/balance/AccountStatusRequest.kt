package eu.welvavio.cex.spot.trading.groups.account.balance

import kotlinx.serialization.Serializable

/**
 * Get an account status for all accounts.
 *
 * @param currencies List of all coins that users want to retrieve in their accounts.
 * @param accountIds The set of account identifiers to filter the snapshots by.
 * This field is optional.
 */

@Serializable
data class AccountStatusRequest(
    val currencies: List<String>? = null,
    val accountIds: Set<String>? = null,
)
