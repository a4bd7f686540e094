/*
 * Callback pair for handing back an entered ReportQtyBean on submit, or signalling that the entry
 * was cancelled.
 */
package com.ph.report.ui.main

import com.ph.report.models.ReportQtyBean

interface ReportWorkListener {

    /**
     * 数量提交
     */
    fun onSubmit(qtyBean: ReportQtyBean)

    /**
     * 取消提交
     */
    fun onCancel()
}
