/*
 * Checks the library's basic rules against local fixtures, with no network beyond 127.0.0.1. One
 * test runs a JDK HttpServer that returns a canned status and body for each action name, then
 * checks how RestClient.call turns each kind of answer into a value or a typed exception. The
 * other tests decode wire JSON with the model serializers and convert request objects into their
 * wire forms. The last two time RateLimitQueue's refill and check that Queue runs one block at a
 * time but lets another block run while one is suspended.
 */
package eu.welvavio.cex.spot.trading

import com.sun.net.httpserver.HttpServer
import eu.welvavio.cex.spot.trading.calls.ApiConfiguration
import eu.welvavio.cex.spot.trading.calls.PossibleRestSubEndpoint
import eu.welvavio.cex.spot.trading.calls.RateLimitQueue
import eu.welvavio.cex.spot.trading.calls.RestClient
import eu.welvavio.cex.spot.trading.groups.candles.CandleResolution
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPair
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPairs
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequest
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithDate
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithTrade
import eu.welvavio.cex.spot.trading.groups.orderbook.OrderBook
import eu.welvavio.cex.spot.trading.groups.orderbook.PriceAmount
import eu.welvavio.cex.spot.trading.models.DataType
import eu.welvavio.cex.spot.trading.models.TradingFee
import eu.welvavio.cex.spot.trading.rest.RestClientNetworkException
import eu.welvavio.cex.spot.trading.rest.RestClientPairException
import eu.welvavio.cex.spot.trading.rest.RestOptions
import eu.welvavio.cex.spot.trading.utils.Queue
import korlibs.time.DateTime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

/** The rules the jobs rest on: answer mapping, serializers, request conversions, rate limit and queue. */
class RulesTest {
    @Test
    fun mapReadsEachKindOfAnswer() = runBlocking {
        // Each key is the last path segment the client requests, and its value is the status and
        // body sent back, one per kind of answer.
        val answers = mapOf(
            "down" to (503 to "busy"),
            "refused" to (200 to """{"error":{"reason":"no"}}"""),
            "empty" to (200 to """{"ok":"ok"}"""),
            "bare" to (200 to "[1,2]"),
            "whole" to (200 to """{"percent":"0.5"}""")
        )
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { http ->
                val (status, body) = answers.getValue(http.requestURI.path.substringAfterLast('/'))
                // body.length counts characters; this equals the byte count only because every
                // canned body is ASCII.
                http.sendResponseHeaders(status, body.length.toLong())
                http.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        val client = RestClient(PossibleRestSubEndpoint.Public, RestOptions(baseUrl = "http://127.0.0.1:${server.address.port}"))
        // A non-200 status is expected to raise RestClientNetworkException carrying both the
        // status and the raw body.
        val down = assertFailsWith<RestClientNetworkException> { client.call("down", Int.serializer()) }
        assertEquals(503 to "busy", down.statusCode.value to down.body)
        // A 200 whose JSON has an error object is expected to fail with the inner object, not the
        // whole body, as refused.body.
        val refused = assertFailsWith<RestClientPairException> { client.call("refused", Int.serializer()) }
        assertEquals(JsonObject(mapOf("reason" to JsonPrimitive("no"))), refused.body)
        // An ok marker with no data is also expected to be refused.
        assertFailsWith<RestClientPairException> { client.call("empty", Int.serializer()) }
        // A bare array or a plain object, not wrapped in ok/data, is expected to decode straight
        // with the given serializer.
        assertEquals(listOf(1, 2), client.call("bare", ListSerializer(Int.serializer())))
        assertEquals(TradingFee(0.5f), client.call("whole", TradingFee.serializer()))
        client.close()
        server.stop(0)
    }

    @Test
    fun serializersReadTheWireForms() {
        val json = Json { isLenient = true }
        // Each bid arrives as a pair of strings, for example ["2.5","0.1"], and is read into
        // PriceAmount(2.5, 0.1).
        val book = json.decodeFromString(OrderBook.serializer(), """{"timestamp":"1","currency1":"BTC","currency2":"USD","bids":[["2.5","0.1"]],"asks":[]}""")
        assertEquals(listOf(PriceAmount(2.5, 0.1)), book.bids)
        // An unparsable percent is expected to give 0f rather than throw.
        assertEquals(TradingFee(0f), json.decodeFromString(TradingFee.serializer(), """{"percent":"abc"}"""))
        assertEquals(TradingFee(0.25f), json.decodeFromString(TradingFee.serializer(), """{"percent":"0.25"}"""))
    }

    @Test
    fun requestsTurnIntoTheirWireBodies() {
        // A DateTime bound becomes epoch milliseconds, so DateTime(1000) gives 1000L; a null bound
        // stays null.
        val one = CandlesFromPair("BTC-USD", DateTime(1000), null, 5, DataType.BestBid, CandleResolution.Day1).toGetCandles()
        assertEquals(Triple("BTC-USD", 1000L, null), Triple(one.pair, one.fromISO, one.toISO))
        val several = CandlesFromPairs(listOf("A-B", "C-D"), null, DateTime(2000), null, DataType.BestAsk, CandleResolution.Minute1).toGetCandles()
        assertEquals(Triple(listOf("A-B", "C-D"), null, 2000L), Triple(several.pairsList, several.fromISO, several.toISO))
        assertEquals(
            TradeHistoryRequest("A-B", fromTradeId = "1-0", toTradeId = "2-0", pageSize = 3),
            TradeHistoryRequestWithTrade("A-B", fromTradeId = "1-0", toTradeId = "2-0", pageSize = 3).to()
        )
        assertEquals(
            TradeHistoryRequest("A-B", fromDateISO = "2026-01-01T00:00:00Z", toDateISO = "2026-01-02T00:00:00Z"),
            TradeHistoryRequestWithDate("A-B", fromDateISO = "2026-01-01T00:00:00Z", toDateISO = "2026-01-02T00:00:00Z").to()
        )
    }

    @Test
    fun rateLimitQueueWaitsForTheRefillAndCapsThePool() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        // The pool holds 2 tokens and is refilled every 300 ms.
        val queue = RateLimitQueue(scope, ApiConfiguration(2u, 300.milliseconds))
        // After 450 ms at least one refill has run, yet the count must still be 2, which shows the
        // pool is capped.
        delay(450)
        assertEquals(2u, queue.count)
        queue.enqueue("a") {}
        queue.enqueue("b") {}
        val start = System.currentTimeMillis()
        // Both tokens are now spent. If refills tick every 300 ms from creation, the next one
        // comes at about 600 ms, so this call waits about 150 ms.
        queue.enqueue("c") {}
        assertTrue(System.currentTimeMillis() - start >= 150)
        // Cancelling the scope stops whatever the queue runs in it, so nothing outlives the test.
        scope.cancel()
    }

    @Test
    fun queueRunsOneStepAtATimeYetLetsASuspendedBlockBePassed() = runBlocking {
        val queue = Queue()
        val running = AtomicInteger()
        var most = 0
        (1..50).map {
            async(Dispatchers.Default) {
                // Thread.sleep holds each block for about 2 ms, which widens the window for
                // overlap. A peak of 1 in running means no two blocks ever ran at once.
                queue.enqueue { most = maxOf(most, running.incrementAndGet()); Thread.sleep(2); running.decrementAndGet() }
            }
        }.awaitAll()
        assertEquals(1, most)
        val done = mutableListOf<String>()
        val started = CompletableDeferred<Unit>()
        // The slow block signals that it has started, then suspends in delay(300).
        val slow = async(Dispatchers.Default) { queue.enqueue { started.complete(Unit); delay(300); done += "slow" } }
        started.await()
        // This block is enqueued while the slow one is suspended and must finish first, so the
        // queue has to free its turn on suspension rather than hold it until the block returns.
        queue.enqueue { done += "fast" }
        slow.await()
        assertEquals(listOf("fast", "slow"), done)
    }
}
