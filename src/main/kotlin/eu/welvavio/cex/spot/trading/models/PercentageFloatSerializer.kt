/*
 * Serializer that carries Float values as JSON strings rather than numbers.
 */
package eu.welvavio.cex.spot.trading.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PercentageFloatSerializer : KSerializer<Float> {
    override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("kotlin.FloatFromString", PrimitiveKind.FLOAT)

    /**
     * Text that is not a number, such as "abc", decodes as 0f instead of throwing.
     */
    override fun deserialize(decoder: Decoder): Float =
            decoder.decodeString().toFloatOrNull()
                ?: 0f

    /**
     * Writes Float.toString text, e.g. 12.5f becomes "12.5", which deserialize reads back.
     */
    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeString(value.toString())
    }
}
