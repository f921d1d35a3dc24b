package eu.welvavio.cex.spot.trading.groups.orders.news

import eu.welvavio.cex.spot.trading.groups.orders.OrderSide
import korlibs.time.DateTime
import kotlinx.serialization.Serializable

/**
 * A new order. Amounts and price are decimal text; give amountCcy1 or amountCcy2, and a price
 * with timeInForce for a "Limit" order. Timestamp defaults to construction time in Unix
 * milliseconds.
 *
 * @param accountId the sub-account the order belongs to
 * @param orderType "Market" or "Limit"
 */
@Serializable
data class NewOrder(
    val clientOrderId: String,
    val accountId: String,
    val currency1: String,
    val currency2: String,
    val side: OrderSide,
    val orderType: String,
    val amountCcy1: String? = null,
    val amountCcy2: String? = null,
    val price: String? = null,
    val timeInForce: TimeInForce? = null,
    val timestamp: Long = DateTime.nowUnixMillisLong()
)
