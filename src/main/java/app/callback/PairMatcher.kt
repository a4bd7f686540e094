/*
 * Declares one method that decides whether two given strings match.
 */
package app.callback

interface PairMatcher {
    fun matches(first: String, second: String): Boolean
}
