/*
 * Base for click listeners gated by a permission check on a service code and a list of operation
 * codes. The static helper forwards an aspect-wrapped click straight to onClickView and does not
 * use the join point.
 */
package com.ph.report.ui.main

import android.view.View
import com.ph.arch.lib.common.business.utils.PermissionByOrClickListener
import org.aspectj.lang.JoinPoint

/**
 * 报工记录按钮的权限点击事件；PermissionClickClosure 通过 onClickView_aroundBody0 执行被切面包裹的点击。
 */
abstract class PermissionClickListener(serviceCode: String, operateCodes: ArrayList<String>) :
    PermissionByOrClickListener(serviceCode, operateCodes) {

    companion object {
        @JvmStatic
        fun onClickView_aroundBody0(listener: PermissionClickListener, v: View, joinPoint: JoinPoint) {
            listener.onClickView(v)
        }
    }
}
