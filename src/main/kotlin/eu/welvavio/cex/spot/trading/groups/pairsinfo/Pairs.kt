package eu.welvavio.cex.spot.trading.groups.pairsinfo

import kotlinx.serialization.Serializable

/**
 * List of pairs
 */
@Serializable
data class Pairs(val pairs: List<String>)
