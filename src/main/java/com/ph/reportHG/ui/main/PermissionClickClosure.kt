package com.ph.reportHG.ui.main

import android.view.View
import com.ph.arch.lib.common.business.utils.PermissionByOrClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * The args array holds, in order, the click listener, the clicked View (may be null), and the
 * JoinPoint.
 */
open class PermissionClickClosure(os: Array<Any?>) :
    AroundClosure(os) {
    /**
     * The args passed in are ignored; casts use the array stored at construction, so a wrong type
     * or order throws ClassCastException.
     */
    override fun run(os: Array<Any?>?): Any? {
        val arg0 =
            state[0] as PermissionByOrClickListener
        val arg1 = state[1] as View?
        val arg2 = state[2] as JoinPoint
        // The woven listener's own click body (onClickView_aroundBody0 exists only in woven
        // bytecode); nothing is woven here, so the body is the listener's onClickView.
        arg0.onClickView(arg1)
        // The click body returns nothing, so null is returned.
        return null
    }
}
