/*
 * Stretches a horizontal row so its visible children together fill the screen width. After the
 * normal LinearLayout measure, onMeasure splits the space left between the row's measured width
 * (plus its margins) and the display width evenly among the visible children. The first child also
 * gets what is left over from the division, and each child is re-measured at its widened exact
 * width. The row then reports the summed child widths plus padding, and a height no lower than
 * 40dp or the height spec's size.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.measure.DensityUtils

/**
 * 横向自适应布局，令子控件主动填充屏幕剩余宽度
 */
class TableRowLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    private var visibleChildCount: Int = 0
    private var extraWidthPerChild: Int = 0
    private var remainderWidth: Int = 0
    private var firstChildMeasured: Boolean = false

    init {
        orientation = HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The share is recomputed on every pass from the children's natural widths.
        extraWidthPerChild = 0
        remainderWidth = 0
        if (extraWidthPerChild == 0) {
            visibleChildCount = 0
            for (i in 0 until childCount) {
                if (getChildAt(i).visibility == View.VISIBLE) visibleChildCount++
            }
            // With no visible children, the superclass measurement stands and both width fields
            // stay zero.
            if (visibleChildCount == 0) {
                return
            }

            // The cast assumes the parent supplies margin layout params; any other type throws.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // The extra space is measured against the full display width, not the parent's
            // available width.
            val screenWidth = context.resources.displayMetrics.widthPixels
            val extraSpace = screenWidth - measuredWidth - lp.leftMargin - lp.rightMargin
            // When the row already reaches the screen width, nothing is stretched and the
            // superclass result is kept.
            if (extraSpace > 0) {
                extraWidthPerChild = extraSpace / visibleChildCount
                // 第一个子控件额外获得除不尽的余数
                remainderWidth = extraSpace + extraWidthPerChild - extraWidthPerChild * visibleChildCount
            }
        }

        if (extraWidthPerChild > 0) {
            firstChildMeasured = false

            var finalWidth = 0
            var finalHeight = DensityUtils.dpToPx(40)

            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // Hidden children get no extra width and do not count toward the row width.
                if (child.visibility != View.VISIBLE) {
                    continue
                }

                val childlayoutParams = child.layoutParams as LinearLayout.LayoutParams

                if (!firstChildMeasured) {
                    firstChildMeasured = true
                    // The new width builds on the natural width the superclass just measured, and
                    // the height is capped at the child's earlier measured height.
                    child.measure(MeasureSpec.makeMeasureSpec(child.measuredWidth + remainderWidth,
                            MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.AT_MOST))
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(child.measuredWidth + extraWidthPerChild,
                            MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.AT_MOST))
                }

                finalWidth = finalWidth + child.measuredWidth +
                        childlayoutParams.leftMargin + childlayoutParams.rightMargin
                if (finalHeight < child.measuredHeight) {
                    finalHeight = child.measuredHeight
                }
            }

            finalWidth = finalWidth + paddingLeft + paddingRight
            // The height starts at a 40dp floor, takes the tallest child, and is raised to the
            // spec's size if that is larger.
            if (finalHeight < MeasureSpec.getSize(heightMeasureSpec)) {
                finalHeight = MeasureSpec.getSize(heightMeasureSpec)
            }

            setMeasuredDimension(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.getMode(heightMeasureSpec)))

        }
    }
}
