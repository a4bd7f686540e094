/*
 * Builds a date-only picker whose range runs from January 1 ten years back up to today and whose
 * initial selection is today. The picker reports its choice to the caller's callback as a
 * "yyyy-MM-dd" string, or null when clear is tapped. It uses a custom layout whose confirm button
 * makes the picker deliver its selected date. The result is stored in the shared pickerView field,
 * which each call overwrites, and in dialog mode the picker is styled as a full-width sheet
 * anchored to the bottom. parseDate reads the same format back into a Calendar.
 */
package com.ph.lib.business.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.lib.business.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @Description: 日期选择器工具类
 */
object DatePickerUtil {

    /**
     * Holds the most recently built picker; each call replaces the previous one.
     */
    private var pickerView: TimePickerView? = null

    /**
     * 生产日期选择器
     * @param callBack 选择日期回调 返回 yyyy-MM-dd
     * @param showClear 显示清空按钮
     * @param isDialog 以底部弹窗的方式打开选择器
     */
    fun createTimePicker(
        context: Context,
        callBack: Callback<String?>,
        showClear: Boolean,
        isDialog: Boolean
    ): TimePickerView {
        val currentDate = Calendar.getInstance()
        val currentYear = currentDate.get(Calendar.YEAR)
        val startDate = Calendar.getInstance()
        // Months are zero-based, so month 0 with day 1 is January 1 of the year ten before the
        // current one.
        startDate.set(currentYear - 10, 0, 1)
        // The layout callback runs during build(), before the picker exists, so its click handlers
        // capture this local; it is set in also() right after build and is filled in before any
        // click can happen.
        var picker: TimePickerView? = null
        pickerView = TimePickerBuilder(
            context
        ) { date, v ->
            run {
                // A new formatter is made for each selection, and the locale is fixed so the
                // digits and the pattern do not depend on device settings.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                callBack.onCall(sdf.format(date))
            }
        }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setTextColorOut(Color.parseColor("#979797"))
            .setTextColorCenter(Color.parseColor("#666666"))
            .setDividerColor(Color.parseColor("#2599F8"))
            .setRangDate(startDate, currentDate)
            .setDate(currentDate)
            .isDialog(isDialog)
            .setLayoutRes(R.layout.business_layout_select_time) { v ->
                val txt_confirm = v.findViewById<TextView>(R.id.txt_confirm)
                val txtClear = v.findViewById<TextView>(R.id.txt_clear)
                txt_confirm.singleClick(1000) {
                    picker?.returnData()
                }
                txtClear.singleClick(1000) {
                    // Clear sends null straight to the callback without reading the wheels.
                    callBack.onCall(null)
                }
                // The clear button is hidden entirely, not just disabled, when showClear is false.
                if (showClear) {
                    txtClear.visibility = View.VISIBLE
                } else {
                    txtClear.visibility = View.GONE
                }
            }.build().also { picker = it }
        // The window is resized and styled only in dialog mode.
        if (isDialog) {
            pickerView?.dialog?.window?.run {
                // The attributes are read, widened to match the parent with content height, and
                // assigned back so that the window applies them.
                val layoutParams = pickerView?.dialog?.window?.attributes
                setGravity(Gravity.BOTTOM)
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = layoutParams
                // -0x1 is 0xFFFFFFFF, which is opaque white.
                setBackgroundDrawable(ColorDrawable(-0x1))
                setWindowAnimations(R.style.business_bottom_dialog)
                if (BaseApplication.debugMode) {
                    WaterMark.attachToDialog(pickerView!!.dialog, BaseApplication.pageNames)
                }
            }
        }
        // This cannot be null, because the field was assigned by build() above.
        return pickerView!!
    }

    /**
     * 解析string 为本地时
     */
    fun parseDate(timeStr: String): Calendar {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val calendar = Calendar.getInstance()
        try {
            var date: Date? = sdf.parse(timeStr)
            // If the text does not parse, the exception is printed and the calendar keeps the
            // current time.
            calendar.time = date
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return calendar
    }
}
