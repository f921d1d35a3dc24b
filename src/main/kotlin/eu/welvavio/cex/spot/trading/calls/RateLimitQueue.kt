/*
 * Limits calls with a token pool and a cap on how many calls are counted at once. A loop launched
 * at construction adds one token every apiTokenCreationInterval, capped at apiTokenPoolMaximum,
 * and enqueue takes one token per call. Both the refill and each call run as blocks handed to the
 * same Queue. The pool starts full, so with the defaults 30 calls can proceed at once, then
 * roughly one every 2 seconds.
 */
package eu.welvavio.cex.spot.trading.calls

import eu.welvavio.cex.spot.trading.utils.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RateLimitQueue(
  coroutineScope: CoroutineScope,
  internal val apiConfiguration: ApiConfiguration,
  internal val logger: (level: String, what: String) -> Unit = { _, _ -> }
) {
  private val queue = Queue()
  private val inFlightCalls = AtomicInteger(0)
  // Starts full and is changed only inside blocks passed to queue.
  internal var count: UInt = apiConfiguration.apiTokenPoolMaximum

  init {
    coroutineScope.launch {
      while (isActive) {
        queue.enqueue {
          // Raising and then clamping keeps the pool at most apiTokenPoolMaximum, so a full pool
          // of 30 stays at 30.
          count++
          if (count > apiConfiguration.apiTokenPoolMaximum) {
            count = apiConfiguration.apiTokenPoolMaximum
          }
          logger(PREFIX, "pool is now $count")
        }
        delay(apiConfiguration.apiTokenCreationInterval)
      }
    }
  }

  suspend fun <T> enqueue(tag: String, block: suspend () -> T): T = queue.enqueue {
    // The count includes this call, so it waits while MAX_CALLS or more are counted, itself
    // included.
    inFlightCalls.incrementAndGet()
    while (inFlightCalls.get() >= MAX_CALLS) {
      logger(PREFIX, "$tag :: waiting to be lower than $MAX_CALLS (current: ${inFlightCalls.get()})")
      delay(2.toDuration(DurationUnit.SECONDS))
    }

    while (count == 0u) {
      logger(PREFIX, "$tag :: No token available (max:${apiConfiguration.apiTokenPoolMaximum})")
      // queue is already setup, we'll wait in the enqueued element
      delay(2.toDuration(DurationUnit.SECONDS))
    }

    count--

    try {
      block()
    } finally {
      // This runs whether block returns or throws, but the token taken above is not given back.
      inFlightCalls.decrementAndGet()
    }
  }

  companion object {
    private const val PREFIX = "[RateLimitQueue]"
    private const val MAX_CALLS = 300
  }
}
