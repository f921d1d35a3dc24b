/*
 * Pairs a page size with a list of past trade records, serializable as one object.
 */
package eu.welvavio.cex.spot.trading.groups.history.trades

import kotlinx.serialization.Serializable

@Serializable
public data class TradeHistory(
    val pageSize: Int,
    val trades: List<TradeFromHistory>
)
