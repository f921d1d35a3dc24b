package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.Serializable

/**
 * Filters of the orders to retrieve; every field is optional and null ones are not sent.
 *
 * @param pair the pair, e.g. "BTC-USD"
 * @param archived true for the orders that are final (filled, cancelled, ...)
 * @param serverCreateTimestampFrom lowest creation time, in Unix milliseconds
 * @param serverCreateTimestampTo highest creation time, in Unix milliseconds
 */
@Serializable
data class OrderRequest(
    val pair: String? = null,
    val archived: Boolean? = null,
    val serverCreateTimestampFrom: Long? = null,
    val serverCreateTimestampTo: Long? = null,
    val pageSize: Int? = null,
    val orderId: String? = null
)
