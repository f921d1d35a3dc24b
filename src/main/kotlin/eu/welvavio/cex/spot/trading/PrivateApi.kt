/*
 * Exposes the exchange's account, fee, order, history and wallet-transfer actions as suspend
 * functions, each one a single call through the private RestClient held in `call`. Every method
 * names an action string and pairs a request serializer with a result serializer, and methods
 * without a request send an empty JSON object. The `orders` overloads all lead into the
 * OrderRequest version. The two wallet transfers share one private helper, so only the action name
 * differs between them.
 */
package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.calls.IRestApi
import eu.welvavio.cex.spot.trading.calls.PossibleRestSubEndpoint
import eu.welvavio.cex.spot.trading.calls.RestClient
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountBalance
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountStatusRequest
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountStatusResult
import eu.welvavio.cex.spot.trading.groups.account.create.CreateAccountRequest
import eu.welvavio.cex.spot.trading.groups.account.create.CreateAccountResult
import eu.welvavio.cex.spot.trading.groups.fees.FeeStrategy
import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawFromWalletResult
import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawalFromWalletRequest
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionHistory
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionHistoryRequest
import eu.welvavio.cex.spot.trading.groups.orders.cancel.CancelOrder
import eu.welvavio.cex.spot.trading.groups.orders.cancel.CancelOrders
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrderAnswer
import eu.welvavio.cex.spot.trading.groups.pairsinfo.Pairs
import eu.welvavio.cex.spot.trading.groups.volume.Volume
import eu.welvavio.cex.spot.trading.models.OrderRequest
import eu.welvavio.cex.spot.trading.models.OrderResult
import eu.welvavio.cex.spot.trading.models.TradingFees
import eu.welvavio.cex.spot.trading.rest.RestOptions

import kotlin.Pair
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Account, orders and funds, signed with the API key and secret and sent to the private endpoint.
 * The common calls (order book, candles, trade history) go there signed too.
 *
 * @param apiKey the API key
 * @param apiSecret the API secret the calls are signed with
 * @param options the transport's options, e.g. the base URL of the exchange
 */
class PrivateApi(
    apiKey: String,
    apiSecret: String,
    options: RestOptions = RestOptions()
) : CommonApi(), IPrivateApi {
    /**
     * Built with the key and secret, so RestClient adds the key, a whole-second timestamp and an
     * HMAC-SHA256 signature of action + timestamp + body to each request. This one client, with
     * its own rate-limit queue and refill coroutine, serves every method of this instance.
     */
    override val call: IRestApi = RestClient(PossibleRestSubEndpoint.Private, options, apiKey, apiSecret)

    /**
     * Sends the Pairs wrapper as the body and decodes TradingFees; the tests read the fee for each
     * pair from its tradingFee map.
     */
    override suspend fun getMyCurrentFee(pairs: Pairs) =
        call.call("get_my_current_fee", pairs, Pairs.serializer(), TradingFees.serializer())

    /**
     * No request object, so RestClient posts "{}" as the body.
     */
    override suspend fun getFeeStrategy() = call.call("get_fee_strategy", FeeStrategy.serializer())

    override suspend fun getMyVolume() = call.call("get_my_volume", Volume.serializer())

    /**
     * The two arguments are wrapped in CreateAccountRequest; in the tests, an id that already
     * exists makes the call fail with RestClientPairException.
     */
    override suspend fun createAccount(accountId: String, currency: String): CreateAccountResult =
        call.call(
            "do_create_account",
            CreateAccountRequest(accountId, currency),
            CreateAccountRequest.serializer(),
            CreateAccountResult.serializer()
        )

    override suspend fun getMyAccountStatus(request: AccountStatusRequest): AccountStatusResult =
        call.call(
            "get_my_account_status_v3",
            request,
            AccountStatusRequest.serializer(),
            AccountStatusResult.serializer()
        )

    /**
     * Decodes a JSON object keyed by currency code into a map, read in the tests as
     * getValue("USD").balance.
     */
    override suspend fun accountBalance(): Map<String, AccountBalance> =
        call.call("get_my_wallet_balance", MapSerializer(String.serializer(), AccountBalance.serializer()))

    override suspend fun orders(request: OrderRequest): List<OrderResult> =
        call.call("get_my_orders", request, OrderRequest.serializer(), ListSerializer(OrderResult.serializer()))

    /**
     * Asks for one orderId and keeps the first element; first() throws NoSuchElementException when
     * the list comes back empty.
     */
    override suspend fun orders(orderId: String) = orders(OrderRequest(orderId = orderId)).first()

    override suspend fun orders() = orders(OrderRequest())

    /**
     * Joins the two symbols with a dash, so "BTC" to "USD" filters on the pair "BTC-USD".
     */
    override suspend fun orders(symbols: Pair<String, String>) =
        orders(OrderRequest(pair = "${symbols.first}-${symbols.second}"))

    override suspend fun newOrder(request: NewOrder): NewOrderAnswer? =
        call.call("do_my_new_order", request, NewOrder.serializer(), NewOrderAnswer.serializer())

    /**
     * Nothing is read from the reply, so the result is decoded as Unit.
     */
    override suspend fun cancelOrder(request: CancelOrder) =
        call.call("do_cancel_my_order", request, CancelOrder.serializer(), Unit.serializer())

    /**
     * Only the clientOrderIds of the decoded CancelOrders are returned, for example ["a", "b"]
     * after two open orders are cancelled.
     */
    override suspend fun cancelOrders() =
        call.call("do_cancel_all_orders", CancelOrders.serializer()).clientOrderIds

    override suspend fun transactionHistory(request: TransactionHistoryRequest): List<TransactionHistory> =
        call.call(
            "get_my_transaction_history",
            request,
            TransactionHistoryRequest.serializer(),
            ListSerializer(TransactionHistory.serializer())
        )

    /**
     * In the tests this moves funds out of the main wallet into the sub-account; the withdraw
     * action below moves them back.
     */
    override suspend fun fundsDepositFromWallet(request: DepositToOrWithdrawalFromWalletRequest) =
        wallet("do_deposit_funds_from_wallet", request)

    override suspend fun fundsWithdrawToWallet(request: DepositToOrWithdrawalFromWalletRequest) =
        wallet("do_withdrawal_funds_to_wallet", request)

    /**
     * Both wallet transfers send the same request and read the same result; only the action
     * gives the direction.
     */
    private suspend fun wallet(action: String, request: DepositToOrWithdrawalFromWalletRequest) =
        call.call(
            action,
            request,
            DepositToOrWithdrawalFromWalletRequest.serializer(),
            DepositToOrWithdrawFromWalletResult.serializer()
        )
}
