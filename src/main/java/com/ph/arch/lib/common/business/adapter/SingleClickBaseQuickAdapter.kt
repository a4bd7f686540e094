/*
 * Throttles item clicks for each item view. A click reaches BaseQuickAdapter only when more than
 * one second has passed since the last accepted click, whose time is stored on that view.
 */
package com.ph.arch.lib.common.business.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import kotlin.math.abs

/**
 * 单次点击监听列表控件
 */
abstract class SingleClickBaseQuickAdapter<T, K : BaseViewHolder>(
    @LayoutRes layoutResId: Int,
    data: List<T>?
) : BaseQuickAdapter<T, K>(layoutResId, data) {
    /**
     * 点击式样: 1s内只响应一次点击事件
     */
    override fun setOnItemClick(v: View, position: Int) {
        val nowTimeMillis = System.currentTimeMillis()
        AppLogger.log("singleClick", "OnItemClick currentTimeMilles:$nowTimeMillis,lastClickTime:${v.getLastClickTime()}")
        // The time is stored only for accepted clicks, so ignored taps don't extend the window.
        // For example, with the last click at 5000 ms, a tap at 5800 (difference 800) is dropped
        // and a tap at 6100 (difference 1100) is handled.
        if (abs(nowTimeMillis - v.getLastClickTime()) > 1000) {
            // 记录上次点击时间
            v.setLastClickTime(nowTimeMillis)
            super.setOnItemClick(v, position)
            AppLogger.log("singleClick", "singleClick:${v.getLastClickTime()}")
        }
    }
}
