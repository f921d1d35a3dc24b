package eu.welvavio.cex.spot.trading.rest

import kotlinx.serialization.json.JsonPrimitive

/**
 * In case the JsonElement is a JsonPrimitive, wraps the element in a known JsonElementPrimitive
 */
data class JsonElementPrimitive(val value: JsonPrimitive) : JsonElementWrapper()
