/*
 * Holds the ids that identify a drawing to edit, plus a type flag. The type constants are distinct
 * powers of two, and the flag defaults to TYPE_OPERATION.
 */
package com.ph.pad.drawing.bean

const val TYPE_OPERATION = 1//操作此一
const val TYPE_INSPECTION = 2 //检验指导书
const val TYPE_IQC = 4 //IQC

data class DrawingEditBean(
    val materialId: String? = null, //物料id
    val processId: String? = null, //工序id
    val tecdrawingId: String? = null, //图纸id
    val techrouteDetailId: String? = null,//工序id
    val techrouteId: String? = null, //工艺id
    val flowCardId: String? = null, //流程卡id
    val type: Int = TYPE_OPERATION,
    val productPublicFile: String? = null
)
