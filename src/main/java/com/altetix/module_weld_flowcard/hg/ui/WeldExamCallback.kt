/*
 * Declares the delete, view, edit and submit actions a screen handles for one weld inspection
 * record.
 */
package com.altetix.module_weld_flowcard.hg.ui

import com.altetix.module_weld_flowcard.hg.models.WeldExamBean

/**
 * 焊接检验操作回调
 */
interface WeldExamCallback {
    fun onDelete(data: WeldExamBean)
    fun onView(data: WeldExamBean)
    fun onEdit(data: WeldExamBean)
    fun onSubmit(data: WeldExamBean)
}
