/*
 * Builds a table header row from a list of column configs. bindTopData first clears the trl_table
 * row and then adds one view per column, in list order. Which view it adds depends on the type
 * that ColumnTypeResolver returns for the column's code: a FlowCardTopView, a clickable
 * TextImageView, or a plain bold TextView. It then appends a settings icon at the end of the row.
 * Every column gets half of its configured width, and only the first column gets a left margin.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.measure.dpToPx
import app.report.columns.DrawableIds
import app.report.columns.DrawableIds2
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.utils.ColumnTypeResolver

/**
 * 申请人动态头部
 */
class CustomerDynamicColumnTopView : LinearLayout {

    var callback: Callback<View>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * The two-argument constructor passes -1 as defStyleAttr. Both paths inflate the header
     * layout, so the trl_table row exists before bindTopData looks it up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(LayoutRes2.business_common_customer_dynamic_column_top, this)
    }

    /**
     * Width and the flow's max width both use item.width.toInt() / 2 with integer division, so a
     * configured width of 75 becomes 37 dp. The right margin is always applied.
     */
    private fun bindFlowCardView(flowCardTopView: FlowCardTopView, item: DynamicColumnBean, index: Int) {
        // 宽度取配置宽度的二分之一
        val layoutParams = LinearLayout.LayoutParams(dpToPx(item.width.toInt() / 2), LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = dpToPx(item.marginRight)
        // Only the first column gets the configured left margin, so the row is indented once
        // rather than before every column.
        if (index == 0) {
            layoutParams.leftMargin = dpToPx(item.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        flowCardTopView.layoutParams = layoutParams

        flowCardTopView.setData(item)
        flowCardTopView.gravity = Gravity.CENTER
        flowCardTopView.setFlowMaxWidth(dpToPx(item.width.toInt() / 2))
    }

    private fun bindTextImageView(textImageView: TextImageView, item: DynamicColumnBean, index: Int) {
        val layoutParams = LayoutParams(dpToPx(item.width.toInt() / 2), LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = dpToPx(item.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = dpToPx(item.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textImageView.layoutParams = layoutParams
        textImageView.setGravity(Gravity.CENTER)
        // A null defaultName is shown as an empty string.
        textImageView.setContent(item.defaultName ?: "")
    }

    private fun bindTextView(textView: TextView, item: DynamicColumnBean, index: Int) {
        val layoutParams = LayoutParams(dpToPx(item.width.toInt() / 2), LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = dpToPx(item.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = dpToPx(item.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textView.layoutParams = layoutParams
        textView.setTextColor(Color.WHITE)
        // The configured textSize is read as sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
        textView.setTypeface(null, Typeface.BOLD)
        // Single line plus an end ellipsis keeps long names inside the halved width with a
        // trailing "...".
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.gravity = Gravity.CENTER
        textView.text = item.defaultName
    }

    /**
     * On a click, the callback receives the view's tag and the view itself. The cast needs the tag
     * to be a String, and bindTopData sets that tag to the column code.
     */
    private fun initListener(textImageView: TextImageView, callback: (String, TextImageView) -> Unit) {
        textImageView.setListener(object : OnClickListener {
            override fun onClick(it: View) {
                callback(textImageView.getTag() as String, textImageView)
            }
        })
    }


    /**
     * 头部数据
     */
    fun bindTopData(topData: ArrayList<DynamicColumnBean>, callback: (String, TextImageView) -> Unit, viewSettingCallback: (View) -> Unit) {
        // Removing all views first means calling this again replaces the row instead of adding a
        // second copy of the columns and the settings icon.
        val tableRowLinearLayout = findViewById<TableRowLinearLayout>(ResourceIds.trl_table)
        // 刷新前先移除所有View
        tableRowLinearLayout.removeAllViews()
        topData.forEachIndexed { index, it ->
            when (ColumnTypeResolver.resolveColumnTypeByCode(it.code)) {
                // Type 1 columns show a flow card and have no click handling.
                1 -> {
                    val flowCardTopView = FlowCardTopView(context)
                    bindFlowCardView(flowCardTopView, it, index)
                    tableRowLinearLayout.addView(flowCardTopView)
                }

                // The tag is set before the listener is attached, and initListener reads it back
                // as the code passed to the callback.
                2 -> {
                    val textImageView = TextImageView(context)
                    textImageView.setTag(it.code)
                    bindTextImageView(textImageView, it, index)
                    initListener(textImageView, callback)
                    tableRowLinearLayout.addView(textImageView)
                }

                else -> {
                    val textView = TextView(context)
                    bindTextView(textView, it, index)
                    tableRowLinearLayout.addView(textView)
                }
            }
        }
        // The settings icon is added after the loop, so it is always the last child, even when
        // topData is empty.
        settingView(viewSettingCallback)
    }


    /**
     * 添加动态列设置按钮
     */
    private fun settingView(viewSettingCallback: ((View) -> Unit)?) {
        val imageSettingView = ImageView(context)
        // Width is 36 dp, converted to pixels, and the height fills the row.
        val layoutParams = ViewGroup.LayoutParams(dpToPx(36), LayoutParams.MATCH_PARENT)
        imageSettingView.setImageResource(DrawableIds2.business_dynamic_setting_icon)
        imageSettingView.layoutParams = layoutParams
        // setPadding takes raw pixels, so this is 4 px on each side, not 4 dp.
        imageSettingView.setPadding(4, 4, 4, 4)
        imageSettingView.setBackgroundResource(DrawableIds.business_bg_table_title_transparent_20)
        // A click hands the icon view itself to viewSettingCallback, and nothing happens when that
        // callback is null. The click is wrapped with singleClick and an interval of 1000L.
        imageSettingView.singleClick(1000L) {
            viewSettingCallback?.invoke(imageSettingView)
        }
        val tableRowLinearLayout = findViewById<TableRowLinearLayout>(ResourceIds.trl_table)
        tableRowLinearLayout.addView(imageSettingView)
    }
}
