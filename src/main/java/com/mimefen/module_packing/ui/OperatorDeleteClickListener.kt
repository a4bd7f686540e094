/*
 * Handles a delete tap on an item view's operator row and ignores repeat taps that arrive within
 * the interval. Each click first reports a join point to the tracking aspect. When the tap is
 * accepted and the item view holds a key, it opens a confirmation dialog, and
 * DeleteConfirmListener does the actual removal. The item view and index are public so that
 * listener can reach them.
 */
package com.mimefen.module_packing.ui

import android.view.View
import android.widget.Checkable
import androidx.fragment.app.FragmentActivity
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.gartedor.lib.tracker.point.ViewAspect
import app.res.ViewIds
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OperatorDeleteClickListener(private val clickedView: View,
                                  private val interval: Long, val itemView: PackingSubmitItemView,val index: Int) : View.OnClickListener {

    companion object {
        /**
         * Created once when the class loads and shared by every click's join point; it describes
         * the onClick signature passed to the tracking aspect.
         */
        private val ajcStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", OperatorDeleteClickListener::class.java)
            ajcStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.mimefen.module_packing.ui.PackingSubmitItemView\$updateOperatorView\$\$inlined\$singleClick\$1",
                    "android.view.View", "it", "", "void"), 25)
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(ajcStaticPart, this, this, it)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        // The guard below runs the tap only when now minus the last click exceeds the interval:
        // with an interval of 500 and a last click at 1000, a tap at 1400 is dropped, one at 1501
        // runs, and a gap of exactly 500 is dropped.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + clickedView.getLastClickTime() + "," + (clickedView is Checkable))
        // Checkable views are never throttled; other views only after the interval has passed
        if (currentTimeMillis - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            // Recorded before the dialog step, so a tap still starts a new interval even when no
            // dialog is shown.
            clickedView.setLastClickTime(currentTimeMillis)
            // With a null key no dialog appears, though the click time is already stored.
            itemView.key?.let {
                val dialog = ConfirmDialog.create("删除流转卡", "确认要删除当前流转卡吗？删除后已经填写的内容将无法找回。")
                dialog.setCallback(DeleteConfirmListener(it,this@OperatorDeleteClickListener))
                (FragmentActivityResolver.findFragmentActivity(itemView.context) as FragmentActivity)
                    .supportFragmentManager
                    .let { fm -> dialog.show(fm, "ConfirmDialog") }
            }

            AppLogger.log("singleClick 1", "singleClick:" + clickedView.getLastClickTime() + "---" + clickedView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
