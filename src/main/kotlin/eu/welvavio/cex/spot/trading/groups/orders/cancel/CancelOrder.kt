/*
 * Serializable cancel request with nullable orderId and clientOrderId, both defaulting to null,
 * plus a required cancelRequestId.
 */
package eu.welvavio.cex.spot.trading.groups.orders.cancel

import korlibs.time.DateTime
import kotlinx.serialization.Serializable

/**
 * An omitted timestamp becomes the current Unix time in milliseconds, read when the instance is
 * built.
 */
@Serializable
data class CancelOrder(
    val orderId: String? = null,
    val clientOrderId: String? = null,
    val cancelRequestId: String,
    val timestamp: Long = DateTime.nowUnixMillisLong()
)
