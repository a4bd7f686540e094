/*
 * Receives the ARouter navigation outcome for one tapped tile: arrival needs no action, while a
 * lost route shows a toast naming that tile's iconName.
 */
package com.ph.main.ui

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.ph.main.models.HomeBean

import app.toast.ToastHelper

class ModuleNavCallback(
        private val activity: MainActivity,
        private val bean: HomeBean
) : NavCallback() {

    override fun onArrival(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
        ToastHelper.showNormal(activity.self, "对应的模块没有添加进来${bean.iconName}")
    }
}
