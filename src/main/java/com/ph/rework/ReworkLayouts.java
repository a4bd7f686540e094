package com.ph.rework;

/**
 * Aliases for the rework module's R.layout values, held as ints like the view ids.
 */
public final class ReworkLayouts {

    /**
     * Each alias is read from R when the class initialises, so it always matches the generated
     * layout id.
     */
    public static final int rework_activity_record_list = R.layout.rework_activity_record_list;
    public static final int rework_activity_rework_operation_v2 = R.layout.rework_activity_rework_operation_v2;
    public static final int rework_dialog_record_edit_scroll_v2 = R.layout.rework_dialog_record_edit_scroll_v2;
    public static final int rework_record_list_item = R.layout.rework_record_list_item;
    public static final int rework_source_process_item = R.layout.rework_source_process_item;
}
