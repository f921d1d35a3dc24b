package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.groups.account.balance.AccountBalance
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountStatusRequest
import eu.welvavio.cex.spot.trading.groups.account.balance.AccountStatusResult
import eu.welvavio.cex.spot.trading.groups.account.create.CreateAccountResult
import eu.welvavio.cex.spot.trading.groups.fees.FeeStrategy
import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawFromWalletResult
import eu.welvavio.cex.spot.trading.groups.funds.DepositToOrWithdrawalFromWalletRequest
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionHistory
import eu.welvavio.cex.spot.trading.groups.history.transactions.TransactionHistoryRequest
import eu.welvavio.cex.spot.trading.groups.orders.cancel.CancelOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrder
import eu.welvavio.cex.spot.trading.groups.orders.news.NewOrderAnswer
import eu.welvavio.cex.spot.trading.groups.pairsinfo.Pairs
import eu.welvavio.cex.spot.trading.groups.volume.Volume
import eu.welvavio.cex.spot.trading.models.OrderRequest
import eu.welvavio.cex.spot.trading.models.OrderResult
import eu.welvavio.cex.spot.trading.models.TradingFees

import kotlin.Pair

/**
 * These calls are bound to an account and extend the common ones. They add fees, volume, accounts,
 * orders, transactions and wallet transfers.
 */
interface IPrivateApi : ICommonApi {
    /**
     * used to retrieve the current Trading fees for a specific pair from your account
     *
     * @pairs the pair for which you want to query the current trading fee
     */
    suspend fun getMyCurrentFee(pairs: Pairs): TradingFees

    /**
     * used to retrieve the fee strategy
     */
    suspend fun getFeeStrategy(): FeeStrategy

    /**
     * used to retrieve the current volume for your account
     */
    suspend fun getMyVolume(): Volume

    /**
     * used to create accounts based on currencies
     * a same Id cannot join two different currencies
     *
     * @accountId your account id (unique)
     * @currency the currency intended to be used for your unique identifier
     */
    suspend fun createAccount(accountId: String, currency: String): CreateAccountResult

    /**
     * used to retrieve account status for a specific currency
     *
     * @request the request providing the currencies
     */
    suspend fun getMyAccountStatus(request: AccountStatusRequest): AccountStatusResult

    /**
     * Balances come back as a map keyed by String, one AccountBalance per entry.
     */
    suspend fun accountBalance(): Map<String, AccountBalance>

    /**
     * used to retrieve the list of all your current OPEN orders for the specified pair.
     *
     * @request the OrderRequest to provide
     */
    suspend fun orders(request: OrderRequest): List<OrderResult>

    /**
     * used to retrieve a single order from its id
     *
     * @orderId the id of the order
     */
    suspend fun orders(orderId: String): OrderResult

    /**
     * used to retrieve the list of all your current OPEN orders for any pair.
     */
    suspend fun orders(): List<OrderResult>

    /**
     * used to retrieve the list of all your current OPEN orders for the specified pair.
     * @param symbols pair. First currency in pair is "primary" currency, and second is "secondary"
     */
    suspend fun orders(symbols: Pair<String, String>): List<OrderResult>

    /**
     * The answer is nullable, so callers must handle null rather than assume an order answer was
     * returned.
     */
    suspend fun newOrder(request: NewOrder): NewOrderAnswer?

    suspend fun cancelOrder(request: CancelOrder)

    /**
     * This cancels orders without taking a request. The result is a list of plain strings, not
     * OrderResult objects.
     */
    suspend fun cancelOrders(): List<String>

    /**
     * Results come back as a list, which may be empty.
     */
    suspend fun transactionHistory(request: TransactionHistoryRequest): List<TransactionHistory>

    /**
     * Deposit and withdrawal share one request type and one result type. The direction comes only
     * from which method is called, not from the request.
     */
    suspend fun fundsDepositFromWallet(request: DepositToOrWithdrawalFromWalletRequest): DepositToOrWithdrawFromWalletResult

    /**
     * This is the withdrawal direction of the shared wallet request. It uses the same request and
     * result types as fundsDepositFromWallet.
     */
    suspend fun fundsWithdrawToWallet(request: DepositToOrWithdrawalFromWalletRequest): DepositToOrWithdrawFromWalletResult
}
