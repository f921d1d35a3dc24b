/*
 * Checks each public and private call end to end against a StandInExchange on its own port, with
 * both clients signing with the key and secret the exchange expects. JUnit builds a new instance
 * for every test, so each test starts from the exchange's seeded balances and market data. The
 * AfterEach hook shuts the clients down and stops the exchange. Helper methods fund a sub-account
 * and build limit buys, and many expected numbers follow from the main wallet's starting balances,
 * traced at each assertion.
 */
package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.calls.ApiConfiguration
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountStatusRequest
import eu.welvavio.cex.spot.trading.groups.candles.CandleResolution
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPair
import eu.welvavio.cex.spot.trading.groups.candles.CandlesFromPairs
import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawalFromWalletRequest
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithDate
import eu.welvavio.cex.spot.trading.groups.history.trades.TradeHistoryRequestWithTrade
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionHistoryRequest
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionType
import eu.welvavio.cex.spot.trading.groups.orderbook.PriceAmount
import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import eu.welvavio.cex.spot.trading.groups.orders.cancel.CancelOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.TimeInForce
import eu.welvavio.cex.spot.trading.groups.pairsinfo.Pairs
import eu.welvavio.cex.spot.trading.models.DataType
import eu.welvavio.cex.spot.trading.models.OrderRequest
import eu.welvavio.cex.spot.trading.models.OrderStatus
import eu.welvavio.cex.spot.trading.rest.RestClientNetworkException
import eu.welvavio.cex.spot.trading.rest.RestClientPairException
import eu.welvavio.cex.spot.trading.rest.RestOptions
import io.ktor.http.HttpStatusCode
import korlibs.time.DateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import stubs.StandInExchange
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds

/** One test a job of the library, through PublicApi and PrivateApi against a fresh stand-in exchange. */
class JobsTest {
    /**
     * Created per test instance, so no orders or accounts carry over between tests.
     */
    private val exchange = StandInExchange("key", "secret")
    private val options = RestOptions(baseUrl = "http://127.0.0.1:${exchange.port}")
    private val public = PublicApi(options)
    private val private = PrivateApi("key", "secret", options)

    @AfterEach
    fun stop() {
        public.shutdown()
        private.shutdown()
        exchange.stop()
    }

    /**
     * Creates the account, then moves the amount from the main wallet into it; the clientTxId is
     * derived from the account name.
     */
    private suspend fun fund(account: String, currency: String, amount: String) {
        private.createAccount(account, currency)
        private.fundsDepositFromWallet(DepositToOrWithdrawalFromWalletRequest(account, currency, amount, "tx-$account"))
    }

    /**
     * Builds a GTC limit buy of `amount` units of currency1, priced in USD.
     */
    private fun buy(account: String, id: String, amount: String, price: String, currency1: String = "BTC") =
        NewOrder(id, account, currency1, "USD", OrderSide.Buy, "Limit", amountCcy1 = amount, price = price, timeInForce = TimeInForce.GTC)

    @Test
    fun serverTime() = runBlocking {
        val before = System.currentTimeMillis()
        val time = public.serverTime()
        // The server time must fall between the local clock readings taken before and after the
        // call.
        assertTrue(time.timestamp.toLong() in before..System.currentTimeMillis())
    }

    @Test
    fun tickers() = runBlocking {
        assertEquals(setOf("ETH-USD"), public.tickers(listOf("ETH-USD")).keys)
        assertEquals(60005.0, public.tickers(arrayOf("BTC-USD")).getValue("BTC-USD").last)
    }

    @Test
    fun pairsInfo() = runBlocking {
        assertEquals(listOf("ETH"), public.pairsInfo(listOf("ETH-USD")).map { it.base })
        assertEquals(listOf(1), public.pairsInfo(arrayOf("BTC-USD")).map { it.pricePrecision })
    }

    @Test
    fun currencyInfos() = runBlocking {
        assertEquals(listOf("USD"), public.currencyInfos().filter { it.fiat }.map { it.currency })
    }

    @Test
    fun processingInfo() = runBlocking {
        val eth = public.processingInfo(listOf("ETH")).getValue("ETH").blockchains.getValue("ERC20")
        assertEquals("disabled" to 0.1f, eth.withdrawal to eth.withdrawalFeePercent)
        assertEquals(setOf("BTC"), public.processingInfo(arrayOf("BTC")).keys)
    }

    @Test
    fun orderBook() = runBlocking {
        fund("book", "USD", "1000")
        private.newOrder(buy("book", "a", "0.001", "59000"))
        private.newOrder(buy("book", "b", "0.002", "59000"))
        private.newOrder(buy("book", "c", "0.001", "59500"))
        val book = public.orderBook("BTC", "USD")
        // The two 59000 bids merge into 0.001 + 0.002 = 0.003, and the higher 59500 price comes
        // first; the signed client reads the same bids.
        assertEquals(listOf(PriceAmount(59500.0, 0.001), PriceAmount(59000.0, 0.003)), book.bids)
        assertEquals(book.bids, private.orderBook("BTC", "USD").bids)
    }

    @Test
    fun candles() = runBlocking {
        val one = public.candles(CandlesFromPair("BTC-USD", DateTime(1764586800000), null, null, DataType.BestBid, CandleResolution.Hour1))
        // With a start but no end or limit, two hourly candles come back, 3,600,000 ms apart.
        assertEquals(listOf(1764586800000, 1764590400000), one.map { it.timestamp })
        val several = private.candles(CandlesFromPairs(listOf("BTC-USD", "ETH-USD"), null, null, 1, DataType.BestAsk, CandleResolution.Hour1))
        // A limit of 1 yields one candle per pair, keyed by pair.
        assertEquals(mapOf("BTC-USD" to 1, "ETH-USD" to 1), several.mapValues { it.value.size })
    }

    @Test
    fun tradeHistory() = runBlocking {
        val byIds = public.tradeHistory(TradeHistoryRequestWithTrade("BTC-USD", fromTradeId = "1764583320000-0", toTradeId = "1764583320000-1"))
        // Both trade ids are included, so the range gives two trades.
        assertEquals(listOf(60001.0, 60002.0), byIds.trades.map { it.price })
        val byDate = private.tradeHistory(TradeHistoryRequestWithDate("BTC-USD", OrderSide.Sell, fromDateISO = "2026-12-01T10:02:00Z"))
        // Filtering on the sell side from the given date leaves one trade.
        assertEquals(listOf("1764583320000-1"), byDate.trades.map { it.tradeId })
    }

    @Test
    fun getMyCurrentFee() = runBlocking {
        // The fee map is keyed by pair, with 0.3 for ETH-USD.
        assertEquals(mapOf("ETH-USD" to 0.3f), private.getMyCurrentFee(Pairs(listOf("ETH-USD"))).tradingFee.mapValues { it.value.percent })
    }

    @Test
    fun getFeeStrategy() = runBlocking {
        assertEquals(listOf(0, 100000, 1000000), private.getFeeStrategy().strategyConfig.default.map { it.volume })
    }

    @Test
    fun getMyVolume() = runBlocking {
        assertEquals(123456.78, private.getMyVolume().volume)
    }

    @Test
    fun createAccount() = runBlocking {
        assertEquals("sub", private.createAccount("sub", "BTC").accountId)
        // Creating "sub" a second time is refused, even with another currency.
        assertFailsWith<RestClientPairException> { private.createAccount("sub", "USD") }
        Unit
    }

    @Test
    fun getMyAccountStatus() = runBlocking {
        fund("status", "USD", "100")
        private.newOrder(buy("status", "a", "0.001", "60000"))
        val status = private.getMyAccountStatus(AccountStatusRequest(listOf("USD"), setOf("status")))
        val usd = status.balancesPerAccounts.getValue("status").getValue("USD")
        // The 0.001 BTC buy at 60000 holds 0.001 × 60000 = 60 of the 100 USD funded.
        assertEquals(100.0 to 60.0, usd.balance to usd.balanceOnHold)
    }

    @Test
    fun accountBalance() = runBlocking {
        fund("wallet", "USD", "1000")
        // Moving 1000 USD out leaves 49000, so the main wallet starts with 50000 USD.
        assertEquals(49000.0, private.accountBalance().getValue("USD").balance)
    }

    @Test
    fun orders() = runBlocking {
        fund("orders", "USD", "1000")
        val id = private.newOrder(buy("orders", "a", "0.001", "59000"))!!.orderId
        private.newOrder(buy("orders", "b", "0.01", "2900", "ETH"))
        // Without a filter, both orders come back in the order they were placed; the pair overload
        // turns "ETH" to "USD" into "ETH-USD".
        assertEquals(listOf("a", "b"), private.orders().map { it.clientOrderId })
        assertEquals(listOf("b"), private.orders("ETH" to "USD").map { it.clientOrderId })
        // Looked up by orderId, the single match is returned through first().
        assertEquals("a", private.orders(id).clientOrderId)
        assertEquals(listOf("a"), private.orders(OrderRequest(pair = "BTC-USD", pageSize = 5)).map { it.clientOrderId })
    }

    @Test
    fun newOrder() = runBlocking {
        fund("new", "USD", "100")
        val answer = private.newOrder(buy("new", "a", "0.001", "59000"))!!
        assertEquals(OrderStatus.NEW to "a", answer.status to answer.clientOrderId)
        assertEquals(listOf(59000.0), private.orders().map { it.price })
        // 1 BTC at 59000 costs 59000 USD, far more than the 100 funded, so the order is rejected
        // with RestClientPairException.
        assertFailsWith<RestClientPairException> { private.newOrder(buy("new", "b", "1", "59000")) }
        Unit
    }

    @Test
    fun cancelOrder() = runBlocking {
        fund("cancel", "USD", "1000")
        val id = private.newOrder(buy("cancel", "a", "0.001", "59000"))!!.orderId
        private.newOrder(buy("cancel", "b", "0.001", "59000"))
        private.cancelOrder(CancelOrder(orderId = id, cancelRequestId = "c-1"))
        assertEquals(listOf("b"), private.orders().map { it.clientOrderId })
        // The cancelled order now appears only among the archived ones.
        assertEquals(OrderStatus.CANCELLED, private.orders(OrderRequest(archived = true)).single().status)
    }

    @Test
    fun cancelOrders() = runBlocking {
        fund("all", "USD", "1000")
        private.newOrder(buy("all", "a", "0.001", "59000"))
        private.newOrder(buy("all", "b", "0.001", "59000"))
        // cancelOrders returns the client ids of both cancelled orders.
        assertEquals(listOf("a", "b"), private.cancelOrders())
        assertEquals(emptyList(), private.orders())
    }

    @Test
    fun transactionHistory() = runBlocking {
        fund("history", "USD", "100")
        private.fundsWithdrawToWallet(DepositToOrWithdrawalFromWalletRequest("history", "USD", "40", "tx-2"))
        val withdrawals = private.transactionHistory(TransactionHistoryRequest("history", TransactionType.Withdraw))
        // The withdrawal is recorded with a negative amount and the deposit with a positive one.
        assertEquals(listOf(-40.0), withdrawals.map { it.amount })
        assertEquals(listOf(100.0), private.transactionHistory(TransactionHistoryRequest("history", TransactionType.Deposit)).map { it.amount })
    }

    @Test
    fun fundsDepositFromWallet() = runBlocking {
        private.createAccount("in", "BTC")
        val result = private.fundsDepositFromWallet(DepositToOrWithdrawalFromWalletRequest("in", "BTC", "0.5", "tx-1"))
        assertEquals("approved", result.status)
        // Moving 0.5 BTC out leaves 1.5, so the main wallet starts with 2 BTC, while the
        // sub-account holds the 0.5.
        assertEquals(1.5, private.accountBalance().getValue("BTC").balance)
        assertEquals(0.5, private.getMyAccountStatus(AccountStatusRequest()).balancesPerAccounts.getValue("in").getValue("BTC").balance)
        assertFailsWith<RestClientPairException> {
            // 5 BTC is more than the 1.5 the main wallet still holds.
            private.fundsDepositFromWallet(DepositToOrWithdrawalFromWalletRequest("in", "BTC", "5", "tx-2"))
        }
        Unit
    }

    @Test
    fun fundsWithdrawToWallet() = runBlocking {
        fund("out", "USD", "100")
        private.fundsWithdrawToWallet(DepositToOrWithdrawalFromWalletRequest("out", "USD", "30", "tx-2"))
        // 50000 - 100 + 30 = 49930 USD in the main wallet.
        assertEquals(49930.0, private.accountBalance().getValue("USD").balance)
        assertFailsWith<RestClientPairException> {
            // Only 70 USD remain in "out", so withdrawing 71 is refused.
            private.fundsWithdrawToWallet(DepositToOrWithdrawalFromWalletRequest("out", "USD", "71", "tx-3"))
        }
        Unit
    }

    @Test
    fun errors() = runBlocking {
        // XRP-USD is not a known pair, so the ticker call fails with RestClientPairException.
        assertFailsWith<RestClientPairException> { public.tickers(listOf("XRP-USD")) }
        val wrongSecret = PrivateApi("key", "wrong", options)
        // A wrong secret produces a signature the exchange rejects with 401, raised as a
        // RestClientNetworkException carrying that status.
        val refused = assertFailsWith<RestClientNetworkException> { wrongSecret.getMyVolume() }
        assertEquals(HttpStatusCode.Unauthorized, refused.statusCode)
        wrongSecret.shutdown()
    }

    @Test
    fun rateLimit() = runBlocking {
        // A pool of one token, refilled once per second.
        val limited = PublicApi(options.copy(apiConfiguration = ApiConfiguration(1u, 1.seconds)))
        delay(200) // past the refill's first tick, so the one token is the last until the next
        limited.serverTime()
        val start = System.currentTimeMillis()
        // The one token is spent, so this call waits in RateLimitQueue's 2-second polling loop
        // until the next refill, at least a second later.
        limited.serverTime()
        assertTrue(System.currentTimeMillis() - start >= 1000)
        limited.shutdown()
    }

    @Test
    fun shutdown() = runBlocking {
        public.serverTime()
        public.shutdown()
        // After shutdown, further calls fail.
        assertFails { public.serverTime() }
        Unit
    }
}
