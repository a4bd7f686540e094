/*
 * Wraps an AspectJ around-advice call: run reads the stored state array and passes the listener,
 * View and JoinPoint, in that order, to onClickView_aroundBody0, then returns null.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * @Description:    click 切面
 */
class PermissionClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any>?): Any? {
        val a = state
        HistoryPermissionClickListener.onClickView_aroundBody0(a[0] as HistoryPermissionClickListener, a[1] as View, a[2] as JoinPoint)
        return null
    }
}
