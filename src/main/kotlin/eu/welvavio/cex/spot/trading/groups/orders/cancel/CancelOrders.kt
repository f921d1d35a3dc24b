/*
 * Serializable payload listing client order ids; the list has no default, so it is required.
 */
package eu.welvavio.cex.spot.trading.groups.orders.cancel

import kotlinx.serialization.Serializable

@Serializable
data class CancelOrders(
    val clientOrderIds: List<String>
)
