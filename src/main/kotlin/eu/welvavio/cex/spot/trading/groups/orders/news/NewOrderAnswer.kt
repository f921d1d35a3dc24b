package eu.welvavio.cex.spot.trading.groups.orders.news

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import eu.welvavio.cex.spot.trading.models.OrderStatus
import kotlinx.serialization.Serializable

/**
 * Execution report of a new order; a rejected order comes back with status REJECTED and its
 * reject code and reason.
 */
@Serializable
data class NewOrderAnswer(
    val messageType: String,
    val executionType: String? = null,
    val orderId: String,
    val clientOrderId: String,
    val accountId: String? = null,
    val status: OrderStatus,
    val currency1: String,
    val currency2: String,
    val side: OrderSide,
    val orderType: String,
    val price: Double? = null,
    val executedAmountCcy1: Double? = null,
    val rejectCode: Int? = null,
    val rejectReason: String? = null,
    val transactTime: String? = null
)
