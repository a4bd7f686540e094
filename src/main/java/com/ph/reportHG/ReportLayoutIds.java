/*
 * Holds seven layout resource ids of the HG report module as plain int constants, so code in other
 * packages can refer to them through this class.
 */
package com.ph.reportHG;

/**
 * Aliases for the HG report module's R.layout values, held as ints like the view ids.
 */
public final class ReportLayoutIds {

    public static final int hg_report_dialog_record_edit = R.layout.hg_report_dialog_record_edit;
    public static final int hg_report_dialog_record_edit_v2 = R.layout.hg_report_dialog_record_edit_v2;
    public static final int hg_report_work_activity_record_list = R.layout.hg_report_work_activity_record_list;
    public static final int hg_report_work_activity_report_work_operation = R.layout.hg_report_work_activity_report_work_operation;
    public static final int hg_report_work_activity_report_work_operation_v2 = R.layout.hg_report_work_activity_report_work_operation_v2;
    /**
     * Custom layout of the pause-reason picker in ReportWorkActivityV2; its finish view confirms
     * the choice.
     */
    public static final int hg_report_work_picker_pause_reason = R.layout.hg_report_work_picker_pause_reason;
    public static final int hg_report_work_record_list_item = R.layout.hg_report_work_record_list_item;
}
