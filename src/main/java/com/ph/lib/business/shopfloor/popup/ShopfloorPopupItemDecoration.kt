/*
 * Adds an 8 dp top gap above every RecyclerView item and leaves the other sides as the base class
 * sets them.
 */
package com.ph.lib.business.shopfloor.popup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class ShopfloorPopupItemDecoration : RecyclerView.ItemDecoration() {

    private var topOffset = DensityUtils.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = topOffset
    }

}
