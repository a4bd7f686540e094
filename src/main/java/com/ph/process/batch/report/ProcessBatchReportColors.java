package com.ph.process.batch.report;

/**
 * Colour ids of the process batch report screens, held as ints like the view ids.
 */
public final class ProcessBatchReportColors {

    /**
     * Each alias copies the R.color entry of the same name and must be renamed with it.
     */
    public static final int colorWhite = R.color.colorWhite;
    public static final int process_batch_report_333333 = R.color.process_batch_report_333333;
    public static final int process_batch_report_66333333 = R.color.process_batch_report_66333333;
    public static final int process_batch_report_E0FFFFFF = R.color.process_batch_report_E0FFFFFF;
    public static final int process_batch_report_FF6666 = R.color.process_batch_report_FF6666;
}
