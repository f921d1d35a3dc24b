package eu.welvavio.cex.spot.trading.rest

import kotlinx.serialization.json.JsonObject

/**
 * In case the JsonElement is a JsonObject, wraps the element in a known JsonElementObject
 */
data class JsonElementObject(val value: JsonObject) : JsonElementWrapper()
