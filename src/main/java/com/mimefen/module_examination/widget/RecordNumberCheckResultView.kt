/*
 * A two-option toggle that shows a qualified or an unqualified choice by restyling two child
 * TextViews. The children with ids tv_qualified and tv_unqualified are not inflated here and must
 * come from the layout that holds this view. setQualified only stores the state and repaints; the
 * click listeners then call changedCallback themselves.
 */
package com.mimefen.module_examination.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ViewIds

class RecordNumberCheckResultView : LinearLayout {
    var mQualified = false
        set(value) {
            field = value
        }

    protected constructor() : super(null) {
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * This method never calls changedCallback, so setting the state directly does not notify
     * listeners.
     */
    fun setQualified(qualified: Boolean) {
        mQualified = qualified
        // The chosen side gets white text and its own state background. The other side gets grey
        // text and a default background for its left or right edge.
        if (mQualified) {
            findViewById<TextView>(ViewIds.tv_qualified).run {
                setTextColor(Color.WHITE)
            }
            findViewById<TextView>(ViewIds.tv_unqualified).run {
                setTextColor(Color.parseColor("#a1a1a1"))
            }
            findViewById<TextView>(ViewIds.tv_qualified).run {
                setBackgroundResource(DrawableIds.shape_widget_record_number_check_result_qualified_bg)
            }
            findViewById<TextView>(ViewIds.tv_unqualified).run {
                setBackgroundResource(DrawableIds.shape_widget_record_number_check_result_default_right_bg)
            }
        } else {
            findViewById<TextView>(ViewIds.tv_unqualified).run {
                setTextColor(Color.WHITE)
            }
            findViewById<TextView>(ViewIds.tv_qualified).run {
                setTextColor(Color.parseColor("#a1a1a1"))
            }
            findViewById<TextView>(ViewIds.tv_qualified).run {
                setBackgroundResource(DrawableIds.shape_widget_record_number_check_result_default_left_bg)
            }
            findViewById<TextView>(ViewIds.tv_unqualified).run {
                setBackgroundResource(DrawableIds.shape_widget_record_number_check_result_unqualified_bg)
            }
        }

    }

    /**
     * Read by the click listeners after they update the state; when it is null, no one is
     * notified.
     */
    var changedCallback: OnQualifiedChangedListener? = null
}
