package eu.welvavio.cex.spot.trading.groups.candles

/**
 * Dsl group for candles requests; each one turns into the GetCandles body sent to the exchange
 */
sealed class Candles {
    /**
     * used to build the body of the get_candles action
     */
    abstract fun toGetCandles(): GetCandles
}
