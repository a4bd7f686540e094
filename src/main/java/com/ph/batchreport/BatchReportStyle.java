package com.ph.batchreport;

/**
 * Batch report style ids.
 */
public final class BatchReportStyle {

    /**
     * This copies R.style.batch_report_custom_dialog and must be renamed together with it.
     */
    public static final int batch_report_custom_dialog = R.style.batch_report_custom_dialog;
}
