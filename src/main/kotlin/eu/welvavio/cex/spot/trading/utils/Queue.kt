package eu.welvavio.cex.spot.trading.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the steps of every enqueued block one at a time, in the order they come, on a single
 * lane. A block that suspends (a delay, a network call) gives the lane to the next ones until it
 * resumes, so no lock is held across a whole block.
 */
class Queue {
  private val lane = Dispatchers.Default.limitedParallelism(1)

  /**
   * used to run a block in the queue and return its result
   *
   * @param block the block to run
   */
  suspend fun <T> enqueue(block: suspend () -> T): T = withContext(lane) { block() }
}
