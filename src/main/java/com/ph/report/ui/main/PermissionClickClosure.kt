/*
 * Wraps an AspectJ around-advice closure: run reads the captured state array, casts its three
 * slots to listener, view and join point, and hands them to
 * PermissionClickListener.onClickView_aroundBody0, returning null.
 */
package com.ph.report.ui.main

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**********
 * Closure AspectJ切面转换
 ***********/
open class PermissionClickClosure(values: Array<Any?>) : AroundClosure(values) {

    override fun run(values: Array<Any>?): Any? {
        val args = state
        PermissionClickListener.onClickView_aroundBody0(
                args[0] as PermissionClickListener,
                args[1] as View,
                args[2] as JoinPoint
        )
        return null
    }
}
