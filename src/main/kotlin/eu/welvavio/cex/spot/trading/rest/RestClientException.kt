/*
 * Sealed base error that carries an HTTP status code beside its message.
 */
package eu.welvavio.cex.spot.trading.rest

import io.ktor.http.HttpStatusCode

sealed class RestClientException(
    val statusCode: HttpStatusCode,
    message: String
) : Throwable(message)
