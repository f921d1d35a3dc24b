package eu.welvavio.cex.spot.trading.groups.funds

import kotlinx.serialization.Serializable

/**
 * Moves funds between the wallet and a sub-account; the direction comes from the method called.
 *
 * @param accountId the sub-account
 * @param amount the amount, as decimal text
 * @param clientTxId your own unique id of the transfer
 */
@Serializable
data class DepositToOrWithdrawalFromWalletRequest(
    val accountId: String,
    val currency: String,
    val amount: String,
    val clientTxId: String
)
