/*
 * Inflates a card-header layout into this LinearLayout and lets callers size and fill its one
 * TextView. Every constructor chains into the three-argument one, which inflates the layout once,
 * and setData copies the bean's defaultName into that TextView.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.measure.dpToPx
import com.ph.lib.business.R
import com.ph.lib.business.bean.DynamicColumnBean

class FlowCardTopView:LinearLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.business_flow_card_top, this)
    }

    fun setFlowMaxWidth(maxWidth: Int, maxHeight: Int = 0) {
        // Width wraps the text and height is fixed at 40 dp converted to pixels, so a long label
        // is limited only by maxWidth.
        val layoutPrams = LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(40))
        findViewById<TextView>(R.id.tv_flow_card).maxWidth = maxWidth
        findViewById<TextView>(R.id.tv_flow_card).layoutParams = layoutPrams
    }

    fun setData(topData: DynamicColumnBean) {
        val textView = findViewById<TextView>(R.id.tv_flow_card)
        textView.text = topData.defaultName
    }


}
