/*
 * Holds a candle query for one trading pair with optional time bounds and limit, and turns it into
 * a GetCandles request.
 */
package eu.welvavio.cex.spot.trading.groups.candles

import eu.welvavio.cex.spot.trading.models.DataType
import korlibs.time.DateTime

/**
 * Dsl group for candles requested by pair
 */
data class CandlesFromPair(
    val pair: String,
    val fromISO: DateTime?,
    val toISO: DateTime?,
    val limit: Int?,
    val dataType: DataType,
    val resolution: CandleResolution
) : Candles() {
    /**
     * Each DateTime bound becomes Unix milliseconds, and a null bound stays null.
     */
    override fun toGetCandles(): GetCandles = GetCandles(
        pair = pair,
        fromISO = fromISO?.unixMillisLong,
        toISO = toISO?.unixMillisLong,
        limit = limit,
        dataType = dataType,
        resolution = resolution
    )
}
