/*
 * Holds one StrategyConfig as a fee strategy that kotlinx.serialization can encode.
 */
package eu.welvavio.cex.spot.trading.groups.fees

import kotlinx.serialization.Serializable

/**
 * This compiles only if StrategyConfig also has a serializer.
 */
@Serializable
data class FeeStrategy(val strategyConfig: StrategyConfig)
