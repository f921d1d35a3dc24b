package eu.welvavio.cex.spot.trading.groups.history.trades

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import kotlinx.serialization.Serializable

/**
 * The one get_trade_history body both requests turn into; null fields are not sent.
 */
@Serializable
data class TradeHistoryRequest(
    val pair: String,
    val side: OrderSide? = null,
    val fromTradeId: String? = null,
    val toTradeId: String? = null,
    val fromDateISO: String? = null,
    val toDateISO: String? = null,
    val pageSize: Int? = null,
)
