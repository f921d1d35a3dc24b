package eu.welvavio.cex.spot.trading.groups.orders.news

import kotlinx.serialization.Serializable

/**
 * @param GTC - Good Till Cancelled
 * @param IOC - Immediate Or Cancelled
 * @param GTD - Good Till Date
 */
@Serializable
@Suppress("KDocMissingDocumentation")
enum class TimeInForce {
    /**
     * Serialized by constant name, so renaming changes the wire value.
     */
    GTC,
    IOC,
    GTD
}
