/*
 * Implements the requests shared by the public and private clients by passing each one to
 * call.call with an endpoint name, a request body and a serializer for each direction. The order
 * book joins its two currencies with a hyphen, so "BTC" and "USD" become "BTC-USD". Both candle
 * overloads convert their request to GetCandles and go through one private helper, differing only
 * in the result shape.
 */
package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.calls.IRestApi
import eu.welvavio.cex.spot.trading.groups.candles.Candle
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPair
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPairs
import eu.welvavio.cex.spot.trading.groups.candles.GetCandles
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistory
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequest
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithDate
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithTrade
import eu.welvavio.cex.spot.trading.groups.orderbook.OrderBook
import eu.welvavio.cex.spot.trading.groups.orderbook.OrderBookRequest

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

sealed class CommonApi : ICommonApi {
    /**
     * Supplied by each subclass; every request method here uses this one instance, and shutdown
     * closes it.
     */
    protected abstract val call: IRestApi

    /**
     * used to retrieve the order book infos from a pair
     *
     * @currency1 the 1st currency of the pair
     * @currency2 the 2nd currency of the pair
     */
    override suspend fun orderBook(currency1: String, currency2: String) =
        call.call(
            end = "get_order_book",
            data = OrderBookRequest("$currency1-$currency2"),
            requestSerializer = OrderBookRequest.serializer(),
            resultSerializer = OrderBook.serializer()
        )

    /**
     * used to retrieve the Candles from a request
     *
     * @param request the request
     */
    override suspend fun candles(request: CandlesFromPairs): Map<String, List<Candle>> =
        candles(
            request.toGetCandles(),
            MapSerializer(String.serializer(), ListSerializer(Candle.serializer()))
        )

    /**
     * used to retrieve the Candles from a request
     *
     * @param request the request
     */
    override suspend fun candles(request: CandlesFromPair): List<Candle> = candles(
        request.toGetCandles(),
        ListSerializer(Candle.serializer())
    )

    /**
     * The generic result type lets one helper serve both candle shapes: the endpoint and request
     * serializer stay fixed, while the deserializer decides between a list and a map of lists
     * keyed by string.
     */
    private suspend fun <O : Any> candles(
        request: GetCandles,
        deserializer: KSerializer<O>
    ) =
        call.call(
            end = "get_candles",
            data = request,
            requestSerializer = GetCandles.serializer(),
            resultSerializer = deserializer
        )

    /**
     * Both trade history overloads map their input through to() into a TradeHistoryRequest, so one
     * request serializer and one endpoint cover lookups by trade or by date.
     */
    override suspend fun tradeHistory(request: TradeHistoryRequestWithTrade) =
        call.call(
            "get_trade_history",
            request.to(),
            TradeHistoryRequest.serializer(),
            TradeHistory.serializer()
        )

    /**
     * Same endpoint and serializers as the trade-based overload; only the input type differs.
     */
    override suspend fun tradeHistory(request: TradeHistoryRequestWithDate) =
        call.call(
            "get_trade_history",
            request.to(),
            TradeHistoryRequest.serializer(),
            TradeHistory.serializer()
        )

    /**
     * Closes the shared call instance.
     */
    override fun shutdown() {
        call.close()
    }
}
