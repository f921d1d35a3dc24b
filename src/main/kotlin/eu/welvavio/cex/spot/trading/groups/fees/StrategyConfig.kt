/*
 * Holds a serializable list of FeeVolume entries under the property named default.
 */
package eu.welvavio.cex.spot.trading.groups.fees

import kotlinx.serialization.Serializable

@Serializable
data class StrategyConfig(
    val default: List<FeeVolume>
)
