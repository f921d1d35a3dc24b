/*
 * Maps each inner two-number list to a PriceAmount and back, using the nested list serializer for
 * the actual encoding.
 */
package eu.welvavio.cex.spot.trading.groups.orderbook

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes an order book side as the wire has it: [[price, amount], ...]
 */
object PriceAmountSerializer : KSerializer<List<PriceAmount>> {
    private val pairs = ListSerializer(ListSerializer(Double.serializer()))

    override val descriptor: SerialDescriptor = pairs.descriptor

    /**
     * Index 0 is the price and index 1 the amount, so [[59500.0, 0.001]] gives
     * PriceAmount(59500.0, 0.001). An inner list with fewer than two numbers throws, and extra
     * numbers are ignored.
     */
    override fun deserialize(decoder: Decoder): List<PriceAmount> =
        pairs.deserialize(decoder).map { PriceAmount(price = it[0], amount = it[1]) }

    override fun serialize(encoder: Encoder, value: List<PriceAmount>) {
        pairs.serialize(encoder, value.map { listOf(it.price, it.amount) })
    }
}
