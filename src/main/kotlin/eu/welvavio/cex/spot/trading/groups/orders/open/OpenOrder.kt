package eu.welvavio.cex.spot.trading.groups.orders.open

import kotlinx.serialization.Serializable

/** Represents an open order */
@Serializable
public data class OpenOrder(
    /** The unique identifier of the order */
    val orderId: String
)
