/*
 * Runs a MainActivity method body for an AspectJ around advice: run reads the saved state array as
 * target activity, HomeBean and join point, in that order, calls homeBeanAroundBody and returns
 * null.
 */
package com.ph.main.ui

import com.ph.main.models.HomeBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 切面环绕闭包：取出织入时保存的参数，执行 MainActivity 中的原方法体
 */
class MainActivityHomeBeanClosure(array: Array<Any?>?) : AroundClosure(array) {

    override fun run(array: Array<Any?>?): Any? {
        val target = state[0] as MainActivity
        val homeBean = state[1] as HomeBean
        val joinPoint = state[2] as JoinPoint
        MainActivity.homeBeanAroundBody(target, homeBean, joinPoint)
        return null
    }
}
