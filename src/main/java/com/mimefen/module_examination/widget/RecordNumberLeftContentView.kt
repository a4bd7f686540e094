/*
 * A compound view that shows a title and a content text in an inflated layout. Both start from the
 * rnTitle and rnContent XML attributes and can be changed later through the setters.
 */
package com.mimefen.module_examination.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StyleableIds
import com.mimefen.module_examination.ViewIds

class RecordNumberLeftContentView : LinearLayout {

    private var title: String = ""
    private var content: String = ""

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // A missing attribute becomes an empty string, and the typed array is recycled once both
        // values are read.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.RecordNumberLeftContentView)
        title = array.getString(StyleableIds.RecordNumberLeftContentView_rnTitle) ?: ""
        content = array.getString(StyleableIds.RecordNumberLeftContentView_rnContent) ?: ""
        array.recycle()

        // The views are inflated only after both attributes are read, because bindViews writes
        // those values into the new children.
        bindViews()

    }


    private fun bindViews() {
        // Passing true attaches the inflated layout to this view, which is what lets findViewById
        // below find tv_title and tv_content.
        LayoutInflater.from(context)
            .inflate(LayoutIds.exam_widget_record_number_left_content_view, this, true)


        findViewById<TextView>(ViewIds.tv_title).apply {
            setText(title)
        }
        findViewById<TextView>(ViewIds.tv_content).apply {
            setText(content)
        }
    }

    /**
     * The new text is stored in the field and written to tv_content at once.
     */
    fun setContent(content: String) {
        this.content = content
        findViewById<TextView>(ViewIds.tv_content).apply {
            setText(this@RecordNumberLeftContentView.content)
        }

    }

    /**
     * The new text is stored in the field and written to tv_title at once.
     */
    fun setTitle(title: String) {
        this.title = title
        findViewById<TextView>(ViewIds.tv_title).apply {
            setText(this@RecordNumberLeftContentView.title)
        }
    }


}
