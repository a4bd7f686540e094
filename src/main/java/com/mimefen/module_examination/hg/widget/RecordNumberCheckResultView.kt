/*
 * Two-segment qualified/unqualified toggle whose segments are TextViews from the inflated layout.
 * onFinishInflate wires their clicks once the children exist; a click restyles both segments
 * through setQualified and then reports the choice to changedCallback. Calling setQualified from
 * code restyles without notifying the callback.
 */
package com.mimefen.module_examination.hg.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_examination.drawable.DrawableRes2
import com.mimefen.module_examination.drawable.ExamHgResourceIds

/**
 *@描述 实测录入检测结果状态View
 */
class RecordNumberCheckResultView : LinearLayout {

    /** 合格状态 */
    private var qualifiedState = false

    var changedCallback: ChangedCallback? = null

    /**
     * The setter only stores the flag; unlike setQualified it leaves colors and backgrounds
     * unchanged, so the view can show the opposite of mQualified until setQualified runs.
     */
    var mQualified: Boolean
        get() {
            return qualifiedState
        }
        set(value) {
            qualifiedState = value
        }

    /**
     * 设置状态
     */
    fun setQualified(isQualified: Boolean) {
        qualifiedState = isQualified
        // Each branch styles both segments, white text and the state's background on the chosen
        // one, grey text and a neutral left or right shape on the other, so nothing from the
        // previous state survives.
        if (qualifiedState) {
            findViewById<TextView>(ExamHgResourceIds.tv_qualified).setTextColor(Color.WHITE)
            findViewById<TextView>(ExamHgResourceIds.tv_unqualified)
                .setTextColor(Color.parseColor("#a1a1a1"))
            findViewById<TextView>(ExamHgResourceIds.tv_qualified).setBackgroundResource(
                DrawableRes2.shape_widget_record_number_check_result_qualified_bg
            )
            findViewById<TextView>(ExamHgResourceIds.tv_unqualified).setBackgroundResource(
                DrawableRes2.shape_widget_record_number_check_result_default_right_bg)
        } else {
            findViewById<TextView>(ExamHgResourceIds.tv_unqualified).setTextColor(Color.WHITE)
            findViewById<TextView>(ExamHgResourceIds.tv_qualified).setTextColor(Color.parseColor("#a1a1a1"))
            findViewById<TextView>(ExamHgResourceIds.tv_qualified).setBackgroundResource(
                DrawableRes2.shape_widget_record_number_check_result_default_left_bg)
            findViewById<TextView>(ExamHgResourceIds.tv_unqualified).setBackgroundResource(
                DrawableRes2.shape_widget_record_number_check_result_unqualified_bg
            )
        }
    }

    /**
     * The lookups need the inflated children, hence the call from onFinishInflate rather than from
     * a constructor.
     */
    private fun initView() {
        // 点击切换合格状态并通知回调
        findViewById<TextView>(ExamHgResourceIds.tv_qualified).run {
            singleClick {
                setQualified(true)
                // State is updated before the callback, so a listener reading mQualified sees the
                // new value.
                changedCallback?.onChanged(true)
            }
        }

        findViewById<TextView>(ExamHgResourceIds.tv_unqualified).run {
            singleClick {
                setQualified(false)
                changedCallback?.onChanged(false)
            }
        }
    }

    protected constructor() : super(null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

}
