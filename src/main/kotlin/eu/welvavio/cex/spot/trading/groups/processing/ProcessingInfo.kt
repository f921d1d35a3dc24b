/*
 * Serializable record of a name and a string-keyed map of Blockchain values, handled by
 * kotlinx.serialization.
 */
package eu.welvavio.cex.spot.trading.groups.processing

import kotlinx.serialization.Serializable

@Serializable
data class ProcessingInfo(
    val name: String,
    val blockchains: Map<String, Blockchain>
)
