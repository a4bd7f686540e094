/*
 * Mirrors the pack-and-report module's layout resource ids as int fields named after the layouts.
 * Each value is taken from this module's R.layout when the class loads.
 */
package com.mimefen.module_packing_report;

/**
 * Layout ids of the pack-and-report module, as ints read from R.layout.
 */
public final class LayoutIds {

    /**
     * Renaming or removing a layout makes its matching line here fail to compile.
     */
    public static final int activity_packing_report_main = R.layout.activity_packing_report_main;
    public static final int activity_test_main = R.layout.activity_test_main;
    public static final int list_item_material = R.layout.list_item_material;
    public static final int packing_activity_packing_filter = R.layout.packing_activity_packing_filter;
    public static final int packing_dialog_packing_info_detail = R.layout.packing_dialog_packing_info_detail;
    public static final int packing_dialog_packing_info_detail_item = R.layout.packing_dialog_packing_info_detail_item;
    public static final int packing_report_main_table_item = R.layout.packing_report_main_table_item;
}
