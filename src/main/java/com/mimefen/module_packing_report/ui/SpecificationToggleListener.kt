/*
 * Click handler on the product specification text that toggles it between two lines and no line
 * limit. It reports the click to the tracking aspect, drops clicks that come too soon after the
 * last one, and stores the new click time on the target view. The text view is looked up again on
 * the owning PackingSubmitItemView on each access.
 */
package com.mimefen.module_packing_report.ui

import android.view.View
import android.widget.Checkable
import com.mimefen.module_packing_report.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_packing_report.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SpecificationToggleListener(private val target: View, private val clickInterval: Long, private val owner: PackingSubmitItemView) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports the click to the tracking aspect before handling it
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Ignores repeated clicks within the interval, except on checkable views
        if (currentTimeMillis - target.getLastClickTime() > clickInterval || target is Checkable) {
            target.setLastClickTime(currentTimeMillis)
            val specTv = target as AutoSplitTextView
            // Only a limit of exactly 2 expands; any other limit, such as 5, collapses to 2, so
            // the first tap on a view not at 2 collapses it.
            if (owner.findViewById<AutoSplitTextView>(R.id.txt_product_specification).maxLines == 2) {
                owner.findViewById<AutoSplitTextView>(R.id.txt_product_specification).maxLines = Int.MAX_VALUE
            } else {
                owner.findViewById<AutoSplitTextView>(R.id.txt_product_specification).maxLines = 2
            }

            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", SpecificationToggleListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.mimefen.module_packing_report.ui.PackingSubmitItemView\$initListener\$\$inlined\$singleClick\$1", "android.view.View", "it", "", "void"), 25)
        }
    }
}
