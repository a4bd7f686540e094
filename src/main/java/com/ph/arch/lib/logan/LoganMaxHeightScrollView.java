/*
 * A ScrollView whose height can be capped, either by the maxHeight layout attribute or by
 * setMaxHeight. A positive cap replaces the parent's height constraint with an at-most constraint
 * while the view is measured, so taller content scrolls.
 */
package com.ph.arch.lib.logan;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LoganMaxHeightScrollView extends ScrollView {
    /**
     * -1 means no cap; onMeasure ignores any value of zero or less.
     */
    private int maxHeight = -1;

    public LoganMaxHeightScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, LoganStyleable.LoganMaxHeightScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so leave the cap off.
        maxHeight = typedArray.getLayoutDimension(LoganStyleable.LoganMaxHeightScrollView_maxHeight, -1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is discarded. With a cap of 960 px the view measures at
            // most 960 px tall, and content beyond that scrolls.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass, since there is no requestLayout here. UploadLogDialog
     * sets it in onCreateView, before layout.
     */
    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }


    public LoganMaxHeightScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
}
