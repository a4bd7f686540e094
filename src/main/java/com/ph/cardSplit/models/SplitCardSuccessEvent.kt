/*
 * Wraps the card tied to a completed split.
 */
package com.ph.cardSplit.models

data class SplitCardSuccessEvent(
    var cardBean: CardBean
)
