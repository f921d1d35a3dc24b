package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The price candles are built from
 */
@Serializable
enum class DataType {
    @SerialName("bestBid")
    BestBid,

    @SerialName("bestAsk")
    BestAsk
}
