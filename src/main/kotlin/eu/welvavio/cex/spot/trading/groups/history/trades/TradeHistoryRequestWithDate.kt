package eu.welvavio.cex.spot.trading.groups.history.trades

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import kotlinx.serialization.Serializable

/**
 * Only pair is required; the dates are ISO-8601 text, and every other field defaults to null.
 */
@Serializable
data class TradeHistoryRequestWithDate(
    val pair: String,
    val side: OrderSide? = null,
    val fromDateISO: String? = null,
    val toDateISO: String? = null,
    val pageSize: Int? = null,
) {
    /**
     * Copies each field unchanged; nulls pass through as null, so no defaults are filled in here.
     */
    internal fun to(): TradeHistoryRequest =
        TradeHistoryRequest(
            pair = pair,
            side = side,
            fromDateISO = fromDateISO,
            toDateISO = toDateISO,
            pageSize = pageSize,
        )
}
