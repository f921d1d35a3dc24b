package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.groups.candles.Candle
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPair
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPairs
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistory
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithDate
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithTrade
import eu.welvavio.cex.spot.trading.groups.orderbook.OrderBook

/**
 * These calls are shared by the public and private APIs. Both IPublicApi and IPrivateApi extend
 * this interface, so anything added here must be implemented for both.
 */
interface ICommonApi {
    /**
     * used to retrieve the order book infos from a pair
     *
     * @currency1 the 1st currency of the pair
     * @currency2 the 2nd currency of the pair
     */
    suspend fun orderBook(currency1: String, currency2: String): OrderBook

    /**
     * used to retrieve the Candles from a request
     *
     * @param request the request
     */
    suspend fun candles(request: CandlesFromPairs): Map<String, List<Candle>>

    /**
     * used to retrieve the Candles from a request
     *
     * @param request the request
     */
    suspend fun candles(request: CandlesFromPair): List<Candle>

    /**
     * This returns trade history for a request built around a trade.
     */
    suspend fun tradeHistory(request: TradeHistoryRequestWithTrade): TradeHistory

    /**
     * This returns trade history for a request built around a date.
     */
    suspend fun tradeHistory(request: TradeHistoryRequestWithDate): TradeHistory

    /**
     * This releases the underlying transport. No other call should be made on this instance
     * afterwards.
     */
    fun shutdown()
}
