/*
 * Holds one past trade as a serializable record: which side it was on, its time as text, price,
 * amount and identifier.
 */
package eu.welvavio.cex.spot.trading.groups.history.trades

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import kotlinx.serialization.Serializable

@Serializable
public data class TradeFromHistory(
    val side: OrderSide,
    val dateISO: String,
    val price: Double,
    val amount: Double,
    val tradeId: String
)
