/*
 * Order lifecycle states, serialized by constant name, so renaming one changes its wire text.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.Serializable

@Serializable
enum class OrderStatus {
    PENDING_NEW,
    NEW,
    PARTIALLY_FILLED,
    FILLED,
    EXPIRED,
    REJECTED,
    PENDING_CANCEL,
    CANCELLED
}
