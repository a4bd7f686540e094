/*
 * Sets an 8 dp top offset on every item in the production-line grid, leaving the other sides as
 * the superclass sets them.
 */
package com.ph.lib.business.prodline.popup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class ProdLinePopupItemDecoration() : RecyclerView.ItemDecoration() {

    private val topOffset: Int = DensityUtils.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = topOffset
    }
}
