/*
 * Pairs a StartHistoryBean with its old and new positions, and equality compares all three
 * properties.
 */
package com.ph.startoperation.models

data class StartOperationHistoryCallBackBean(
    var oldPosition: Int,
    var newPosition: Int,
    var data: StartHistoryBean
)
