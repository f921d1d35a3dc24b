/*
 * Holds a trade-history query for one pair with optional side, trade-id bounds and page size, and
 * maps it onto a TradeHistoryRequest.
 */
package eu.welvavio.cex.spot.trading.groups.history.trades

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import kotlinx.serialization.Serializable

@Serializable
data class TradeHistoryRequestWithTrade(
    val pair: String,
    val side: OrderSide? = null,
    val fromTradeId: String? = null,
    val toTradeId: String? = null,
    val pageSize: Int? = null,
) {
    /**
     * Copies each field unchanged, so omitted values stay null in the result.
     */
    internal fun to(): TradeHistoryRequest =
        TradeHistoryRequest(
            pair = pair,
            side = side,
            fromTradeId = fromTradeId,
            toTradeId = toTradeId,
            pageSize = pageSize,
        )
}
