/*
 * Callback from quantity entry: hands over the confirmed ReportQtyBean, and separately signals
 * through onFinished, which carries no data.
 */
package com.ph.reportHG.ui.main

import com.ph.reportHG.models.ReportQtyBean

/**
 * 报工数量回调接口
 */
interface ReportQtyCallback {
    /**
     * 当数量确认完成时调用
     * @param reportQtyBean 填写的完工数量信息
     */
    fun onQtyConfirmed(reportQtyBean: ReportQtyBean)


    fun onFinished()
}
