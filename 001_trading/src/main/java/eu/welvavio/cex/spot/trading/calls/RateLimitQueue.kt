package eu.welvavio.cex.spot.trading.calls

import eu.welvavio.cex.spot.trading.utils.Queue

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class RateLimitQueue(private val logger: (String, String) -> Unit = { _, _ -> }) {
    private val queue = Queue()
    private val atomic = AtomicInteger(0)

    suspend fun <T> enqueue(block: suspend () -> T): T {
        return queue.enqueue {
            // The count includes this call, so it waits while 300 or more are counted, itself
            // included.
            atomic.incrementAndGet()
            while (atomic.get() >= MAX_CALLS) {
                logger(PREFIX, "waiting to be lower than $MAX_CALLS (current: ${atomic.get()})")
                delay(2.seconds)
            }

            try {
                block()
            } finally {
                // Runs in finally so the slot is released even when block throws.
                atomic.decrementAndGet()
            }
        }
    }

    companion object {
        private const val PREFIX = "RateLimitQueue"
        private const val MAX_CALLS = 300
    }
}
