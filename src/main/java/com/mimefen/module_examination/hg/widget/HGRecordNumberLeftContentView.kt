/*
 * Compound view that inflates a title and content TextView pair into this LinearLayout, taking
 * their initial text from two XML attributes that default to empty strings. The setters keep each
 * backing field and its shown text in step.
 */
package com.mimefen.module_examination.hg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.StyleableIds

/**
 *@描述 左侧标题、内容控件
 */
class HGRecordNumberLeftContentView(context: Context, attr: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attr, defStyleAttr) {

    /**
     * These initializers must stay above the init block: Kotlin runs them in declaration order, so
     * placed below it they would reset the attribute values to empty.
     */
    private var title = ""
    private var content = ""

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    init {

        context.obtainStyledAttributes(attr, StyleableIds.RecordNumberLeftContentView).run {
            title = this.getString(StyleableIds.RecordNumberLeftContentView_rnTitle) ?: ""
            content = this.getString(StyleableIds.RecordNumberLeftContentView_rnContent) ?: ""
            recycle()
        }

        initViews()
    }


    private fun initViews() {
        // attachToRoot true makes the inflated children part of this view, which the findViewById
        // calls then search.
        LayoutInflater.from(context)
            .inflate(LayoutIds.hg_exam_widget_record_number_left_content_view, this, true)

        findViewById<TextView>(ExamHgResourceIds.tv_title).text = title
        findViewById<TextView>(ExamHgResourceIds.tv_content).text = content
    }

    fun setContent(content: String) {
        this.content = content
        findViewById<TextView>(ExamHgResourceIds.tv_content).text = content
    }

    fun setTitle(title: String) {
        this.title = title
        findViewById<TextView>(ExamHgResourceIds.tv_title).text = title
    }

}
