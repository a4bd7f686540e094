package com.ph.rework.ui.main

import android.view.View

import aop.runtime.closure.base.Closure
import org.aspectj.lang.JoinPoint

// 闭包类
class PermissionClickClosure(args: Array<Any>) : Closure(args) {
    override fun execute(args: Array<Any>): Any? {
        // capturedArgs holds the listener at index 0, the View at 1 and the JoinPoint at 2.
        val objArray = capturedArgs[1]
        val objArray2 = capturedArgs[2]
        ReworkFlowCardListActivityPermissionClickListener.onClickView_aroundBody0(capturedArgs[0] as ReworkFlowCardListActivityPermissionClickListener, objArray as View, objArray2 as JoinPoint)
        // The wrapped click returns no value.
        return null
    }
}
