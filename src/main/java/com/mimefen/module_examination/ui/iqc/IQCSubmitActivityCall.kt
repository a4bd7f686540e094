/*
 * An AspectJ around closure: run ignores its arguments, takes the activity, a String and the join
 * point from state slots 0–2, and forwards them to IQCSubmitActivity.onSubmitSuccess.
 */
package com.mimefen.module_examination.ui.iqc

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class IQCSubmitActivityCall(state: Array<Any?>) : AroundClosure(state) {

    override fun run(args: Array<Any?>): Any? {
        val activity = this.state[0] as IQCSubmitActivity
        val argument = this.state[1] as String
        val joinPoint = this.state[2] as JoinPoint
        IQCSubmitActivity.onSubmitSuccess(activity, argument, joinPoint)
        return null
    }
}
