/*
 * A FrameLayout that starts hidden. It is shown or hidden through open() and close(), which keep
 * isOpened in step with visibility.
 */
package com.altetix.module_quick_report_work.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 可展开/收起的区域：收起时内容不显示，展开后显示
 */
class ExpandableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var isOpened: Boolean = false
        private set

    init {
        // Runs after the XML attributes are applied, so it overrides any visibility set in the
        // layout.
        visibility = View.GONE
    }

    fun open() {
        isOpened = true
        visibility = View.VISIBLE
    }

    fun close() {
        isOpened = false
        visibility = View.GONE
    }
}
