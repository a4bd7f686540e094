package com.ph.batchreport;

/**
 * Batch report string ids.
 */
public final class BatchReportStrings {

    /**
     * Both values copy the R.string ids of the same names.
     */
    public static final int batch_report_app_name = R.string.batch_report_app_name;
    public static final int batch_report_menu_record = R.string.batch_report_menu_record;
}
