package com.ph.process.batch.report;

/**
 * Style ids of the process batch report dialogs.
 */
public final class ProcessBatchReportStyles {

    /**
     * Must match the style name in resources.
     */
    public static final int ProcessBatchReportDialogStyle = R.style.ProcessBatchReportDialogStyle;
}
