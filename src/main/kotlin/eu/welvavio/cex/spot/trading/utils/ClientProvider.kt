package eu.welvavio.cex.spot.trading.utils

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

/**
 * Builds the HttpClient every transport of the library uses.
 */
object ClientProvider {
    /**
     * used to create the HttpClient
     *
     * @param timeout the request timeout, in milliseconds
     * @param enableLogs logs every request and response when true
     */
    fun createClient(timeout: Long, enableLogs: Boolean) = HttpClient(CIO) {
        install(HttpTimeout) {
            requestTimeoutMillis = timeout
        }
        if (enableLogs) {
            install(Logging) {
                level = LogLevel.ALL
            }
        }
    }
}
