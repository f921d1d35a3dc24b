package eu.welvavio.cex.spot.trading.rest

/**
 * shared defined structure when CEX answer
 */
data class Answer<T>(
    val ok: String,
    val data: T
)
