/*
 * Lets the submit button call submitReport on the outer view only when more than time milliseconds
 * have passed since the last accepted tap, or on every tap when the view is Checkable.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

class InitViewBtnsSingleClickListener1 constructor(
    private val singleClick: View, private val time: Long,
    private val outer: NewBatchReportOperationView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + singleClick.getLastClickTime() + "," + (singleClick is Checkable)
        )

        /**
         * 如果两次点击的事件大于time或者点击事件为checkable时才会生效
         */
        if (currentTimeMillis - singleClick.getLastClickTime() > time || singleClick is Checkable) {
            // The time is recorded before submitting, so a second tap during the submit is
            // measured against this one. singleClick must be a TextView, or the cast throws before
            // submitReport runs.
            singleClick.setLastClickTime(currentTimeMillis)
            (singleClick as TextView).let {
                outer.submitReport()
            }
            AppLogger.log(
                "singleClick 1",
                "singleClick:${singleClick.getLastClickTime()}---${singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}"
            )
        }
    }
}
