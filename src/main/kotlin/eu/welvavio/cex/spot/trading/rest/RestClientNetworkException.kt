/*
 * Keeps the body as a plain string, which also becomes the message.
 */
package eu.welvavio.cex.spot.trading.rest

import io.ktor.http.HttpStatusCode

class RestClientNetworkException(
    statusCode: HttpStatusCode,
    val body: String
) : RestClientException(statusCode, body)
