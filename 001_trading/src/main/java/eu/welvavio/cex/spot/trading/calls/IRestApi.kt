package eu.welvavio.cex.spot.trading.calls

import kotlinx.serialization.KSerializer

interface IRestApi {
    suspend fun <O : Any> call(
        action: String,
        deserializer: KSerializer<O>
    ): O

    /**
     * params defaults to null, but its serializer is still required.
     */
    suspend fun <I : Any, O : Any> call(
        action: String,
        params: I? = null,
        serializer: KSerializer<I>,
        deserializer: KSerializer<O>
    ): O

    fun close()
}
