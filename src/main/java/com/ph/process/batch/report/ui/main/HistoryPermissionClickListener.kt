package com.ph.process.batch.report.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.common.business.utils.PermissionByOrClickListener
import com.fennomex.lib.trace.TraceEvent
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint

/**
 * operateCodes is taken but not used here; access is decided by permission and list in the parent
 * class.
 */
class HistoryPermissionClickListener(
    val activity: ProcessBatchReportFlowCardListActivity,
    operateCodes: Ref.ObjectRef<ArrayList<String>>,
    permission: String,
    list: ArrayList<String>
) :
    PermissionByOrClickListener(permission, list) {
    @TraceEvent(eventKey = "PpFinishHistory")
    override fun onClickView(v: View?) {
        // The device is passed as a JSON string because the route extra is declared with
        // withString.
        ARouter.getInstance().build("/processBatch/reportWork/history")
            .withString("device", Gson().toJson(activity.selectedDevice)).navigation()
    }

    companion object {
        /**
         * The click body the aspect's around advice runs (PermissionClickClosure). Not static: the woven class has
         * its own static onClickView_aroundBody0 of the same signature, made by ajc.
         */
        fun onClickView_aroundBody0(listener: HistoryPermissionClickListener, v: View, joinPoint: JoinPoint) {
            listener.onClickView(v)
        }
    }

}
