/*
 * Navigates to the ARouter route /home/choose/process on every tap, ignoring which view was
 * clicked.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object ChooseProcessClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/home/choose/process")
            .navigation()
    }
}
