package eu.welvavio.cex.spot.trading.groups.funds

import kotlinx.serialization.Serializable

/**
 * status stays text as sent, e.g. "approved", "pending" or "rejected".
 */
@Serializable
data class DepositToOrWithdrawFromWalletResult(
    val accountId: String,
    val clientTxId: String,
    val currency: String,
    val status: String
)
