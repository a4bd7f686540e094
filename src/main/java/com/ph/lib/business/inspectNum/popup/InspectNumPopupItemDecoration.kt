/*
 * Gives every item in a RecyclerView a top offset of 8 dp, converted to pixels once per
 * decoration, and keeps the offsets the superclass sets.
 */
package com.ph.lib.business.inspectNum.popup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class InspectNumPopupItemDecoration : RecyclerView.ItemDecoration() {

    private var topSpace = DensityUtils.dpToPx(8)

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = topSpace
    }
}
