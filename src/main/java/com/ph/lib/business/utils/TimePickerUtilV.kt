/*
 * Builds the same year-to-second picker as TimePickerUtil, with the same range (January 1 ten
 * years back through now), the same colors and the same string format. The differences are that it
 * inflates the business_layout_select_time_v layout and returns a nullable picker. Confirm
 * delivers a "yyyy-MM-dd HH:mm:ss" string through TimeSelectListenerV, and clear delivers null. In
 * dialog mode the window is styled as a full-width bottom sheet with a white background, and it
 * gets a watermark when debug mode is on.
 */
package com.ph.lib.business.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.business.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimePickerUtilV {

    /**
     * Only the latest built picker is kept; each confirm handler acts on the picker it was built
     * with.
     */
    private var pickerView: TimePickerView? = null

    private class TimeSelectListenerV(val callBack: Callback<String?>): OnTimeSelectListener {
        override fun onTimeSelect(date: Date?, v: View?) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // The same pattern as TimePickerUtil uses, so its parseCalendar can read these strings
            // back.
            callBack.onCall(sdf.format(date))
        }
    }

    /***
     * 生成时间选择器
     */
    fun generageTimePicker(context:Context, callBack: Callback<String?>, showClear:Boolean, isDialog: Boolean): TimePickerView? {
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val startDate = Calendar.getInstance()
        // Month 0 is January. With currentYear N the earliest date is January 1 of N-10, keeping
        // the current time of day.
        startDate.set(currentYear - 10, 0, 1)

        var builtPicker: TimePickerView? = null
        val pickerViewBuilder  = TimePickerBuilder(context, TimeSelectListenerV(callBack))
        pickerViewBuilder.setType(booleanArrayOf(true, true, true, true, true, true))
        pickerViewBuilder.setTextColorOut(Color.parseColor("#979797"))
        pickerViewBuilder.setTextColorCenter(Color.parseColor("#666666"))
        pickerViewBuilder.setSubmitColor(Color.parseColor("#2599F8"))
        // Upper bound is the call's own moment, so later times cannot be chosen, and the wheels
        // start there.
        pickerViewBuilder.setRangDate(startDate, now)
        pickerViewBuilder.setDate(now)
        pickerViewBuilder.isDialog(isDialog)

        // The layout must contain views with ids txt_confirm and txt_clear, because both are
        // looked up and used without null checks.
        pickerViewBuilder.setLayoutRes(R.layout.business_layout_select_time_v, object : CustomListener {
            override fun customLayout(v: View) {
                val txtConfirm = v.findViewById<TextView>(R.id.txt_confirm)
                val txtClear = v.findViewById<TextView>(R.id.txt_clear)
                txtConfirm.singleClick {
                    // Uses the picker built in this call; the result arrives through
                    // TimeSelectListenerV.
                    builtPicker?.returnData()
                }
                txtClear.singleClick {
                    // Clearing bypasses the listener and reports null instead of a time string.
                    callBack.onCall(null)
                }
                if (showClear) {
                    txtClear.visibility = View.VISIBLE
                } else {
                    txtClear.visibility = View.GONE
                }
            }

        })
        // Assigning after build() is why the confirm handler reads builtPicker at click time
        // rather than capturing a value earlier.
        builtPicker = pickerViewBuilder.build()
        pickerView = builtPicker

        // 弹窗模式下设置dialog位置、背景、动画及水印
        if (isDialog) {
            val window = pickerView?.dialog?.window
            // Without a dialog window, position, size, background, animation and watermark are all
            // left unset.
            if (window != null) {
                val layoutParams = pickerView?.dialog?.window?.attributes
                pickerView?.dialog?.window?.setGravity(Gravity.BOTTOM)
                // The window spans the full screen width and wraps the picker's height.
                layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                pickerView?.dialog?.window?.attributes = layoutParams
                //设置dialog背景色
                pickerView?.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                pickerView?.dialog?.window?.setWindowAnimations(R.style.business_bottom_dialog)

                if (BaseApplication.debugMode) {
                    // The let skips the watermark if pickerView is null, where TimePickerUtil uses
                    // a non-null assertion.
                    pickerView?.let {
                        WaterMark.attachToDialog(it.dialog, BaseApplication.pageNames)
                    }
                }
            }
        }

        // Returns the picker stored just above, typed as nullable to match the declared return
        // type.
        return pickerView
    }
}
