/*
 * Supplies fixed display texts: the choices for where a report is returned to and labels for
 * numeric report status codes.
 */
package app.util.format

import com.ph.lib.business.bean.SelectDialogDataBean

/***
 * 报工相关的跟状态相关的文案
 */
object ReportStatusText {

    /***
     * 退回至选择对象
     */
    fun refundOptions(): ArrayList<SelectDialogDataBean> {
        // A new list is built on each call, so callers may change it freely.
        val options = ArrayList<SelectDialogDataBean>()
        options.add(SelectDialogDataBean("1", "退回至车间"))
        options.add(SelectDialogDataBean("2", "退回至材料检验员"))
        return options

    }

    /***
     * 获取报工状态文本
     */
    fun statusText(status: Int?): String {
        // Null or any code outside 1 to 6 yields an empty string.
        return when (status) {
            1 -> "未提交"
            2 -> "待下发"
            3 -> "待领用"
            4 -> "待检验"
            5 -> "已完成"
            6 -> "取消"
            else -> ""
        }
    }
}
