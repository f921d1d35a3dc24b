/*
 * Order book for the currency1/currency2 pair at a timestamp; its bids and asks lists go through
 * PriceAmountSerializer when serialized.
 */
package eu.welvavio.cex.spot.trading.groups.orderbook

import kotlinx.serialization.Serializable

@Serializable
data class OrderBook(
    val timestamp: Long,
    val currency1: String,
    val currency2: String,
    @Serializable(PriceAmountSerializer::class)
    val bids: List<PriceAmount>,
    @Serializable(PriceAmountSerializer::class)
    val asks: List<PriceAmount>
)
