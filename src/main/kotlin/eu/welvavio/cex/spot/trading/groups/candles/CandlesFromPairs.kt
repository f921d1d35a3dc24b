package eu.welvavio.cex.spot.trading.groups.candles

import eu.welvavio.cex.spot.trading.models.DataType
import korlibs.time.DateTime

/**
 * Dsl group for candles requested for several pairs at once
 */
data class CandlesFromPairs(
    val pairs: List<String>,
    val fromISO: DateTime?,
    val toISO: DateTime?,
    val limit: Int?,
    val dataType: DataType,
    val resolution: CandleResolution
) : Candles() {
    /**
     * The pairs go into pairsList; the bounds become Unix epoch milliseconds, a null bound stays
     * null.
     */
    override fun toGetCandles(): GetCandles = GetCandles(
        pairsList = pairs,
        fromISO = fromISO?.unixMillisLong,
        toISO = toISO?.unixMillisLong,
        limit = limit,
        dataType = dataType,
        resolution = resolution
    )
}
