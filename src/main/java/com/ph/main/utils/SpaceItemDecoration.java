/*
 * Adds gaps around the cells of a RecyclerView that uses a GridLayoutManager and leaves other
 * layouts untouched. getItemOffsets uses the span count and the item's adapter position to find
 * its column, then splits the horizontal spacing between left and right insets. hasHeader changes
 * both the column math and which items get offsets.
 */
package com.ph.main.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int edgeSpacing;
    private int verticalSpacing;
    private boolean includeEdge = false;

    public SpaceItemDecoration(int spacing, int edgeSpacing, int verticalSpacing, boolean includeEdge){
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    /**
     * True only for a BaseQuickAdapter whose header layout count is above zero; any other adapter
     * counts as having no header.
     */
    private boolean hasHeader(RecyclerView.Adapter adapter){
        if (adapter instanceof BaseQuickAdapter){
            int count = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
            if (count > 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            RecyclerView.Adapter adapter = parent.getAdapter();
            int itemPosition = parent.getChildAdapterPosition(view);
            int perNum = layoutManager.getSpanCount();
            int column = itemPosition % perNum;
            // A header at position 0 shifts the column of every following item
            if (hasHeader(adapter) && itemPosition > 0){
                column = (itemPosition + 1) % perNum;
            }
            if (includeEdge){
                // With a header, position 0 gets no offsets and only columns 0 and 1 get
                // horizontal insets, with edgeSpacing on the outer side; spacing 20 and span 2
                // give 10 on each inner side.
                if (hasHeader(adapter)){
                    if (itemPosition > 0){
                        if (column == 0){
                            outRect.left = edgeSpacing;
                            outRect.right = spacing * (column + 1) / perNum;
                        } else if (column == 1){
                            outRect.left = spacing - spacing * column / perNum;
                            outRect.right = edgeSpacing;
                        }
                        if (itemPosition - 1 < perNum){
                            outRect.top = verticalSpacing;
                        }
                        outRect.bottom = verticalSpacing;
                    }
                } else {
                    // A column's left inset plus the previous column's right inset equals spacing;
                    // spacing 30 and span 3 give left/right of 30/10, 20/20 and 10/30.
                    outRect.left = spacing - spacing * column / perNum;
                    outRect.right = spacing * (column + 1) / perNum;
                    if (itemPosition < perNum){
                        outRect.top = verticalSpacing;
                    }
                    outRect.bottom = verticalSpacing;
                }
            } else {
                // Outer edges get nothing here; spacing 30 and span 3 give 0/20, 10/10 and 20/0,
                // so each inner gap is still 30.
                outRect.left = spacing * column / perNum;
                outRect.right = spacing - spacing * (column + 1) / perNum;
                // Only items past the first row get a top gap, and with a header the position is
                // counted one higher.
                if (hasHeader(adapter) && itemPosition > 0){
                    if (itemPosition + 1 >= perNum){
                        outRect.top = verticalSpacing;
                    }
                } else {
                    if (itemPosition >= perNum){
                        outRect.top = verticalSpacing;
                    }
                }
            }
        }
    }
}
