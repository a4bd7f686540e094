package com.ph.arch.lib.base.utils

import android.view.View
import android.widget.Checkable
import app.res.ViewIds

/**
 * The time of a view's last accepted click, kept in its TAG_SINGLE_CLICK_ID tag.
 */
var View.lastClickTime: Long
    @JvmName("lastClickTimeOf") get() = getTag(ViewIds.TAG_SINGLE_CLICK_ID) as? Long ?: 0L
    @JvmName("markLastClickTime") set(value) = setTag(ViewIds.TAG_SINGLE_CLICK_ID, value)

fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

/**
 * A click counts only when more than [time] ms passed since the last accepted one; Checkable
 * views always pass.
 */
fun <T : View> T.singleClick(time: Long = 1000L, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

fun <T : View> T.singleClick(time: Int, block: (T) -> Unit) = singleClick(time.toLong(), block)

fun View.setViewOnClick(listener: View.OnClickListener, time: Long = 1000L) {
    singleClick(time) { listener.onClick(it) }
}
