/*
 * Click handler for the packing submit button: it reports the click to the tracking aspect, drops
 * repeated clicks, checks the operation permission, then validates the per-box quantity and asks
 * the view model to report packing. The quantity field, box list and view model all live on the
 * owning PackingSubmitItemView, while the last-click time is stored on the target view itself. The
 * join-point static part is built once per class and reused for every click.
 */
package com.mimefen.module_packing_report.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.mimefen.module_packing_report.ViewIds
import app.toast.ToastHelper
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonEditView
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_packing_report.R
import java.math.BigDecimal
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PermissionSingleClickListener(private val target: View, private val clickInterval: Long, private val permissionView: View, private val serviceCode: String, private val operateCode: String, private val owner: PackingSubmitItemView) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports the click to the tracking aspect before handling it
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Ignores repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - target.getLastClickTime() > clickInterval || target is Checkable) {
            // Stored before the permission check, so a denied click still restarts the interval.
            target.setLastClickTime(currentTimeMillis)
            AppLogger.log("permissionSingleClick 3", "serviceCode:" + serviceCode + ",operateCode:" + operateCode)
            if (AppConfig.hasOperationPermission(serviceCode, operateCode)) {
                val btnSubmit = permissionView as Button
                // clearGroup in the activity is an empty hook, so this moves nothing on screen.
                owner.navigateToReport()
                val editView = owner.findViewById<CommonEditView>(R.id.edit_every)
                val strQty = editView.getEditText()
                if (TextUtils.isEmpty(strQty)) {
                    owner.showToast("装箱数量为空，请输入")
                } else if (BusinessFormatUtils.toBigDecimal(strQty).compareTo(BigDecimal.ZERO) == 0) {
                    owner.showToast("每箱数量请输入大于0的数字")
                } else if (owner.validateBoxQty()) {
                    owner.viewModel.reportPacking(strQty, owner.boxes)
                }
            } else {
                ToastHelper.showNormal(permissionView.context, "您没有该操作的权限，请重新登录或联系管理员")
            }
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Built once per class and shared by every click; makeJP pairs it with this listener and
         * the clicked view.
         */
        init {
            val factory = Factory("ViewClick.kt", PermissionSingleClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.mimefen.module_packing_report.ui.PackingSubmitItemView\$initListener\$\$inlined\$permissionSingleClick\$1", "android.view.View", "it", "", "void"), 25)
        }
    }
}
