/*
 * A card-number block: it inflates a fixed layout and passes calls through to two children found
 * by id. setData fills the number text, updateState forwards the status flags to the
 * FlowCardImageView tag, and setSize limits the text width to fit the given container width.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ph.lib.business.R

import app.ui.measure.DensityUtils

/**
 * 卡片编号View
 */
class FlowCardContentView : LinearLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.business_flow_card_content, this)
    }

    fun updateState(pause: Boolean, urgent: Boolean, date: String?) {
        // The child is looked up on every call rather than cached.
        val imageView = findViewById<FlowCardImageView>(R.id.img_flowcard_tag)
        imageView.updateState(pause, urgent, date)
    }

    fun setData(content: String) { // 普通卡编号
        val textView = findViewById<TextView>(R.id.txt_card_no)
        textView.text = content
    }

    fun setSize(width: Int) {
        // The width minus a 24dp margin; for example, if 24dp is 48px, a width of 300 gives a max
        // width of 252.
        val targetWidth = width - DensityUtils.dpToPx(24)

        // Fixed 40dp height with the width wrapping the text, so long numbers are capped by
        // maxWidth.
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtils.dpToPx(40)
        )
        val textView = findViewById<TextView>(R.id.txt_card_no)
        textView.maxWidth = targetWidth
        textView.layoutParams = layoutParams
    }
}
