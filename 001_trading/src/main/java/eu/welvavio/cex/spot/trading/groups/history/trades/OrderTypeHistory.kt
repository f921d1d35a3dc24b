package eu.welvavio.cex.spot.trading.groups.history.trades

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the exact uppercase strings decode; any other side value fails deserialization.
 */
@Serializable
public enum class OrderTypeHistory {
    @SerialName("BUY")
    Buy,

    @SerialName("SELL")
    Sell
}
