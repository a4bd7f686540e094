/*
 * Gives the inspection module's layout resources names reachable from one class. Each field holds
 * the int of the R.layout entry with the same name, and R resolves, with no import, to the R class
 * of this package. A layout renamed or removed in resources therefore breaks the build here rather
 * than at its users. Fields are listed in alphabetical order of name. A class with the same simple
 * name in the drawable subpackage holds the hg_ layouts, so code using both must qualify one of
 * them.
 */
package com.mimefen.module_examination;

/** Layout ids of the inspection screens, dialogs and list rows. */
public final class LayoutIds {
    /**
     * Names starting with exam_activity_ come first, followed in order by the exam_dialog_,
     * exam_item_, exam_layout_, exam_product_operation_view_, exam_quality_, exam_select_,
     * exam_view_ and exam_widget_ entries.
     */
    public static final int exam_activity_exam_entry_list = R.layout.exam_activity_exam_entry_list;
    public static final int exam_activity_exam_history_detail = R.layout.exam_activity_exam_history_detail;
    public static final int exam_activity_exam_history_list = R.layout.exam_activity_exam_history_list;
    /**
     * Name order puts history_multiple_detail after history_list; a new entry goes at its
     * alphabetical place.
     */
    public static final int exam_activity_exam_history_multiple_detail = R.layout.exam_activity_exam_history_multiple_detail;
    public static final int exam_activity_exam_report = R.layout.exam_activity_exam_report;
    public static final int exam_activity_iqc_history = R.layout.exam_activity_iqc_history;
    public static final int exam_activity_iqc_multiple = R.layout.exam_activity_iqc_multiple;
    public static final int exam_activity_iqc_orders = R.layout.exam_activity_iqc_orders;
    public static final int exam_activity_iqc_single = R.layout.exam_activity_iqc_single;
    public static final int exam_activity_iqc_submit = R.layout.exam_activity_iqc_submit;
    public static final int exam_activity_main_flow_card = R.layout.exam_activity_main_flow_card;
    public static final int exam_activity_multiple_entry = R.layout.exam_activity_multiple_entry;
    public static final int exam_activity_report = R.layout.exam_activity_report;
    /**
     * Both report and report_v2 are listed, and each keeps its own R entry.
     */
    public static final int exam_activity_report_v2 = R.layout.exam_activity_report_v2;
    public static final int exam_dialog_fix_history_record_number_bottom = R.layout.exam_dialog_fix_history_record_number_bottom;
    public static final int exam_dialog_fix_history_record_number_value = R.layout.exam_dialog_fix_history_record_number_value;
    /**
     * By name order, a dialog layout and the row layout ending in _item that shares its stem sit
     * next to each other.
     */
    public static final int exam_dialog_multiple_select_defect = R.layout.exam_dialog_multiple_select_defect;
    public static final int exam_dialog_multiple_select_defect_item = R.layout.exam_dialog_multiple_select_defect_item;
    public static final int exam_dialog_record_number_value = R.layout.exam_dialog_record_number_value;
    public static final int exam_dialog_single_number = R.layout.exam_dialog_single_number;
    public static final int exam_dialog_single_number_item = R.layout.exam_dialog_single_number_item;
    public static final int exam_dialog_single_select_defect = R.layout.exam_dialog_single_select_defect;
    public static final int exam_dialog_single_select_defect_item = R.layout.exam_dialog_single_select_defect_item;
    public static final int exam_item_exam_history_list_item = R.layout.exam_item_exam_history_list_item;
    public static final int exam_item_fix_history_record_number = R.layout.exam_item_fix_history_record_number;
    public static final int exam_item_inspection_scheme = R.layout.exam_item_inspection_scheme;
    public static final int exam_item_no = R.layout.exam_item_no;
    public static final int exam_item_project_multiple = R.layout.exam_item_project_multiple;
    public static final int exam_item_record_number = R.layout.exam_item_record_number;
    public static final int exam_layout_project_single_table_item = R.layout.exam_layout_project_single_table_item;
    public static final int exam_product_operation_view_confirm_btn = R.layout.exam_product_operation_view_confirm_btn;
    public static final int exam_product_operation_view_input = R.layout.exam_product_operation_view_input;
    public static final int exam_product_operation_view_qty = R.layout.exam_product_operation_view_qty;
    public static final int exam_quality_inspection_qty_hints_dialog = R.layout.exam_quality_inspection_qty_hints_dialog;
    public static final int exam_select_person_dialog = R.layout.exam_select_person_dialog;
    public static final int exam_select_person_item = R.layout.exam_select_person_item;
    public static final int exam_view_iqc_history_item = R.layout.exam_view_iqc_history_item;
    public static final int exam_view_iqc_orders_table_item = R.layout.exam_view_iqc_orders_table_item;
    public static final int exam_view_main_flow_card_table_item = R.layout.exam_view_main_flow_card_table_item;
    /**
     * Its name shares the record_number_left_content_view stem with the
     * RecordNumberLeftContentView attribute set in StyleableIds.
     */
    public static final int exam_widget_record_number_left_content_view = R.layout.exam_widget_record_number_left_content_view;
}
