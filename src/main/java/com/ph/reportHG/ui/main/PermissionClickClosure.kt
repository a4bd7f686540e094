package com.ph.reportHG.ui.main

import android.view.View
import org.aspectj.lang.JoinPoint

/**
 * The args array holds, in order, the click listener, the clicked View (may be null), and the
 * JoinPoint.
 */
open class PermissionClickClosure(os: Array<Any?>) :
    h.b.a.a.a(os) {
    /**
     * The args passed in are ignored; casts use the array stored at construction, so a wrong type
     * or order throws ClassCastException.
     */
    override fun c(os: Array<Any?>): Any? {
        val arg0 =
            a[0] as `ReportFlowCardListActivity$initPermissionBtns$permissionClickListener$1`
        val arg1 = a[1] as View?
        val arg2 = a[2] as JoinPoint
        `ReportFlowCardListActivity$initPermissionBtns$permissionClickListener$1`.onClickView_aroundBody0(
            arg0,
            arg1,
            arg2
        )
        // The click body returns nothing, so null is returned.
        return null
    }
}
