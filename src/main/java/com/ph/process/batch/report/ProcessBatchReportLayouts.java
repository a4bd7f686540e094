package com.ph.process.batch.report;

/**
 * Layout ids of the process batch report dialogs, held as ints like the view ids.
 */
public final class ProcessBatchReportLayouts {

    /**
     * Each alias copies the R.layout entry of the same name and must be renamed with it.
     */
    public static final int process_batch_report_back_hints_dialog = R.layout.process_batch_report_back_hints_dialog;
    public static final int process_batch_report_dialog_loading = R.layout.process_batch_report_dialog_loading;
    public static final int process_batch_report_dialog_record_edit_v2 = R.layout.process_batch_report_dialog_record_edit_v2;
}
