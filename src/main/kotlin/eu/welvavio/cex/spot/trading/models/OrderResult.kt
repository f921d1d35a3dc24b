package eu.welvavio.cex.spot.trading.models

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import eu.welvavio.cex.spot.trading.groups.orders.news.TimeInForce
import kotlinx.serialization.Serializable

/**
 * An order as the exchange keeps it; amounts and prices are read from their string form and
 * timestamps are Unix milliseconds.
 */
@Serializable
data class OrderResult(
    val orderId: String,
    val clientOrderId: String,
    val accountId: String? = null,
    val status: OrderStatus,
    val statusIsFinal: Boolean,
    val currency1: String,
    val currency2: String,
    val side: OrderSide,
    val orderType: String,
    val timeInForce: TimeInForce? = null,
    val price: Double? = null,
    val requestedAmountCcy1: Double? = null,
    val requestedAmountCcy2: Double? = null,
    val executedAmountCcy1: Double? = null,
    val executedAmountCcy2: Double? = null,
    val rejectCode: Int? = null,
    val rejectReason: String? = null,
    val clientCreateTimestamp: Long,
    val serverCreateTimestamp: Long,
    val lastUpdateTimestamp: Long
)
