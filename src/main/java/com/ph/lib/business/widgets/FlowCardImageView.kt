/*
 * A status tag image for an ordinary card that shows one badge chosen by priority: paused first,
 * then urgent, then "today" when the date string falls on the current local date, else a
 * transparent drawable. The constructor reads the initial flags from XML attributes and draws
 * once; updateState repeats the same choice with new values. hasImage tells callers whether a
 * visible badge was set.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView

import com.ph.lib.business.R

import java.util.Calendar

/**
 * 普通卡的状态标签
 */
class FlowCardImageView : ImageView {
    /**
     * These hold only the XML values from construction; updateState does not change them.
     */
    var liv_pause: Boolean = false
    var liv_urgent: Boolean = false
    /**
     * Can become null when the date attribute is absent; isToday treats null the same as empty.
     */
    var liv_date: String? = ""

    /**
     * True for any of the three badges and false only for the transparent fallback.
     */
    var hasImage = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defAttrs: Int) : super(
        context,
        attrs,
        defAttrs
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FlowCardImageView)
        liv_pause = array.getBoolean(R.styleable.FlowCardImageView_liv_pause, false)
        liv_urgent = array.getBoolean(R.styleable.FlowCardImageView_liv_urgent, false)
        liv_date = array.getString(R.styleable.FlowCardImageView_liv_date)
        array.recycle()

        updateImage(liv_pause, liv_urgent, liv_date)
    }

    private fun updateImage(pause: Boolean, urgent: Boolean, date: String?) {
        // The branches are checked in order, so a paused card that is also urgent shows only the
        // pause badge.
        when {
            pause -> {
                hasImage = true
                setImageResource(R.mipmap.business_flow_card_pause)
            }

            urgent -> {
                hasImage = true
                setImageResource(R.mipmap.business_flow_card_urgent)
            }

            isToday(date) -> {
                hasImage = true
                setImageResource(R.mipmap.business_flow_card_today)
            }

            else -> {
                hasImage = false
                setImageResource(R.drawable.business_bg_transpant)
            }
        }
    }

    /**
     * 判断是否今天，规范yyyy-MM-dd xx:xx:xx
     */
    private fun isToday(date: String?): Boolean {
        if (TextUtils.isEmpty(date)) return false

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added before comparing it with the month part of
        // the string.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Only the first 10 characters are kept, dropping any time part after the date.
        val longDate = if ((date?.length ?: 0) >= 10) date?.substring(0, 10) else date
        val substring = longDate?.split("-")
        // Each part goes through toInt, so zero-padded parts such as "05" compare equal to 5; any
        // other number of "-" separated parts gives false.
        return if (substring?.size == 3) {
            year == substring[0].toInt()
                    && month == substring[1].toInt()
                    && day == substring[2].toInt()
        } else {
            false
        }
    }

    fun updateState(pause: Boolean, urgent: Boolean, date: String?) {
        updateImage(pause, urgent, date)
    }

}
