/*
 * Mirrors the packing module's layout resource ids as int fields named after the layouts. Each
 * field takes its value from R.layout when the class first loads, so code can reach all of these
 * layouts through this one class.
 */
package com.mimefen.module_packing;

/**
 * Layout ids of the packing module, as ints read from R.layout.
 */
public final class Layout {

    /**
     * Each name must match a layout file, so renaming or removing that layout makes its line here
     * stop compiling.
     */
    public static final int activity_packing_main = R.layout.activity_packing_main;
    public static final int activity_packing_print = R.layout.activity_packing_print;
    public static final int activity_test_main = R.layout.activity_test_main;
    public static final int list_item_material = R.layout.list_item_material;
    public static final int packing_activity_packing_filter = R.layout.packing_activity_packing_filter;
    public static final int packing_activity_packing_submit_v2 = R.layout.packing_activity_packing_submit_v2;
    public static final int packing_dialog_packing_info_detail = R.layout.packing_dialog_packing_info_detail;
    public static final int packing_dialog_packing_info_detail_item = R.layout.packing_dialog_packing_info_detail_item;
    public static final int packing_main_table_item = R.layout.packing_main_table_item;
    public static final int packing_print_table_item = R.layout.packing_print_table_item;
}
