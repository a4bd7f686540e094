/*
 * Click handler that loads the flow card for one box for reporting. After tracking and dropping
 * repeated clicks, it builds a report-type request from the box at index in the owner's list,
 * marks that box as selected on the owner, and hands the request to the view model. index must be
 * a valid position in owner.boxes when the click arrives.
 */
package com.mimefen.module_packing_report.ui

import android.view.View
import android.widget.Checkable
import com.mimefen.module_packing_report.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.gartedor.lib.tracker.point.ViewAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class UpdateOperatorReportClickListener(private val target: View, private val clickInterval: Long, private val owner: PackingSubmitItemView, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports the click to the tracking aspect before handling it
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Ignores repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            val flowCardRequestBean = FlowCardRequestBean()
            flowCardRequestBean.aioType = AIOType.REPORT
            flowCardRequestBean.cardNo = owner.boxes[index].cardNo
            flowCardRequestBean.processId = owner.boxes[index].lastProcessId
            // selectedBox is set before loadFlowCard is called, so it already names this box when
            // the load starts.
            owner.selectedBox = owner.boxes[index]
            owner.viewModel.loadFlowCard(flowCardRequestBean)
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            // Built once per class and reused for every click's join point.
            val factory = Factory("ViewClick.kt", UpdateOperatorReportClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.mimefen.module_packing_report.ui.PackingSubmitItemView\$updateOperatorView\$\$inlined\$singleClick\$2", "android.view.View", "it", "", "void"), 25)
        }
    }
}
