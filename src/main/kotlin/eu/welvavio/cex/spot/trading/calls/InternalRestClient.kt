/*
 * Turns HTTP responses into typed results for the REST clients that extend this sealed class,
 * which share one Json setup and one HTTP client. map rejects any status but 200, parses the body,
 * then picks by JSON shape: arrays and primitives decode whole, objects go through an ok/data
 * envelope or error check, and JSON null raises an error.
 */
package eu.welvavio.cex.spot.trading.calls

import eu.welvavio.cex.spot.trading.rest.JsonElementArray
import eu.welvavio.cex.spot.trading.rest.JsonElementNull
import eu.welvavio.cex.spot.trading.rest.JsonElementObject
import eu.welvavio.cex.spot.trading.rest.JsonElementPrimitive
import eu.welvavio.cex.spot.trading.rest.JsonElementWrapper
import eu.welvavio.cex.spot.trading.rest.RestClientNetworkException
import eu.welvavio.cex.spot.trading.rest.RestClientPairException
import eu.welvavio.cex.spot.trading.rest.RestOptions
import eu.welvavio.cex.spot.trading.rest.jsonString
import eu.welvavio.cex.spot.trading.utils.ClientProvider

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

sealed class InternalRestClient(
    options: RestOptions = RestOptions()
) {
    /**
     * Unknown response fields are skipped and null properties are left out of encoded requests, so
     * models need only the fields they use.
     */
    protected val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
    }
    protected val options = options.copy()
    /**
     * Reads the constructor parameter, which shadows the property inside initializers.
     */
    protected val client = ClientProvider.createClient(options.timeout, options.enableLogs)
    protected suspend fun <O : Any> map(
        response: HttpResponse,
        deserializer: KSerializer<O>
    ): O {
        // probably not 200
        if (response.status != HttpStatusCode.OK) {
            // one possibility, maybe a bad response but could just be a 503
            val text = response.bodyAsText()
            // The body is kept as raw text, so non-JSON error pages still reach the exception.
            throw RestClientNetworkException(response.status, text)
        }
        val obj = json.parseToJsonElement(response.bodyAsText())
        return when (val j = JsonElementWrapper.to(obj)) {
            is JsonElementNull ->
                error("The answer was null, this is unexpected. Please report")

            is JsonElementArray -> {
                json.decodeFromJsonElement(deserializer, j.value)
            }

            is JsonElementPrimitive -> {
                json.decodeFromJsonElement(deserializer, j.value)
            }

            is JsonElementObject -> {
                val map = j.value
                // Example: {"ok":"ok","data":[1]} decodes [1]; {"ok":"ok"} with no data throws; an
                // object whose ok is not "ok" and has no error is decoded whole.
                if (map.containsKey("ok") && map.jsonString("ok") == "ok") {
                    // if present, there is a data otherwise exception
                    val data = map["data"] ?: throw RestClientPairException(
                        statusCode = response.status,
                        body = map
                    )

                    json.decodeFromJsonElement(deserializer, data)
                } else if (map.containsKey("error")) {
                    // The error value must be a JSON object, since jsonObject throws for any other
                    // element.
                    throw RestClientPairException(
                        statusCode = response.status,
                        body = map["error"]!!.jsonObject
                    )
                } else {
                    json.decodeFromJsonElement(deserializer, j.value)
                }
            }
        }
    }
}
