/*
 * Handles a report tap for one row of the item view and drops repeat taps within the interval. An
 * accepted tap builds a report request from the row at index, with the card number and the last
 * process id. It then marks that row as the item view's selected bean and only afterwards hands
 * the request to the view model.
 */
package com.mimefen.module_packing.ui

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.gartedor.lib.tracker.point.ViewAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OperatorReportClickListener(private val clickedView: View,
                                  private val interval: Long, private  val  itemView: PackingSubmitItemView,private val index: Int) : View.OnClickListener {

    companion object {
        /**
         * Built once per class and reused for each click's join point sent to the tracking aspect.
         */
        private val ajcStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", OperatorReportClickListener::class.java)
            ajcStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.mimefen.module_packing.ui.PackingSubmitItemView\$updateOperatorView\$\$inlined\$singleClick\$2",
                    "android.view.View", "it", "", "void"), 25)
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(ajcStaticPart, this, this, it)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        // A tap runs only if now minus the last click exceeds the interval: with an interval of
        // 500 and a last click at 2000, a tap at 2300 is dropped and one at 2600 runs.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + clickedView.getLastClickTime() + "," + (clickedView is Checkable))
        // Checkable views are never throttled; other views only after the interval has passed
        if (currentTimeMillis - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMillis)
            val bean = FlowCardRequestBean()
            bean.aioType = AIOType.REPORT
            // index must lie within items, or this lookup throws before any request is sent.
            bean.cardNo = itemView.items[index].cardNo
            bean.processId = itemView.items[index].lastProcessId
            itemView.selectedBean = itemView.items[index]
           itemView.viewModel.requestReport(bean)
            AppLogger.log("singleClick 1", "singleClick:" + clickedView.getLastClickTime() + "---" + clickedView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
