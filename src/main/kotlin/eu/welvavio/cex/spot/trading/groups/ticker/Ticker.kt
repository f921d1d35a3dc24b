package eu.welvavio.cex.spot.trading.groups.ticker

import eu.welvavio.cex.spot.trading.models.PercentageFloat
import eu.welvavio.cex.spot.trading.models.PercentageFloatSerializer
import kotlinx.serialization.Serializable

/**
 * Ticker of a pair, read from its string form; the pair is the key of the map it comes in.
 */
@Serializable
data class Ticker(
    val bestBid: Double,
    val bestAsk: Double,
    val low: Double,
    val high: Double,
    val volume: Double,
    val last: Double,
    val priceChange: Double,
    @Serializable(with = PercentageFloatSerializer::class)
    val priceChangePercentage: PercentageFloat,
    val lastTradeDateISO: String
)
