/*
 * Inflates a layout that shows a line of group text next to a query control. setData fills the
 * text and routes clicks on the query control to the callback through singleClick. setView
 * controls whether the query control is shown.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R

class GroupContentView : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.business_group_content, this)
    }

    fun setData(content: String, callback: () -> Unit) {
        val tv = findViewById<TextView>(R.id.txt_groups)
        tv.text = content
        findViewById<TextView>(R.id.txt_query).singleClick {
            callback?.invoke()
        }
    }

    /**
     * num is passed straight through as a visibility value, so callers must pass View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    fun setView(num: Int) {
        findViewById<TextView>(R.id.txt_query).visibility = num
    }
}
