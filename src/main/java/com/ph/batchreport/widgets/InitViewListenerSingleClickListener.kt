/*
 * Debounces taps on an image view in the same way as the button listeners. When the outer view's
 * mData has pause equal to 1, it passes that data to the outer listener's onDetailClick.
 */
package com.ph.batchreport.widgets

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.batchreport.ui.main.FlowcardActionListener

class InitViewListenerSingleClickListener constructor(
    private val singleClick: View,
    private val time: Long,
    private val outer: NewBatchReportOperationView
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
            // singleClick must be an ImageView, or the cast below throws after the click time has
            // already been stored.
            singleClick.setLastClickTime(currentTimeMillis)
            (singleClick as ImageView).let {
                val pause = outer.mData.pause
                // A null pause, or any value other than 1, does nothing beyond updating the click
                // time. A null listener also skips the call without error.
                if (pause != null && pause == 1) {
                    val listener: FlowcardActionListener? = outer.listener
                    listener?.onDetailClick(outer.mData)
                }

            }
            AppLogger.log(
                "singleClick 1",
                "singleClick:${singleClick.getLastClickTime()}---${singleClick.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}"
            )
        }
    }
}
