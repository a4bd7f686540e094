/*
 * Adds a fixed top gap above every item in the popup list, including the first.
 */
package com.ph.lib.business.weldNo.popup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class InspectNumPopupItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Computed once when the decoration is built and reused for every item.
     */
    private var spacing: Int = DensityUtils.dpToPx(8)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = spacing
    }
}
