package com.ph.batchreport;

/**
 * Layout ids of the batch report operation rows.
 */
public final class LayoutResources {

    /**
     * NewBatchReportOperationViewV2 inflates the v2 layout into itself after the parent
     * constructor has run.
     */
    public static final int batch_report_new_batch_report_operation_view = R.layout.batch_report_new_batch_report_operation_view;
    public static final int batch_report_new_batch_report_operation_view_v2 = R.layout.batch_report_new_batch_report_operation_view_v2;
}
