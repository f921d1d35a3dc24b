package eu.welvavio.cex.spot.trading.rest

/**
 * In case the JsonElement is a null, wraps the element in a known JsonElementNull
 */
data object JsonElementNull : JsonElementWrapper()
