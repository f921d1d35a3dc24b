package eu.welvavio.cex.spot.trading.groups.history.transactions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of a transaction; the SerialName strings are the wire values
 */
@Serializable
enum class TransactionType {
    @SerialName("deposit")
    Deposit,

    @SerialName("withdraw")
    Withdraw,

    @SerialName("commission")
    Commission
}
