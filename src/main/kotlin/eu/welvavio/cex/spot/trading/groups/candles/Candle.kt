package eu.welvavio.cex.spot.trading.groups.candles

import kotlinx.serialization.Serializable

/**
 * One candle, prices and volume read from their string form
 *
 * @param timestamp start of the candle, in Unix milliseconds
 * @param isClosed false while the candle's interval is still running
 * @param timestampISO start of the candle, as ISO-8601 text
 */
@Serializable
data class Candle(
    val timestamp: Long,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Double,
    val resolution: CandleResolution,
    val isClosed: Boolean,
    val timestampISO: String
)
