/*
 * Toggles the product specification text on the item view between two lines and unlimited lines
 * when tapped, after dropping repeat taps that come within the interval. Like the other click
 * listeners here, each tap first reports a join point to the tracking aspect, and the last click
 * time is kept on the clicked view.
 */
package com.mimefen.module_packing.ui

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_packing.ResourceIds
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SpecExpandClickListener(private val clickedView: View,
                                    private val interval: Long, private  val  itemView: PackingSubmitItemView) : View.OnClickListener {

    companion object {
        /**
         * Created once per class and shared by every click's join point.
         */
        private val ajcStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("ViewClick.kt", SpecExpandClickListener::class.java)
            ajcStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.mimefen.module_packing.ui.PackingSubmitItemView\$initListener\$\$inlined\$singleClick\$2",
                    "android.view.View", "it", "", "void"), 25)
        }
    }

    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(ajcStaticPart, this, this, it)
        ViewAspect.aspectOf().beforeOnClickMethodCall(joinPoint)
        val currentTimeMillis = System.currentTimeMillis()
        // A tap runs only if now minus the last click exceeds the interval: with an interval of
        // 500 and a last click at 3000, a tap at 3400 is dropped and one at 3501 runs.
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + clickedView.getLastClickTime() + "," + (clickedView is Checkable))
        // Checkable views are never throttled; other views only after the interval has passed
        if (currentTimeMillis - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMillis)
            // Toggles the specification text between two lines and fully expanded
            if(itemView.findViewById<AutoSplitTextView>(ResourceIds.txt_product_specification).maxLines == 2){
                itemView.findViewById<AutoSplitTextView>(ResourceIds.txt_product_specification).maxLines = Integer.MAX_VALUE
            }else{
                // Any max-lines value other than 2 takes this branch, so a view that starts fully
                // expanded collapses on the first tap.
                itemView.findViewById<AutoSplitTextView>(ResourceIds.txt_product_specification).maxLines = 2
            }
            AppLogger.log("singleClick 1", "singleClick:" + clickedView.getLastClickTime() + "---" + clickedView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
