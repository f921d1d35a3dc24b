package eu.welvavio.cex.spot.trading.rest

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A JsonElement can be defined in kotlinx.serialization under the form :
 * - [JsonArray]
 * - [JsonObject]
 * - [JsonNull]
 * - [JsonPrimitive]
 *
 * Since we are really often using either a JsonArray or a JsonObject or JsonPrimitive
 * wraps these in known classes
 */
sealed class JsonElementWrapper {
    companion object {
        /**
         * Dynamically call all options and tries to convert the JsonElement.
         * If none convert, will convert to [JsonElementNull]
         */
        fun to(jsonElement: JsonElement): JsonElementWrapper {
            // Order matters: a JsonNull is itself a JsonPrimitive, so the primitive branch refuses
            // it and JSON null falls through to JsonElementNull.
            val callbacks = listOf(
                { JsonElementObject(jsonElement.jsonObject) },
                { JsonElementPrimitive(jsonElement.jsonPrimitive.also { check(it !is JsonNull) }) },
                { JsonElementArray(jsonElement.jsonArray) },
                { JsonElementNull }
            )

            return callbacks.forEach {
                try {
                    // Non-local return from to(), allowed because forEach is inline; the first
                    // conversion that does not throw wins.
                    return it()
                } catch (throwable: Throwable) {
                    // not this kind of element, try the next conversion
                }
            }.let { JsonElementNull }
        }
    }
}
