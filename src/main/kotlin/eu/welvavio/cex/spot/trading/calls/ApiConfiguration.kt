/*
 * Holds the token pool's size and how often one token is added back, with defaults of 30 tokens
 * and one every 2 seconds.
 */
package eu.welvavio.cex.spot.trading.calls

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class ApiConfiguration(
  val apiTokenPoolMaximum: UInt = 30u,
  val apiTokenCreationInterval: Duration = 2.toDuration(DurationUnit.SECONDS)
)
