/*
 * Holds one account transaction as an immutable serializable record, with timestamp and details
 * kept as plain strings.
 */
package eu.welvavio.cex.spot.trading.groups.history.transactions

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds the serializer from these constructor properties, using their names
 * as the encoded field names.
 */
@Serializable
data class TransactionHistory(
    val transactionId: String,
    val timestamp: String,
    val accountId: String,
    val type: TransactionType,
    val amount: Double,
    val details: String,
    val currency: String
)
