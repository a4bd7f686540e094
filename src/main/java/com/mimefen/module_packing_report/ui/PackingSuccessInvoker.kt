/*
 * AspectJ around-closure that replays showPackingSuccess from its saved state, ignoring the run
 * arguments: slot 0 holds the item view, slot 1 the box list, slot 2 the join point.
 */
package com.mimefen.module_packing_report.ui

import com.mimefen.module_packing_report.bean.PackingBoxBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PackingSuccessInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val closureState = state
        PackingSubmitItemView.showPackingSuccess(closureState[0] as PackingSubmitItemView, closureState[1] as ArrayList<PackingBoxBean>, closureState[2] as JoinPoint)
        return null
    }
}
