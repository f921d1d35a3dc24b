/*
 * Exposes the exchange's market-data actions as suspend functions, each a single POST through a
 * RestClient for the public endpoint. The array overloads only convert their argument to a list
 * and delegate. List arguments are wrapped in Pairs or Currencies before they are encoded as the
 * body.
 */
package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.calls.IRestApi
import eu.welvavio.cex.spot.trading.calls.PossibleRestSubEndpoint
import eu.welvavio.cex.spot.trading.calls.RestClient
import eu.welvavio.cex.spot.trading.groups.currency.CurrencyInfo
import eu.welvavio.cex.spot.trading.groups.pairsinfo.PairInfo
import eu.welvavio.cex.spot.trading.groups.pairsinfo.Pairs
import eu.welvavio.cex.spot.trading.groups.processing.ProcessingInfo
import eu.welvavio.cex.spot.trading.groups.ticker.Ticker
import eu.welvavio.cex.spot.trading.models.Currencies
import eu.welvavio.cex.spot.trading.models.ServerTime
import eu.welvavio.cex.spot.trading.rest.RestOptions

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Market data, sent unsigned to the public endpoint.
 *
 * @param options the transport's options, e.g. the base URL of the exchange
 */
class PublicApi(options: RestOptions = RestOptions()) : CommonApi(), IPublicApi {
    /**
     * Built without a key or secret, so RestClient skips the signing headers and sends only the
     * JSON body.
     */
    override val call: IRestApi = RestClient(PossibleRestSubEndpoint.Public, options)

    override suspend fun tickers(pair: Array<String>) = tickers(pair.toList())

    /**
     * Decodes a JSON object keyed by pair, such as "BTC-USD", into the Ticker map; in the tests,
     * an unknown pair fails with RestClientPairException.
     */
    override suspend fun tickers(pairs: List<String>): Map<String, Ticker> =
        call.call(
            "get_ticker",
            Pairs(pairs),
            Pairs.serializer(),
            MapSerializer(String.serializer(), Ticker.serializer())
        )

    /**
     * No request object, so the body is "{}".
     */
    override suspend fun serverTime() = call.call("get_server_time", ServerTime.serializer())

    override suspend fun pairsInfo(pair: Array<String>) = pairsInfo(pair.toList())

    override suspend fun pairsInfo(pairs: List<String>): List<PairInfo> =
        call.call("get_pairs_info", Pairs(pairs), Pairs.serializer(), ListSerializer(PairInfo.serializer()))

    override suspend fun currencyInfos() =
        call.call("get_currencies_info", ListSerializer(CurrencyInfo.serializer()))

    override suspend fun processingInfo(currencies: Array<String>) = processingInfo(currencies.toList())

    /**
     * The currency list goes into Currencies, and the reply is keyed by currency code.
     */
    override suspend fun processingInfo(currencies: List<String>): Map<String, ProcessingInfo> =
        call.call(
            "get_processing_info",
            Currencies(currencies),
            Currencies.serializer(),
            MapSerializer(String.serializer(), ProcessingInfo.serializer())
        )
}
