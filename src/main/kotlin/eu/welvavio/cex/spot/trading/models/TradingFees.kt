/*
 * Serializable wrapper mapping string keys to TradingFee values under a single tradingFee
 * property.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.Serializable

@Serializable
data class TradingFees(
    val tradingFee: Map<String, TradingFee>
)
