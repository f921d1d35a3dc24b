/*
 * Keeps the body as a JsonElement, and its toString text becomes the message.
 */
package eu.welvavio.cex.spot.trading.rest

import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.JsonElement

class RestClientPairException(
    statusCode: HttpStatusCode,
    val body: JsonElement
) : RestClientException(statusCode, body.toString())
