package eu.welvavio.cex.spot.trading.groups.candles

import eu.welvavio.cex.spot.trading.models.DataType
import kotlinx.serialization.Serializable

/**
 * get candles
 *
 * @param pair instrument to be used (ETH/USDT for example)
 * @param pairsList list of instruments to be used
 * @param fromISO start of the first candle seeked
 * @param toISO end of the last candle seeked
 * @param limit number of candle(s) requested
 * @param dataType kind of price the candles are built from
 * @param resolution how long should be the candle interval
 */
@Serializable
data class GetCandles(
    val pair: String? = null,
    val pairsList: List<String>? = null,
    val fromISO: Long? = null,
    val toISO: Long? = null,
    val limit: Int?,
    val dataType: DataType,
    val resolution: CandleResolution
)
