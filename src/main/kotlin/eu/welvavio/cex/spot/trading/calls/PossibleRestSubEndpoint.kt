/*
 * Maps each endpoint kind to its REST path segment string.
 */
package eu.welvavio.cex.spot.trading.calls

enum class PossibleRestSubEndpoint(val endpoint: String) {
    Public("rest-public"),
    Private("rest");
}
