/*
 * Serializable holder for a list of currency code strings.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.Serializable

@Serializable
data class Currencies(
    val currencies: List<String>
)
