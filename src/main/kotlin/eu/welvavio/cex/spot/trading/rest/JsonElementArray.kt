package eu.welvavio.cex.spot.trading.rest

import kotlinx.serialization.json.JsonArray

/**
 * In case the JsonElement is a JsonArray, wraps the element in a known JsonElementArray
 */
data class JsonElementArray(val value: JsonArray) : JsonElementWrapper()
