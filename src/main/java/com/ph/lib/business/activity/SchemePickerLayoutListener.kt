/*
 * Hooks the finish text in a picker's custom layout so one tap makes the activity's picker return
 * its data and then dismiss. Nothing happens while pickerView is null.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.TextView

import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R

import com.bigkoo.pickerview.listener.CustomListener

class SchemePickerLayoutListener(
    private val activity: SchemeEditActivity
) : CustomListener {
    override fun customLayout(v: View) {
        val view = v.findViewById<TextView>(R.id.txt_finish)
        view.singleClick(1000L) {
            activity.pickerView?.returnData()
            activity.pickerView?.dismiss()
        }
    }
}
