package eu.welvavio.cex.spot.trading.rest

import eu.welvavio.cex.spot.trading.calls.ApiConfiguration

/**
 * Options of the transport
 *
 * @param timeout request timeout, in milliseconds
 * @param enableLogs logs every request and response when true
 * @param baseUrl the exchange's spot API, without the trailing slash; point it at another server
 * (a stand-in on this machine, for example) to use that one instead
 * @param apiConfiguration the token pool every call waits on
 */
data class RestOptions(
    val timeout: Long = 30_000,
    val enableLogs: Boolean = false,
    val baseUrl: String = "https://trade.cex.io/api/spot",
    val apiConfiguration: ApiConfiguration = ApiConfiguration()
)
