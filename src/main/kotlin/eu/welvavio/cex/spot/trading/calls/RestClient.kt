package eu.welvavio.cex.spot.trading.calls

import eu.welvavio.cex.spot.trading.rest.RestOptions
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import korlibs.time.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.KSerializer

/**
 * The transport of one endpoint group: every call is a POST of its JSON params (`{}` when there
 * are none) to `<baseUrl>/<endpoint>/<action>`, made in turn through one RateLimitQueue. With an
 * API key and secret, each call is signed over the very body it sends.
 *
 * @param endpoint the public or the private endpoint group
 * @param apiKey the API key, for the private endpoint
 * @param apiSecret the API secret the calls are signed with, for the private endpoint
 */
class RestClient(
    private val endpoint: PossibleRestSubEndpoint,
    options: RestOptions = RestOptions(),
    private val apiKey: String? = null,
    private val apiSecret: String? = null
) : InternalRestClient(options), IRestApi {
    private val scope = CoroutineScope(SupervisorJob())
    private val queue = RateLimitQueue(scope, options.apiConfiguration)

    override suspend fun <O : Any> call(action: String, deserializer: KSerializer<O>): O =
        post(action, "{}", deserializer)

    override suspend fun <I : Any, O : Any> call(
        end: String,
        data: I?,
        requestSerializer: KSerializer<I>,
        resultSerializer: KSerializer<O>
    ): O = post(end, data?.let { json.encodeToString(requestSerializer, it) } ?: "{}", resultSerializer)

    private suspend fun <O : Any> post(action: String, body: String, deserializer: KSerializer<O>): O =
        queue.enqueue(action) {
            val response = client.post("${options.baseUrl}/${endpoint.endpoint}/$action") {
                contentType(ContentType.Application.Json)
                if (apiKey != null && apiSecret != null) {
                    // whole seconds, signed as action + timestamp + body
                    val timestamp = (DateTime.nowUnixMillisLong() / 1000).toString()
                    val mac = Mac.getInstance("HmacSHA256")
                    mac.init(SecretKeySpec(apiSecret.toByteArray(), "HmacSHA256"))
                    header("X-AGGR-KEY", apiKey)
                    header("X-AGGR-TIMESTAMP", timestamp)
                    header(
                        "X-AGGR-SIGNATURE",
                        Base64.getEncoder().encodeToString(mac.doFinal((action + timestamp + body).toByteArray()))
                    )
                }
                setBody(body)
            }
            map(response, deserializer)
        }

    /**
     * Closes the HttpClient and stops the token refill.
     */
    override fun close() {
        client.close()
        scope.cancel()
    }
}
