/*
 * Handles the full packing submit tap. After the repeat-tap guard, it checks the operation
 * permission for the given service and operate codes; without that permission it shows a toast on
 * the permission view's context. With permission it pushes pending key input to the activity and
 * reads the per-box quantity. It submits that quantity with the item view's items only when the
 * text is non-empty, not zero and the box counts validate. The empty and zero cases each show
 * their own error toast, while a failed box count check adds no toast in this method.
 */
package com.mimefen.module_packing.ui

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.toast.ToastHelper
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonEditView
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_packing.ResourceIds
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.math.BigDecimal

class PermissionSingleClickListener(private val clickedView: View,
                                    private val interval: Long,private val permissionView: View,private val serviceCode:String,private val operateCode:String,private  val  itemView: PackingSubmitItemView) : View.OnClickListener {

    companion object {
        private val ajcStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", PermissionSingleClickListener::class.java)
            ajcStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.mimefen.module_packing.ui.PackingSubmitItemView\$initListener\$\$inlined\$permissionSingleClick\$1",
                    "android.view.View", "it", "", "void"), 25)
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(ajcStaticPart, this, this, it)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        // A tap runs only if now minus the last click exceeds the interval: with an interval of
        // 500 and a last click at 1000, a tap at 1300 is dropped and one at 1600 runs.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + clickedView.getLastClickTime() + "," + (clickedView is Checkable))
        // Checkable views are never throttled; other views only after the interval has passed
        if (currentTimeMillis - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMillis)
            AppLogger.log("permissionSingleClick 3", "serviceCode:$serviceCode,operateCode:$operateCode")
            if (AppConfig.hasOperationPermission(serviceCode,operateCode)){

                itemView.dispatchKeyToActivity()
                val editNumber = itemView.findViewById<CommonEditView>(ResourceIds.edit_every).getEditText()
                if(TextUtils.isEmpty(editNumber)){
                    itemView.showErrorToast("装箱数量为空，请输入")
                }else if(BusinessFormatUtils.toBigDecimal(editNumber).compareTo(BigDecimal.ZERO) == 0){
                    // compareTo ignores scale, so both "0" and "0.00" reach this toast; only a
                    // value equal to zero is rejected by this branch.
                    itemView.showErrorToast("每箱数量请输入大于0的数字")
                }else if(itemView.validateBoxCounts()){
                    // The raw edit text is passed on, not the parsed BigDecimal.
                    itemView.viewModel.submitPacking(editNumber, itemView.items)
                }

            }else{
                ToastHelper.showNormal(permissionView.context,"您没有该操作的权限，请重新登录或联系管理员")
            }
            AppLogger.log("singleClick 1", "singleClick:" + clickedView.getLastClickTime() + "---" + clickedView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
