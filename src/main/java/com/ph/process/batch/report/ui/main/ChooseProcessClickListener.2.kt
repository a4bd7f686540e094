/*
 * Opens the process-selection screen by navigating through ARouter to the "/home/choose/process"
 * route on every click.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 选择工序监听
 */
object ChooseProcessClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ARouter.getInstance().build("/home/choose/process").navigation()
    }
}
