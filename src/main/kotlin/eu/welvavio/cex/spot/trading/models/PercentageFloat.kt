/*
 * Plain alias for Float, so no percentage range is enforced.
 */
package eu.welvavio.cex.spot.trading.models

typealias PercentageFloat = Float
