/*
 * Per-type flow card count limits; each defaults to zero unless supplied.
 */
package com.mimefen.module_packing.bean

data class BoxLimitCountBean(
    val createFlowCard: Int = 0, //开流转卡
    val orderToFlowCard: Int = 0, //订单转流转卡
    val boxQty: Int = 0, //流转卡总张数限制
)
