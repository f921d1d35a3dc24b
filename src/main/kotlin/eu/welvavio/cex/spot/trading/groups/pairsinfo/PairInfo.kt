package eu.welvavio.cex.spot.trading.groups.pairsinfo

import kotlinx.serialization.Serializable

/**
 * Trading rules of a pair: amount and price ranges, lot sizes, and precisions as digit counts.
 */
@Serializable
data class PairInfo(
    val base: String,
    val quote: String,
    val baseMin: Double,
    val baseMax: Double,
    val baseLotSize: Double,
    val quoteMin: Double,
    val quoteMax: Double,
    val quoteLotSize: Double,
    val minPrice: Double,
    val maxPrice: Double,
    val basePrecision: Int,
    val quotePrecision: Int,
    val pricePrecision: Int
)
