/*
 * Separates material spec rows with a thin white line. The item offsets open a gap above every row
 * except the first, and the drawing pass paints a strip of the same height below each visible
 * child, filling that gap.
 */
package com.ph.lib.business.material

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class MaterialSpecItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * One dp converted to pixels, used both as the gap height and as the strip height.
     */
    private var spacing: Int = DensityUtils.dpToPx(1)
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#ffffff")
        style = Paint.Style.FILL
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = spacing
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val size = parent.childCount
        for (i in 0 until size) {
            val child = parent.getChildAt(i)
            // A child whose bottom is at 200 px gets a strip from 200 to 200 plus spacing, which
            // is the band the next row's top offset leaves empty.
            val top = child.bottom
            val bottom = top + spacing
            c.drawRect(
                left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint
            )
        }
    }

}
