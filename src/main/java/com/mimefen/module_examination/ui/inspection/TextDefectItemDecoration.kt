/*
 * Adds a fixed top gap of 4 dp, converted to pixels, above every item in the RecyclerView it
 * decorates, while the other sides keep their default offsets.
 */
package com.mimefen.module_examination.ui.inspection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class TextDefectItemDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = DensityUtils.dpToPx(4F)
    }
}
