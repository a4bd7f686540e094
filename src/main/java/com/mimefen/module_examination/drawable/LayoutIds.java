/*
 * Holds the HG variant's layout resource ids, each field copying the R.layout entry of the same
 * name. Here R is the R class of the com.mimefen.module_examination.drawable package, since no
 * import names another. The simple name matches LayoutIds in the parent package, which holds the
 * exam_ layouts, so code using both must qualify one. Fields are in alphabetical order of name.
 */
package com.mimefen.module_examination.drawable;

/** Layout ids of the HG inspection screens, dialogs, rows and widgets. */
public final class LayoutIds {
    /**
     * The only entry without the hg_exam_ prefix, so it sorts first.
     */
    public static final int hg_activity_test_main = R.layout.hg_activity_test_main;
    public static final int hg_exam_activity_exam_history_detail = R.layout.hg_exam_activity_exam_history_detail;
    public static final int hg_exam_activity_exam_history_list = R.layout.hg_exam_activity_exam_history_list;
    /**
     * As in the parent package's LayoutIds, the single and multiple history detail layouts are
     * listed separately.
     */
    public static final int hg_exam_activity_exam_history_multiple_detail = R.layout.hg_exam_activity_exam_history_multiple_detail;
    public static final int hg_exam_activity_iqc_multiple = R.layout.hg_exam_activity_iqc_multiple;
    public static final int hg_exam_activity_iqc_orders = R.layout.hg_exam_activity_iqc_orders;
    public static final int hg_exam_activity_iqc_submit = R.layout.hg_exam_activity_iqc_submit;
    public static final int hg_exam_dialog_fix_history_record_number_bottom = R.layout.hg_exam_dialog_fix_history_record_number_bottom;
    public static final int hg_exam_dialog_fix_history_record_number_value = R.layout.hg_exam_dialog_fix_history_record_number_value;
    /**
     * The record-number dialog and row layouts sit apart here, because sorting puts dialog_ names
     * before item_ names.
     */
    public static final int hg_exam_dialog_record_number_value = R.layout.hg_exam_dialog_record_number_value;
    public static final int hg_exam_item_exam_history_list_item = R.layout.hg_exam_item_exam_history_list_item;
    public static final int hg_exam_item_fix_history_record_number = R.layout.hg_exam_item_fix_history_record_number;
    public static final int hg_exam_item_inspection_scheme = R.layout.hg_exam_item_inspection_scheme;
    public static final int hg_exam_item_no = R.layout.hg_exam_item_no;
    public static final int hg_exam_item_project_multiple = R.layout.hg_exam_item_project_multiple;
    public static final int hg_exam_item_record_number = R.layout.hg_exam_item_record_number;
    public static final int hg_exam_layout_project_single_table_item = R.layout.hg_exam_layout_project_single_table_item;
    public static final int hg_exam_product_operation_view_confirm_btn = R.layout.hg_exam_product_operation_view_confirm_btn;
    public static final int hg_exam_product_operation_view_input = R.layout.hg_exam_product_operation_view_input;
    public static final int hg_exam_product_operation_view_qty = R.layout.hg_exam_product_operation_view_qty;
    public static final int hg_exam_view_iqc_orders_table_item = R.layout.hg_exam_view_iqc_orders_table_item;
    /**
     * Shares the record_number_left_content_view stem with the parent package's layout of similar
     * name.
     */
    public static final int hg_exam_widget_record_number_left_content_view = R.layout.hg_exam_widget_record_number_left_content_view;
}
