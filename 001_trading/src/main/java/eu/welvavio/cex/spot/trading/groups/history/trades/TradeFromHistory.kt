package eu.welvavio.cex.spot.trading.groups.history.trades

import kotlinx.serialization.Serializable

/**
 * The date stays unparsed text, while price and amount are floating point.
 */
@Serializable
public data class TradeFromHistory(
    val side: OrderTypeHistory,
    val dateISO: String,
    val price: Double,
    val amount: Double,
    val tradeId: String
)
