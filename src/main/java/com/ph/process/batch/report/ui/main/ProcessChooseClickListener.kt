/*
 * Stateless singleton: every tap opens the /home/choose/process route through ARouter, whichever
 * view was tapped.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ProcessChooseClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        ARouter.getInstance().build("/home/choose/process").navigation()
    }
}
