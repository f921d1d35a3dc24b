package eu.welvavio.cex.spot.trading.groups.candles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How long a candle lasts; the SerialName strings are the wire values
 */
@Serializable
enum class CandleResolution {
    @SerialName("1m")
    Minute1,

    @SerialName("5m")
    Minutes5,

    @SerialName("15m")
    Minutes15,

    @SerialName("30m")
    Minutes30,

    @SerialName("1h")
    Hour1,

    @SerialName("2h")
    Hours2,

    @SerialName("4h")
    Hours4,

    @SerialName("1d")
    Day1
}
