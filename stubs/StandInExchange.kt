/*
 * Stand-in exchange: NOT the real exchange, which can't be reached from here. A small HTTP server
 * on 127.0.0.1 that answers the spot REST actions the library sends, in the exchange's wire format
 * (`{"ok":"ok","data":...}`), for the tests and the example. It checks the signature of every
 * `/rest/` call, keeps sub-accounts, balances, transactions and orders in memory, and reads its
 * market data from stubs/market.json; each answer is computed from that state and the request.
 * A refused request gets `{"error":{"reason":"..."}}`, a wrong signature 401.
 */
package stubs

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Starts the stand-in: `[port] [apiKey] [apiSecret]`, by default 8080, "key", "secret". */
fun main(args: Array<String>) {
    val exchange = StandInExchange(args.getOrElse(1) { "key" }, args.getOrElse(2) { "secret" }, args.getOrElse(0) { "8080" }.toInt())
    println("stand-in exchange listening on http://127.0.0.1:${exchange.port}")
}

class StandInExchange(private val key: String, private val secret: String, port: Int = 0) {
    private val market = Json.parseToJsonElement(File("stubs/market.json").readText()).jsonObject
    private val wallet = market.getValue("wallet").jsonObject.mapValuesTo(mutableMapOf()) { it.value.jsonPrimitive.content.toBigDecimal() }
    private val accounts = mutableMapOf<String, MutableMap<String, BigDecimal>>()
    private val transactions = mutableListOf<JsonObject>()
    private val orders = mutableListOf<Order>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    private class Refused(reason: String) : Exception(reason)
    private class Order(
        val id: String, val params: JsonObject, val accountId: String, val pair: String, val side: String,
        val price: BigDecimal, val amount1: BigDecimal, val holdCurrency: String, val hold: BigDecimal,
        val created: Long, var updated: Long, var status: String = "NEW"
    )

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(http: HttpExchange) {
        val (group, action) = http.requestURI.path.split('/').takeLast(2)
        val body = http.requestBody.readBytes().decodeToString()
        val (status, answer) = try {
            if (group == "rest" && !signed(http.requestHeaders, action, body) || group != "rest" && action !in PUBLIC) {
                401 to """{"error":"Authorization Failed"}"""
            } else {
                200 to obj("ok" to "ok", "data" to act(action, Json.parseToJsonElement(body).jsonObject)).toString()
            }
        } catch (refused: Refused) {
            200 to obj("error" to obj("reason" to refused.message)).toString()
        } catch (unexpected: Exception) {
            500 to """{"error":"Unexpected error"}"""
        }
        val bytes = answer.toByteArray()
        http.responseHeaders.add("Content-Type", "application/json")
        http.sendResponseHeaders(status, bytes.size.toLong())
        http.responseBody.use { it.write(bytes) }
    }

    private fun signed(headers: Headers, action: String, body: String): Boolean {
        val timestamp = headers.getFirst("X-AGGR-TIMESTAMP") ?: return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        val signature = Base64.getEncoder().encodeToString(mac.doFinal((action + timestamp + body).toByteArray()))
        return headers.getFirst("X-AGGR-KEY") == key && headers.getFirst("X-AGGR-SIGNATURE") == signature
    }

    private fun act(action: String, p: JsonObject): JsonElement = when (action) {
        "get_server_time" -> System.currentTimeMillis().let { obj("timestamp" to it, "ISODate" to iso(it)) }
        "get_ticker" -> JsonObject(pick("tickers", p.list("pairs")))
        "get_pairs_info" -> JsonArray(pick("pairs", p.list("pairs")).values.toList())
        "get_currencies_info" -> market.getValue("currencies")
        "get_processing_info" -> JsonObject(pick("processing", p.list("currencies")))
        "get_order_book" -> orderBook(p.s("pair")!!)
        "get_candles" -> candles(p)
        "get_trade_history" -> tradeHistory(p)
        "get_my_current_fee" -> obj("tradingFee" to JsonObject(pick("fees", p.list("pairs"))))
        "get_fee_strategy" -> market.getValue("feeStrategy")
        "get_my_volume" -> market.getValue("volume")
        "do_create_account" -> createAccount(p.s("accountId")!!, p.s("currency")!!)
        "get_my_account_status_v3" -> accountStatus(p)
        "get_my_wallet_balance" -> JsonObject(wallet.mapValues { obj("balance" to it.value) })
        "do_deposit_funds_from_wallet" -> transfer(p, deposit = true)
        "do_withdrawal_funds_to_wallet" -> transfer(p, deposit = false)
        "get_my_transaction_history" -> transactionHistory(p)
        "do_my_new_order" -> newOrder(p)
        "get_my_orders" -> myOrders(p)
        "do_cancel_my_order" -> cancel(listOf(open().find { it.id == p.s("orderId") || it.params.s("clientOrderId") == p.s("clientOrderId") } ?: refuse("Order not found"))).let { obj() }
        "do_cancel_all_orders" -> obj("clientOrderIds" to JsonArray(cancel(open()).map { it.params.getValue("clientOrderId") }))
        else -> refuse("Unknown action $action")
    }

    /** The entries of a market data section, all or those asked for; an unknown one is refused. */
    private fun pick(section: String, keys: List<String>?): Map<String, JsonElement> {
        val all = market.getValue(section).jsonObject
        return (keys ?: all.keys.toList()).associateWith { all[it] ?: refuse("Unknown $it") }
    }

    private fun orderBook(pair: String): JsonObject {
        pick("pairs", listOf(pair))
        fun side(side: String, best: Comparator<BigDecimal>) = JsonArray(
            open().filter { it.pair == pair && it.side == side }.groupBy { it.price }.toSortedMap(best)
                .map { (price, at) -> JsonArray(listOf(JsonPrimitive("$price"), JsonPrimitive("${at.sumOf { it.amount1 }}"))) }
        )
        return obj(
            "timestamp" to System.currentTimeMillis(), "currency1" to pair.substringBefore('-'), "currency2" to pair.substringAfter('-'),
            "bids" to side("BUY", reverseOrder()), "asks" to side("SELL", naturalOrder())
        )
    }

    private fun candles(p: JsonObject): JsonElement {
        val pairs = p.list("pairsList") ?: listOf(p.s("pair")!!)
        val found = pick("candles", pairs).mapValues { (_, candles) ->
            JsonArray(candles.jsonArray.map { it.jsonObject }.filter {
                it.s("resolution") == p.s("resolution") && it.long("timestamp")!! in (p.long("fromISO") ?: 0)..(p.long("toISO") ?: Long.MAX_VALUE)
            }.take(p.long("limit")?.toInt() ?: Int.MAX_VALUE))
        }
        return if (p.containsKey("pairsList")) JsonObject(found) else found.getValue(pairs[0])
    }

    /** Trade ids are compared as text, which holds for the same-length ids of the data file. */
    private fun tradeHistory(p: JsonObject): JsonObject {
        val pageSize = p.long("pageSize")?.toInt() ?: 1000
        val dates = (p.s("fromDateISO")?.let(Instant::parse) ?: Instant.MIN)..(p.s("toDateISO")?.let(Instant::parse) ?: Instant.MAX)
        val trades = pick("trades", listOf(p.s("pair")!!)).values.single().jsonArray.filter { trade ->
            val t = trade.jsonObject
            (p.s("side") ?: t.s("side")) == t.s("side") && Instant.parse(t.s("dateISO")) in dates &&
                t.s("tradeId")!! in (p.s("fromTradeId") ?: "")..(p.s("toTradeId") ?: "~")
        }
        return obj("pageSize" to pageSize, "trades" to JsonArray(trades.take(pageSize)))
    }

    private fun createAccount(accountId: String, currency: String): JsonObject {
        if (accountId in accounts) refuse("Account $accountId already exists")
        accounts[accountId] = mutableMapOf(currency to BigDecimal.ZERO)
        return obj("accountId" to accountId)
    }

    private fun account(accountId: String?) = accounts[accountId] ?: refuse("Unknown account $accountId")

    private fun onHold(accountId: String, currency: String) =
        open().filter { it.accountId == accountId && it.holdCurrency == currency }.sumOf { it.hold }

    private fun accountStatus(p: JsonObject) = obj(
        "convertedCurrency" to "USD",
        "balancesPerAccounts" to JsonObject(accounts.filterKeys { p.list("accountIds")?.contains(it) != false }.mapValues { (id, balances) ->
            JsonObject(balances.filterKeys { p.list("currencies")?.contains(it) != false }.mapValues { (currency, balance) ->
                obj("balance" to balance, "balanceOnHold" to onHold(id, currency))
            })
        })
    )

    private fun transfer(p: JsonObject, deposit: Boolean): JsonObject {
        val accountId = p.s("accountId")!!
        val balances = account(accountId)
        val currency = p.s("currency")!!
        val amount = p.s("amount")!!.toBigDecimal()
        val from = if (deposit) wallet[currency] ?: BigDecimal.ZERO else (balances[currency] ?: BigDecimal.ZERO) - onHold(accountId, currency)
        if (amount.signum() <= 0 || amount > from) refuse("Insufficient funds")
        val moved = if (deposit) amount else amount.negate()
        wallet[currency] = (wallet[currency] ?: BigDecimal.ZERO) - moved
        balances[currency] = (balances[currency] ?: BigDecimal.ZERO) + moved
        transactions += obj(
            "transactionId" to transactions.size + 1, "timestamp" to iso(System.currentTimeMillis()), "accountId" to accountId,
            "type" to if (deposit) "deposit" else "withdraw", "amount" to moved,
            "details" to "${if (deposit) "from" else "to"} wallet, ${p.s("clientTxId")}", "currency" to currency
        )
        return obj("accountId" to accountId, "clientTxId" to p.s("clientTxId"), "currency" to currency, "status" to "approved")
    }

    private fun transactionHistory(p: JsonObject) = JsonArray(transactions.filter {
        it.s("accountId") == p.s("accountId") && it.s("type") == p.s("type") &&
            Instant.parse(it.s("timestamp")).toEpochMilli() in (p.long("dateFrom") ?: 0)..(p.long("dateTo") ?: Long.MAX_VALUE)
    }.reversed().take(p.long("pageSize")?.toInt() ?: Int.MAX_VALUE))

    private fun newOrder(p: JsonObject): JsonObject {
        val accountId = p.s("accountId")!!
        val balances = account(accountId)
        val (currency1, currency2) = p.s("currency1")!! to p.s("currency2")!!
        val ticker = pick("tickers", listOf("$currency1-$currency2")).values.single().jsonObject
        val price = p.s("price")?.toBigDecimal() ?: ticker.s("last")!!.toBigDecimal()
        val amount1 = p.s("amountCcy1")?.toBigDecimal() ?: p.s("amountCcy2")?.toBigDecimal()?.divide(price, 8, java.math.RoundingMode.DOWN)
            ?: refuse("amountCcy1 or amountCcy2 is needed")
        val side = p.s("side")!!
        val (holdCurrency, hold) = if (side == "BUY") currency2 to (p.s("amountCcy2")?.toBigDecimal() ?: (amount1 * price)) else currency1 to amount1
        if (hold > (balances[holdCurrency] ?: BigDecimal.ZERO) - onHold(accountId, holdCurrency)) refuse("Insufficient funds")
        val now = System.currentTimeMillis()
        // Every order, a Market one included, is only recorded here as NEW at its price (the
        // ticker's last price when none is given) with its funds held, and is never matched or
        // filled, so its executed amounts stay 0 until it is cancelled; this is unlike a real
        // exchange, where a market order executes as soon as it is placed.
        val order = Order("${orders.size + 1}", p, accountId, "$currency1-$currency2", side, price, amount1, holdCurrency, hold, now, now)
        orders += order
        return JsonObject(json(order) + obj("messageType" to "executionReport", "executionType" to "New", "transactTime" to iso(now)))
    }

    private fun myOrders(p: JsonObject): JsonArray {
        p.s("orderId")?.let { id -> orders.find { it.id == id } ?: refuse("Order not found") }
        val archived = p["archived"]?.jsonPrimitive?.content == "true"
        return JsonArray(orders.filter {
            (it.status != "NEW") == archived && (p.s("pair") ?: it.pair) == it.pair && (p.s("orderId") ?: it.id) == it.id &&
                it.created in (p.long("serverCreateTimestampFrom") ?: 0)..(p.long("serverCreateTimestampTo") ?: Long.MAX_VALUE)
        }.take(p.long("pageSize")?.toInt() ?: Int.MAX_VALUE).map { json(it) })
    }

    /** The order as get_my_orders lists it: its own params, renamed where the wire does, with its state. */
    private fun json(order: Order) = JsonObject(order.params - "amountCcy1" - "amountCcy2" - "timestamp" + obj(
        "orderId" to order.id, "status" to order.status, "statusIsFinal" to (order.status != "NEW"),
        "requestedAmountCcy1" to order.params.s("amountCcy1"), "requestedAmountCcy2" to order.params.s("amountCcy2"),
        "executedAmountCcy1" to 0, "executedAmountCcy2" to 0, "clientCreateTimestamp" to order.params.s("timestamp"),
        "serverCreateTimestamp" to order.created, "lastUpdateTimestamp" to order.updated
    ))

    private fun open() = orders.filter { it.status == "NEW" }

    private fun cancel(found: List<Order>) = found.onEach { it.status = "CANCELLED"; it.updated = System.currentTimeMillis() }

    /** A JSON object whose numbers are sent as text, as the exchange does. */
    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject(fields.associate { (key, value) ->
        key to when (value) {
            is JsonElement -> value
            is Boolean -> JsonPrimitive(value)
            is BigDecimal -> JsonPrimitive(value.toPlainString())
            else -> JsonPrimitive(value?.toString())
        }
    })

    private fun iso(millis: Long) = Instant.ofEpochMilli(millis).toString()

    private fun refuse(reason: String): Nothing = throw Refused(reason)

    private fun JsonObject.s(key: String) = (get(key) as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private fun JsonObject.long(key: String) = s(key)?.toLong()

    private fun JsonObject.list(key: String) = (get(key) as? JsonArray)?.map { it.jsonPrimitive.content }

    companion object {
        private val PUBLIC = setOf(
            "get_server_time", "get_pairs_info", "get_currencies_info", "get_processing_info",
            "get_ticker", "get_order_book", "get_trade_history", "get_candles"
        )
    }
}
