/*
 * Item decoration that sets each RecyclerView item's top offset to 4 dp, converted to pixels by
 * DensityUtils, while the other sides keep the values from super.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class HGTextDefectItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = DensityUtils.dpToPx(4f).toInt()
    }
}
