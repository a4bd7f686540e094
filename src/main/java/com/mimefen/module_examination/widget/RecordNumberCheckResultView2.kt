/*
 * An ImageView that shows one of two module drawables for a qualified or an unqualified result.
 */
package com.mimefen.module_examination.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mimefen.module_examination.ExamModuleResources

class RecordNumberCheckResultView2 : ImageView {

    /**
     * Only this two-argument constructor is available for inflation from XML, and it forwards -1
     * as the style argument.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * true shows exam_check_qualified and false shows exam_check_dis_qualified, replacing any
     * image set before.
     */
    fun setQualified(qualified: Boolean) {
        if (qualified) {
            setImageResource(ExamModuleResources.exam_check_qualified)
        } else {
            setImageResource(ExamModuleResources.exam_check_dis_qualified)
        }
    }

    private fun initView() {

    }
}
