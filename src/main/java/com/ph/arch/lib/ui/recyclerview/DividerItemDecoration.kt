/*
 * Leaves an empty gap before each list item along the given orientation. The gap is given in dp
 * and converted to pixels once, at construction. The first item gets the gap only when includeEdge
 * is true, so by default gaps fall only between items. Nothing is drawn, so the parent's
 * background shows through the gap.
 */
package com.ph.arch.lib.ui.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.measure.DensityUtils

class DividerItemDecoration(size: Int, includeEdge: Boolean, orientation: Int):RecyclerView.ItemDecoration(){
    private var dividerSize:Int
    private var includeEdge:Boolean
    private var orientation = RecyclerView.VERTICAL

    /**
     * @param size 分割线的大小，dp
     * @param includeEdge 是否包含头尾
     * @param orientation 分割线的方向
     */
    init {
        var size1 = size
        size1 = DensityUtils.dpToPx(size1)
        dividerSize = size1
        this.includeEdge = includeEdge
        this.orientation = orientation
    }

    /**
     * 默认使用垂直方向
     */
    @JvmOverloads
    constructor(size: Int):this(size, false, RecyclerView.VERTICAL)

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // For example, with size 8 and includeEdge false, position 0 gets top 0 and every later
        // position gets a top of dpToPx(8).
        val pos = parent.getChildLayoutPosition(view)
        // Any value other than VERTICAL is treated as horizontal and sets the left offset instead
        // of the top.
        if (orientation == RecyclerView.VERTICAL) {
            // 垂直方向
            if (pos != 0 || includeEdge) {
                // 上边偏移量
                outRect.top = dividerSize
            }
        } else {
            // 水平方向
            if (pos != 0 || includeEdge) {
                outRect.left = dividerSize
            }
        }
    }
}
