/*
 * Walks through one session against the exchange at the given base URL. It reads a ticker, creates
 * a sub-account, moves 1000 USD into it and places a limit buy. It then prints the order book and
 * the open BTC-USD orders, and shuts both clients down.
 */
package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawalFromWalletRequest
import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.TimeInForce
import eu.welvavio.cex.spot.trading.rest.RestOptions
import kotlinx.coroutines.runBlocking

/**
 * Example: `[baseUrl] [apiKey] [apiSecret]`, by default the stand-in exchange started on
 * http://127.0.0.1:8080 with "key" and "secret".
 */
fun main(args: Array<String>) = runBlocking {
    val options = RestOptions(baseUrl = args.getOrElse(0) { "http://127.0.0.1:8080" })
    val public = PublicApi(options)
    val private = PrivateApi(args.getOrElse(1) { "key" }, args.getOrElse(2) { "secret" }, options)
    // The millisecond suffix gives each run a new account id, since creating an id that already
    // exists fails.
    val account = "example-${System.currentTimeMillis()}"

    println("tickers: ${public.tickers(listOf("BTC-USD"))}")
    println("created: ${private.createAccount(account, "USD")}")
    println("deposit: ${private.fundsDepositFromWallet(DepositToOrWithdrawalFromWalletRequest(account, "USD", "1000", "tx-1"))}")
    println(
        "order: " + private.newOrder(
            NewOrder("order-1", account, "BTC", "USD", OrderSide.Buy, "Limit", amountCcy1 = "0.01", price = "59000", timeInForce = TimeInForce.GTC)
        )
    )
    println("order book: ${public.orderBook("BTC", "USD")}")
    println("open orders: ${private.orders("BTC" to "USD")}")
    public.shutdown()
    private.shutdown()
}
