/*
 * Click handler for deleting a box: after tracking and dropping repeated clicks, it asks the
 * owning PackingSubmitItemView for its key and, if there is one, shows a confirmation dialog. The
 * removal itself happens later in DeleteConfirmListener, which receives this listener and reads
 * its public owner and index, so both must still point at the right box when the user confirms.
 */
package com.mimefen.module_packing_report.ui

import android.view.View
import android.widget.Checkable
import androidx.fragment.app.FragmentActivity
import com.mimefen.module_packing_report.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.gartedor.lib.tracker.point.ViewAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class UpdateOperatorClickListener(private val target: View, private val clickInterval: Long, val owner: PackingSubmitItemView, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports the click to the tracking aspect before handling it
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Ignores repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            val bean = owner.getKey()
            // A null key shows no dialog, so nothing can be deleted.
            if (bean != null) {
                val dlg = ConfirmDialog.create("删除流转卡", "确认要删除当前流转卡吗？删除后已经填写的内容将无法找回。")
                dlg.setCallback(DeleteConfirmListener(bean, this))
                // The cast throws ClassCastException if the resolved activity is not a
                // FragmentActivity.
                val supportFragmentManager = (FragmentActivityResolver.findFragmentActivity(owner.context) as FragmentActivity).supportFragmentManager
                dlg.show(supportFragmentManager, "ConfirmDialog")
            }
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            // Built once per class and reused for every click's join point.
            val factory = Factory("ViewClick.kt", UpdateOperatorClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.mimefen.module_packing_report.ui.PackingSubmitItemView\$updateOperatorView\$\$inlined\$singleClick\$1", "android.view.View", "it", "", "void"), 25)
        }
    }
}
