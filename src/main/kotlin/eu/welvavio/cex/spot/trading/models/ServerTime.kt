/*
 * Server time reply holding a numeric timestamp and its ISO date text.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerTime(
        val timestamp: Double,
        @SerialName("ISODate")
        val isoDate: String)
