/*
 * Gives the two sides an order can take.
 */
package eu.welvavio.cex.spot.trading.groups.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class OrderSide {
    /**
     * Each side is written and read as the upper-case text in its SerialName, not the constant's
     * own name.
     */
    @SerialName("BUY")
    Buy,

    @SerialName("SELL")
    Sell
}
