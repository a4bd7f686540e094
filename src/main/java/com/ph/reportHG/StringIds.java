package com.ph.reportHG;

/**
 * Aliases for the R.string values the HG report screens read, held as ints like the view ids.
 */
public final class StringIds {

    /**
     * Mirrors R.string.report_record_title under the same name.
     */
    public static final int report_record_title = R.string.report_record_title;
}
