package eu.welvavio.cex.spot.trading.calls

import kotlinx.serialization.KSerializer

interface IRestApi {
    suspend fun <O : Any> call(
        action: String,
        deserializer: KSerializer<O>
    ): O

    /**
     * data defaults to null, but its serializer is still required.
     */
    suspend fun <I : Any, O : Any> call(
        end: String,
        data: I? = null,
        requestSerializer: KSerializer<I>,
        resultSerializer: KSerializer<O>
    ): O

    fun close()
}
