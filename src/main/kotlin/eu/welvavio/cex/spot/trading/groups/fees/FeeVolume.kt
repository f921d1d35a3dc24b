/*
 * Pairs a Double fee with an Int volume as one kotlinx-serializable value.
 */
package eu.welvavio.cex.spot.trading.groups.fees

import kotlinx.serialization.Serializable

@Serializable
data class FeeVolume(
    val fee: Double,
    val volume: Int
)
