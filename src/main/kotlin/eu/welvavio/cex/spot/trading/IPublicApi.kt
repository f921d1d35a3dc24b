package eu.welvavio.cex.spot.trading

import eu.welvavio.cex.spot.trading.groups.currency.CurrencyInfo
import eu.welvavio.cex.spot.trading.groups.pairsinfo.PairInfo
import eu.welvavio.cex.spot.trading.groups.processing.ProcessingInfo
import eu.welvavio.cex.spot.trading.groups.ticker.Ticker
import eu.welvavio.cex.spot.trading.models.ServerTime

/**
 * These market data calls take no account data. Each list-taking method has an Array overload for
 * the same values, and the two should stay in step. Tickers and processingInfo return String-keyed
 * maps, while pairsInfo returns a list.
 */
interface IPublicApi : ICommonApi {
    /**
     * used to retrive tickers from a list of Symbol string for the related pairs
     * currencies name are Uppercases
     */
    suspend fun tickers(pair: Array<String>): Map<String, Ticker>

    /**
     * used to retrive tickers from a list of Symbol string for the related pairs
     * currencies name are Uppercases
     */
    suspend fun tickers(pairs: List<String>): Map<String, Ticker>

    /**
     * used to retrive the server time returned from CEX.io
     */
    suspend fun serverTime(): ServerTime

    /**
     * this method allow loading range details that apply for one or multiple particular pairs.
     *
     * @param pair the list of available pairs
     */
    suspend fun pairsInfo(pair: Array<String>): List<PairInfo>

    /**
     * this method allow loading range details that apply for one or multiple particular pairs.
     *
     * @param pairs the list of available pairs
     */
    suspend fun pairsInfo(pairs: List<String>): List<PairInfo>

    /**
     * list of all active currency that the exchange currently supports.
     * The method returns tickers with markets that hold at least 2 chars name, like BTC
     */
    suspend fun currencyInfos(): List<CurrencyInfo>

    /**
     * used to retrive withdraw and deposit status of specific currencies
     *
     * @currencies the list of currencies which status you wish to retrive
     */
    suspend fun processingInfo(currencies: Array<String>): Map<String, ProcessingInfo>

    /**
     * used to retrive withdraw and deposit status of specific currencies
     *
     * @currencies the list of currencies which status you wish to retrive
     */
    suspend fun processingInfo(currencies: List<String>): Map<String, ProcessingInfo>
}
