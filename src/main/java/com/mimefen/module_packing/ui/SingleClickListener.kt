/*
 * Handles the partial packing submit tap, using the same repeat-tap guard as the other listeners
 * but with no permission check. An accepted tap pushes pending key input to the activity and reads
 * the per-box quantity from the edit view. It rejects empty text and non-positive numbers with
 * error toasts. It submits the raw text and the item view's items only when the box counts
 * validate.
 */
package com.mimefen.module_packing.ui

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonEditView
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_packing.ResourceIds
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.math.BigDecimal

class SingleClickListener(private val clickedView: View,
                                    private val interval: Long, private  val  itemView: PackingSubmitItemView) : View.OnClickListener {

    companion object {
        private val ajcStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", SingleClickListener::class.java)
            ajcStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.mimefen.module_packing.ui.PackingSubmitItemView\$initListener\$\$inlined\$singleClick\$1",
                    "android.view.View", "it", "", "void"), 25)
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(ajcStaticPart, this, this, it)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        // A tap runs only if now minus the last click exceeds the interval: with an interval of
        // 500 and a last click at 1000, a tap at 1200 is dropped and one at 1700 runs.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + clickedView.getLastClickTime() + "," + (clickedView is Checkable))
        // Checkable views are never throttled; other views only after the interval has passed
        if (currentTimeMillis - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMillis)
                        itemView.dispatchKeyToActivity()
                        val editNumber = itemView.findViewById<CommonEditView>(ResourceIds.edit_every).getEditText()
                        if(TextUtils.isEmpty(editNumber)){
                            itemView.showErrorToast("装箱数量为空，请输入")
                        }else if((BusinessFormatUtils.toBigDecimal(editNumber)?.signum() ?: 1) <= 0){
                            // signum rejects zero and negatives alike, so "0.00" and "-2" both
                            // land here; a null conversion result counts as 1 and falls through to
                            // the box count check.
                            itemView.showErrorToast("每箱数量请输入大于0的数字")
                        }else if(itemView.validateBoxCounts()){
                            // Partial submit takes the same arguments as the full submit in the
                            // permission listener.
                            itemView.viewModel.submitPartPacking(editNumber, itemView.items)
                        }
            AppLogger.log("singleClick 1", "singleClick:" + clickedView.getLastClickTime() + "---" + clickedView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
