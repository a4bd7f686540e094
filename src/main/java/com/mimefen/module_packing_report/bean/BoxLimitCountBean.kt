package com.mimefen.module_packing_report.bean

/**
 *  description : 装箱限制相关
 */
data class BoxLimitCountBean(
    val createFlowCard: Int = 0,
    val orderToFlowCard: Int = 0,
    val boxQty: Int = 0
)
