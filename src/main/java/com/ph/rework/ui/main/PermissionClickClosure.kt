package com.ph.rework.ui.main

import android.view.View

import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.lang.JoinPoint

// 闭包类
class PermissionClickClosure(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>?): Any? {
        // state holds the listener at index 0, the View at 1 and the JoinPoint at 2.
        val objArray = state[1]
        val objArray2 = state[2]
        ReworkFlowCardListActivityPermissionClickListener.onClickView_aroundBody0(state[0] as ReworkFlowCardListActivityPermissionClickListener, objArray as View, objArray2 as JoinPoint)
        // The wrapped click returns no value.
        return null
    }
}
