package com.ph.arch.lib.logan;

/**
 * Aliases for the R.styleable values of the log views.
 */
public final class LoganStyleable {

    /**
     * The array and the index belong together when reading the maxHeight attribute from
     * obtainStyledAttributes.
     */
    public static final int[] LoganMaxHeightScrollView = R.styleable.LoganMaxHeightScrollView;
    public static final int LoganMaxHeightScrollView_maxHeight = R.styleable.LoganMaxHeightScrollView_maxHeight;
}
