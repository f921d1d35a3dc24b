package eu.welvavio.cex.spot.trading.rest

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * get the primitive in the JsonObject according to a key as a string
 */
internal fun JsonObject.jsonString(key: String): String? {
    // A missing key or non-string primitive gives null; an object or array value throws.
    return get(key)?.jsonPrimitive?.let {
        if (it.isString) {
            it.content
        } else {
            null
        }
    }
}
