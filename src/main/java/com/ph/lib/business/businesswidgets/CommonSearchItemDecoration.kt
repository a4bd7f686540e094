/*
 * Gives every grid item in the search and select dialogs an 8dp gap above it, including the first
 * row. Other offsets stay as the base decoration sets them.
 */
package com.ph.lib.business.businesswidgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.measure.DensityUtils

class CommonSearchItemDecoration() : RecyclerView.ItemDecoration() {
    private var spacing = DensityUtils.dpToPx(8)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //每个条目顶部间距
        outRect.top = spacing
    }
}
