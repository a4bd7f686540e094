package com.ph.process.batch.report.ui.main

import android.view.View
import org.aspectj.lang.JoinPoint

/**
 * @Description:    click 切面
 */
class PermissionClickClosure(args: Array<out Any?>) : h.b.a.a.a(args) {
    override fun c(args: Array<out Any?>): Any? {
        // The slots are read by position: listener in a[0], clicked view in a[1], join point in
        // a[2]. The packing order must match, or the casts throw.
        `ProcessBatchReportFlowCardListActivity$initPermissionBtns$permissionClickListener$1`.onClickView_aroundBody0(a[0] as `ProcessBatchReportFlowCardListActivity$initPermissionBtns$permissionClickListener$1`, a[1] as View, a[2] as JoinPoint)
        // The wrapped click handler yields no value, so null is returned.
        return null
    }
}
