package com.ph.batchreport;

/**
 * Batch report layout ids, held as ints like the view ids.
 */
public final class LayoutRes2 {

    /**
     * Each field copies the R.layout id of the same name, so renaming a layout file means renaming
     * its field too.
     */
    public static final int batch_report_activity_report_flow_card_list = R.layout.batch_report_activity_report_flow_card_list;
    public static final int batch_report_dialog_record_edit = R.layout.batch_report_dialog_record_edit;
    public static final int batch_report_flow_card_list_item = R.layout.batch_report_flow_card_list_item;
    public static final int batch_report_select_person_dialog = R.layout.batch_report_select_person_dialog;
}
