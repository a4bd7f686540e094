/*
 * Declares one method that takes a vendor string and an offer string.
 */
package app.callback

interface PairListener {
    fun onPair(vendor: String, offer: String)
}
