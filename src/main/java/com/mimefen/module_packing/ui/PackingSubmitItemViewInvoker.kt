package com.mimefen.module_packing.ui

import com.mimefen.module_packing.bean.PackingBoxBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs the advised method body with the arguments captured for the around advice
class PackingSubmitItemViewInvoker(va: Array<Any?>): AroundClosure(va) {
    override fun run(args: Array<Any?>?): Any? {

        // The state order must match the creator's array: target item view, items list, then join
        // point.
        val activity = state[0] as PackingSubmitItemView
        val items = state[1] as ArrayList<PackingBoxBean>
        val joinPoint = state[2] as JoinPoint
        PackingSubmitItemView.showPartPackingSuccess(activity,items,joinPoint)
        return null
    }
}
