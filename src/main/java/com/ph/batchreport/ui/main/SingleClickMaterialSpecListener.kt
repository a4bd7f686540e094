/*
 * Switches the material spec text between 2 lines and unlimited lines on tap, ignoring repeat taps
 * inside the delay window. The last accepted click time is stored on the view itself, and the
 * check and the result are both logged.
 */
package com.ph.batchreport.ui.main

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.batchreport.R
import app.res.ViewIds

class SingleClickMaterialSpecListener(private val delay: Long, private val self: BatchReportWorkActivityV2) : View.OnClickListener {
    override fun onClick(it: View) {
        val currentTimeMillis: Long = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + it.getLastClickTime() + "," + (it is Checkable)
        )
        // With a delay of 1000, a tap 400 ms after the last accepted one returns early; Checkable
        // views are never held back.
        if ((currentTimeMillis - it.getLastClickTime() <= delay) && (it !is Checkable)
        ) {
            return
        }
        // Stored before toggling, so the next tap is measured from this accepted one.
        it.setLastClickTime(currentTimeMillis)
        val material_spec: TextView = it as TextView
        // Any line count other than 2, such as Int.MAX_VALUE after expanding, collapses back to 2.
        if (self.findViewById<TextView>(R.id.txt_material_spec).maxLines == 2) {
            self.findViewById<TextView>(R.id.txt_material_spec).maxLines = Int.MAX_VALUE
        } else {
            self.findViewById<TextView>(R.id.txt_material_spec).maxLines = 2
        }
        AppLogger.log(
            "singleClick 1", "singleClick:" + it.getLastClickTime()
                .toString() + "---" + it.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()
        )
    }
}
