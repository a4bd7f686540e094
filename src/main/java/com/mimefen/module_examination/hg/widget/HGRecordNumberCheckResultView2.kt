/*
 * ImageView that shows one of two check icons for a qualified or unqualified result; it keeps no
 * state, so the icon changes only when setQualified is called again.
 */
package com.mimefen.module_examination.hg.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mimefen.module_examination.drawable.ExamHgResources

class HGRecordNumberCheckResultView2 : ImageView {
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
    }


    fun setQualified(qualified: Boolean) {
        setImageResource(
            if (qualified) ExamHgResources.exam_check_qualified else ExamHgResources.exam_check_dis_qualified
        )
    }
}
