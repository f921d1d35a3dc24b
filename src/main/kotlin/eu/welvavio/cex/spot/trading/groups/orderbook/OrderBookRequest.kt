/*
 * Serializable request that carries only one field, a pair string.
 */
package eu.welvavio.cex.spot.trading.groups.orderbook

import kotlinx.serialization.Serializable

@Serializable
data class OrderBookRequest(
    val pair: String
)
