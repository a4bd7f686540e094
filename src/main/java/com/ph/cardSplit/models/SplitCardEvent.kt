/*
 * Pairs a card with the quantity to split off, kept as text.
 */
package com.ph.cardSplit.models

data class SplitCardEvent(
    var cardBean: CardBean,
    var splitQty: String
)
