package eu.welvavio.cex.spot.trading.groups.orderbook

import kotlinx.serialization.Serializable

/**
 * The generated serializer expects named price and amount keys; OrderBook lists use
 * PriceAmountSerializer instead.
 */
@Serializable
data class PriceAmount(
    /** double, price of order */
    val price: Double,
    /** double, amount of order */
    val amount: Double
)
