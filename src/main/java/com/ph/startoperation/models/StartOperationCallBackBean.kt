/*
 * Pairs a StartOperationBean with its old and new positions in one mutable value.
 */
package com.ph.startoperation.models

data class StartOperationCallBackBean(
    var oldPosition: Int,
    var newPosition: Int,
    var data: StartOperationBean
)
