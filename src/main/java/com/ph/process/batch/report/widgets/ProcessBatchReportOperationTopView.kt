/*
 * Draws one collapsed report row in a horizontal layout, with the quantity summary taking the free
 * width and the state text at the right. The errorMsg setter and the two show methods all write
 * the same state text, so whichever runs last decides what is shown.
 */
package com.ph.process.batch.report.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean

/**
 * 收起状态下的报工行：显示本次报工的数量与上报状态，点击展开操作区
 */
class ProcessBatchReportOperationTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val qtyView = TextView(context)
    private val stateView = TextView(context)

    /**
     * 上报失败的原因，显示在状态之后
     */
    var errorMsg: String? = null
        set(value) {
            field = value
            // Setting the message shows it on its own and replaces any 报工成功 or 报工失败 text;
            // showErrorState adds the prefix.
            stateView.text = value ?: ""
        }

    init {
        orientation = HORIZONTAL
        addView(qtyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(stateView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(qtyBean: ProcessBatchReportQtyBean?) {
        // toPlainString avoids exponent notation, so a scrap quantity of 1E+3 is passed on as
        // 1000.
        qtyView.text = "合格数量：" + BusinessFormatUtils.formatQuantity(qtyBean?.finishQty) +
                "  报废数量：" + BusinessFormatUtils.formatQuantity(qtyBean?.scrapQtyBigDecimal?.toPlainString()) +
                "  返工数量：" + BusinessFormatUtils.formatQuantity(qtyBean?.reworkQty)
    }

    fun showSuccessState() {
        stateView.text = "报工成功"
    }

    fun showErrorState() {
        stateView.text = "报工失败：" + (errorMsg ?: "")
    }

    fun setUnableStatus(color: Int) {
        qtyView.setTextColor(color)
        stateView.setTextColor(color)
    }
}
