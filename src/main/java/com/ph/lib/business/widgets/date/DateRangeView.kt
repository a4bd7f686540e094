/*
 * Shows a selected date range as one line of text and lets the user change it through a drop-down
 * date range popup. Init sets the range to the last-year range and draws its label. A click on the
 * root row opens the popup with the current range. When the popup returns a range, the view stores
 * it for display and for the next opening. It then sends the host callback a copy widened to whole
 * days and closes the popup.
 */
package com.ph.lib.business.widgets.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.utils.DateFormatUtils

class DateRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Holds the range as the popup returned it, not the widened copy sent to the host callback.
     */
    private var dateRange = DateRangeBean()
    private var callBack: Callback<DateRangeBean>? = null
    private var popWindow: DateRangePopWindow? = null

    init {
        initView()
    }

    /**
     * Only picks made in the popup reach this callback, so it never receives the initial last-year
     * range.
     */
    fun setDateCallBack(callBack: Callback<DateRangeBean>) {
        this.callBack = callBack
    }

    /**
     * Inflating must come before updateDateText, which looks up the date TextView inside the
     * inflated layout.
     */
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(LayoutRes.business_layout_date_range_select_view, this)
        val range = DateFormatUtils.getLastYearRange()
        dateRange.startDate = range.first
        dateRange.endDate = range.second
        updateDateText()

        val root = view.findViewById<LinearLayout>(ResourceIds.ll_root)
        root.singleClick(1000) {
            showPopWindow()
        }
    }

    private fun showPopWindow() {
        // Each use of the popup ends by setting this field to null, so every opening after a pick
        // builds a fresh popup.
        if (popWindow == null) {
            popWindow = DateRangePopWindow(context)
        }
        popWindow?.apply {
            mCallBack = (object : Callback<DateRangeBean> {
                override fun onCall(t: DateRangeBean) {
                    dateRange = t
                    val startDate = DateFormatUtils.dotDateToDashDate(dateRange.startDate)
                    val endDate = DateFormatUtils.dotDateToDashDate(dateRange.endDate)
                    val bean = DateRangeBean()
                    // The host gets times that cover whole days, from the start of the first day
                    // to the last second of the end day.
                    bean.startDate = startDate + " 00:00:00"
                    bean.endDate = endDate + " 23:59:59"
                    bean.dateType = t.dateType
                    callBack?.onCall(bean)
                    updateDateText()
                    popWindow?.safeDismiss()
                    popWindow = null
                }
            })
            // Runs after the callback is set, and fills the popup with the range currently shown.
            setData(dateRange)
        }
        popWindow?.showAsDropDown(findViewById<LinearLayout>(ResourceIds.ll_root))
    }

    private fun updateDateText() {
        // Falls back to both ends in short-year form, joined by a tilde.
        var value = "${DateFormatUtils.toShortYearDate(dateRange.startDate)}~${DateFormatUtils.toShortYearDate(dateRange.endDate)}"

        val range = DateFormatUtils.getLastYearRange()
        val halfRange = DateFormatUtils.getSixMonthRange()
        // The checks run in order: an exact last-year match shows a fixed label, then an exact
        // six-month match wraps the formatted range in a prefix, then a full-year range shows only
        // its year.
        if (dateRange.startDate == range.first && dateRange.endDate == range.second) {
            value = "近一年使用过的流转卡"
        } else if (dateRange.startDate == halfRange.first && dateRange.endDate == halfRange.second) {
            value = "近半年($value)"
        } else if (DateFormatUtils.isFullYearRange(dateRange.startDate, dateRange.endDate)) {
            // Keeps the text before the first dot, so a start of "2023.01.01" shows as "2023",
            // with a null start keeping the formatted range.
            value = dateRange.startDate?.split(".")?.get(0) ?: value
        }
        findViewById<TextView>(ResourceIds.tv_date).text = value
    }
}
