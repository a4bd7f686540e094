package com.ph.rework;

/**
 * Aliases for the rework module's R.string values.
 */
public final class ReworkStringIds {

    /**
     * Title of the rework record list, with the same value as its R.string entry.
     */
    public static final int rework_record_list_title = R.string.rework_record_list_title;
}
