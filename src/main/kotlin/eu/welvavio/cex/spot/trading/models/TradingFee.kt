/*
 * Serializable model holding one trading fee percentage, whose float field is read and written
 * through PercentageFloatSerializer.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.Serializable

@Serializable
data class TradingFee(
    @Serializable(with = PercentageFloatSerializer::class)
    val percent: Float
)
