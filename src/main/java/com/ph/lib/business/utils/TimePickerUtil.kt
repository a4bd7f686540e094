/*
 * Builds a wheel picker for year through second, limited to the span from January 1 ten years back
 * up to the moment of the call. The picker uses a custom layout with a confirm button and an
 * optional clear button. Confirm hands the chosen moment to the caller's Callback as a "yyyy-MM-dd
 * HH:mm:ss" string, and clear hands it null. In dialog mode the window is pinned to the bottom at
 * full width with a white background and an animation, plus a watermark in debug mode.
 * parseCalendar turns such a string back into a Calendar.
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

/**
 * Holds only the most recently built picker; each call to generageTimePicker replaces it, while
 * each picker's confirm handler acts on the picker it belongs to.
 */
object TimePickerUtil {

    private var pickerView: TimePickerView? = null

    private class TimeSelectListener(val callBack: Callback<String?>): OnTimeSelectListener {
        override fun onTimeSelect(date: Date?, v: View?) {
            // This pattern matches the one in parseCalendar, so a delivered string can be parsed
            // back into the same moment to the second.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            callBack.onCall(sdf.format(date))
        }

    }

    fun parseCalendar(timeStr: String): Calendar {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val calendar = Calendar.getInstance()
        try {
            // On a malformed string the exception is only printed, and the calendar keeps the
            // current time, so bad input yields "now" instead of failing.
            calendar.time = sdf.parse(timeStr)
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return calendar
    }
    /***
     * 生成时间选择器
     */
    fun generageTimePicker(context:Context, callBack: Callback<String?>, showClear:Boolean, isDialog: Boolean): TimePickerView {
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val startDate = Calendar.getInstance()
        // Months are zero-based, so this means January 1. With currentYear N the range starts in
        // year N-10. The hour, minute and second are left at their current values, because this
        // overload only sets the date fields.
        startDate.set(currentYear - 10, 0, 1)

        val pickerViewBuilder  = TimePickerBuilder(context, TimeSelectListener(callBack))
        // The six flags switch on the year, month, day, hour, minute and second wheels.
        pickerViewBuilder.setType(booleanArrayOf(true, true, true, true, true, true))
        pickerViewBuilder.setTextColorOut(Color.parseColor("#979797"))
        pickerViewBuilder.setTextColorCenter(Color.parseColor("#666666"))
        pickerViewBuilder.setSubmitColor(Color.parseColor("#2599F8"))
        // The range ends at now, so no future time can be picked, and the wheels open on the
        // present.
        pickerViewBuilder.setRangDate(startDate, now)
        pickerViewBuilder.setDate(now)
        pickerViewBuilder.isDialog(isDialog)
        // Declared before the layout listener so the confirm lambda can capture it, and assigned
        // only after build().
        var builtPicker: TimePickerView? = null

        pickerViewBuilder.setLayoutRes(R.layout.business_layout_select_time, object : CustomListener {
            override fun customLayout(v: View) {
                val txtConfirm = v.findViewById<TextView>(R.id.txt_confirm)
                val txtClear = v.findViewById<TextView>(R.id.txt_clear)
                txtConfirm.singleClick {
                    // Reads this builder's own picker at click time; returnData delivers the selection
                    // through TimeSelectListener.
                    builtPicker?.returnData()
                }
                // Clear skips TimeSelectListener and sends null, so callers must handle a null
                // result as "no time".
                txtClear.singleClick {
                    callBack.onCall(null)
                }
                // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
                if (showClear) {
                    txtClear.visibility = View.VISIBLE
                } else {
                    txtClear.visibility = View.GONE
                }
            }

        })
        builtPicker = pickerViewBuilder.build()
        pickerView = builtPicker

        // 弹窗模式下设置dialog位置、背景、动画及水印
        if (isDialog) {
            // If the dialog or its window is absent, all of the styling below is skipped.
            val window = pickerView?.dialog?.window
            if (window != null) {
                val layoutParams = pickerView?.dialog?.window?.attributes
                pickerView?.dialog?.window?.setGravity(Gravity.BOTTOM)
                // Fills the screen width, while the height follows the picker's content.
                layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                pickerView?.dialog?.window?.attributes = layoutParams
                //设置dialog背景色
                pickerView?.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                pickerView?.dialog?.window?.setWindowAnimations(R.style.business_bottom_dialog)

                // In debug mode only, the dialog is overlaid with the page names from
                // BaseApplication.
                if (BaseApplication.debugMode) {
                    WaterMark.attachToDialog(pickerView!!.dialog, BaseApplication.pageNames)
                }
            }
        }


        // Returns the picker just built and stored; the assertion relies on the assignment a few
        // lines above.
        return pickerView!!
    }

}
