/*
 * Mirrors InitViewSingleClick1, but each accepted click marks the result view as unqualified and
 * reports false to its callback. Clicks repeated within time milliseconds are dropped unless the
 * view is Checkable.
 */
package com.mimefen.module_examination.widget

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.lastClickTime
import com.mimefen.module_examination.ViewIds

class InitViewSingleClick2(private val view: View, private val time:Long,private val resultView: RecordNumberCheckResultView) : View.OnClickListener {



    override fun onClick(it: View) {
        val currentTimeMilles = System.currentTimeMillis()
        Logger.logMessage("singleClick 1","OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${view.lastClickTime},${view is Checkable}")
        // The same window applies: with time 500 and a last click at 1000, a click at 1400 is
        // dropped and one at 1600 passes.
        if (currentTimeMilles - view.lastClickTime > time || view is Checkable) {
            view.lastClickTime = currentTimeMilles
            (view as TextView).run {
                resultView.setQualified(false)
                resultView.changedCallback?.onQualifiedChanged(false)
            }
            Logger.logMessage("singleClick 1","singleClick:${view.lastClickTime}---${view.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
        }
    }
}
