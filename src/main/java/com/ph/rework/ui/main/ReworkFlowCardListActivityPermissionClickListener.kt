/*
 * Permission-checked click listener that passes its service code and operate code straight to
 * PermissionClickListener. The static helper below runs onClickView for the given listener and
 * view.
 */
package com.ph.rework.ui.main

import android.view.View
import com.ph.arch.lib.common.business.utils.PermissionClickListener
import org.aspectj.lang.JoinPoint

/**
 * 返工记录按钮的权限点击事件；PermissionClickClosure 通过 onClickView_aroundBody0 执行被切面包裹的点击。
 */
abstract class ReworkFlowCardListActivityPermissionClickListener(serviceCode: String, operateCode: String) :
    PermissionClickListener(serviceCode, operateCode) {

    companion object {
        @JvmStatic
        fun onClickView_aroundBody0(listener: ReworkFlowCardListActivityPermissionClickListener, v: View, joinPoint: JoinPoint) {
            listener.onClickView(v)
        }
    }
}
