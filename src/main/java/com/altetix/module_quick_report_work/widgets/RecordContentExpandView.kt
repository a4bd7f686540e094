/*
 * Looks up the child with id left_head_tv and writes the given head text into it, null included.
 */
package com.altetix.module_quick_report_work.widgets

import android.widget.LinearLayout
import android.widget.TextView
import app.res2.ViewIds

class RecordContentExpandView protected constructor() : LinearLayout(null) {
    fun setHeadContent(headContent: String?) {
        val leftHeadTv = findViewById<TextView>(ViewIds.left_head_tv)
        leftHeadTv.text = headContent
    }
}
