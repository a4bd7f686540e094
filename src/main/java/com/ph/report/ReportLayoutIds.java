package com.ph.report;

/**
 * Aliases for the report module's R.layout values, held as ints like the view ids.
 */
public final class ReportLayoutIds {

    /**
     * Mirrors R.layout.report_dialog_record_edit under the same name.
     */
    public static final int report_dialog_record_edit = R.layout.report_dialog_record_edit;
}
