/*
 * Sort direction whose constants serialize as the strings DESC and ASC.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Order {
    @SerialName("DESC")
    Desc,

    @SerialName("ASC")
    Asc
}
