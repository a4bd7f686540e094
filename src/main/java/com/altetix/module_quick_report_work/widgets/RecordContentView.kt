/*
 * A row widget made of a head label, a content label and an expand button, all found by id inside
 * an inflated layout. Both constructors end in the three-argument one, which inflates the layout
 * and then applies the XML attributes through the public setters. The setters therefore depend on
 * inflation having already happened, since each one looks up its child with findViewById. Callers
 * can later change the content, attach a click handler to the expand button and show or hide that
 * button.
 */
package com.altetix.module_quick_report_work.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.res.quickreport.LayoutIds
import app.res.quickreport.StyleableIds
import app.res2.ViewIds

class RecordContentView : LinearLayout {
    /**
     * Passes -1 as defStyle, so only the attributes given in the AttributeSet are applied.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Inflation has to come first, because loadAttributes calls setters that look up children
        // which exist only after the layout is attached to this view.
        inflateLayout(context)
        loadAttributes(attrs)
    }

    private fun inflateLayout(context: Context?) {
        LayoutInflater.from(context).inflate(LayoutIds.quick_report_item_content_layout, this, true)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.quick_report_RecordContentView)
        val headContent = array.getString(StyleableIds.quick_report_RecordContentView_quick_report_rc_head)
        val expandVisibility = array.getBoolean(StyleableIds.quick_report_RecordContentView_quick_report_rc_expand_visible, false)
        // A default of -1 means "not given": setExpandRotation ignores negative values, so the
        // button keeps the rotation from its layout unless the XML sets 0 or more.
        val expandRotation = array.getFloat(StyleableIds.quick_report_RecordContentView_quick_report_rc_expand_rotation, -1f)
        // The values have already been copied into locals, so the array can be recycled before the
        // setters run.
        array.recycle()
        setHeadContent(headContent)
        setExpandState(expandVisibility)
        setExpandRotation(expandRotation)
    }

    fun setHeadContent(headContent: String?) {
        val leftHeadTv = findViewById<TextView>(ViewIds.left_head_tv)
        leftHeadTv.text = headContent
    }

    /**
     * Returns this so that calls can be chained after the content is set.
     */
    fun setContent(content: String?): RecordContentView? {
        val contentTextView = findViewById<TextView>(ViewIds.conetent_tv)
        contentTextView.text = content
        return this
    }

    fun setExpandClickListener(clickListener: OnClickListener) {
        findViewById<View>(ViewIds.expand_ib).setOnClickListener(clickListener)
    }

    /**
     * INVISIBLE hides the button but keeps its space in the row, so the content does not shift,
     * and disabling it stops clicks while it is hidden.
     */
    fun setExpandState(expanded: Boolean) {
        val iBtn = findViewById<ImageButton>(ViewIds.expand_ib)
        iBtn.visibility = if (expanded) VISIBLE else INVISIBLE
        iBtn.isEnabled = expanded
    }

    private fun setExpandRotation(degrees: Float) {
        if (degrees < 0) {
            return
        }
        findViewById<View>(ViewIds.expand_ib).rotation = degrees
    }

    /**
     * 设置内容，宽度最多12个字符，单行显示，超出部分省略
     */
    fun setMaxShowContent(content: String?) {
        val contentTextView = findViewById<TextView>(ViewIds.conetent_tv)
        // These settings stay on the TextView, so a later setContent call also shows one line that
        // is cut off after 12 ems.
        contentTextView.maxEms = 12
        findViewById<TextView>(ViewIds.conetent_tv)!!.setSingleLine(true)
        findViewById<TextView>(ViewIds.conetent_tv)!!.ellipsize = TextUtils.TruncateAt.END
        contentTextView.text = content
    }
}
