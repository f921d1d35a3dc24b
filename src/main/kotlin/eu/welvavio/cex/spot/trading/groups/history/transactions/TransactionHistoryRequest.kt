/*
 * Holds one account's transaction history query parameters as a kotlinx-serializable data class.
 */
package eu.welvavio.cex.spot.trading.groups.history.transactions

import eu.welvavio.cex.spot.trading.models.Order
import kotlinx.serialization.Serializable

/**
 * Only accountId and type are required; date bounds, sort order and paging default to null.
 */
@Serializable
data class TransactionHistoryRequest(
    val accountId: String,
    val type: TransactionType,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val sortOrder: Order? = null,
    val pageSize: Int? = null,
    val pageNumber: Int? = null
)
