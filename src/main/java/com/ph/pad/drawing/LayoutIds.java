/*
 * Re-exports the drawing module's R.layout values as public static final ints of the same names,
 * so other code can use these layouts through one class. Each field takes the R.layout value of
 * the same name, so renaming or deleting a layout file means changing the matching line here as
 * well.
 */
package com.ph.pad.drawing;

/**
 * Aliases for the drawing module's R.layout values, held as ints like the view ids.
 */
public final class LayoutIds {

    public static final int activity_base_information_hg = R.layout.activity_base_information_hg;
    public static final int activity_blue_print = R.layout.activity_blue_print;
    public static final int activity_tech_drawing_filter = R.layout.activity_tech_drawing_filter;
    public static final int item_tech_drawing_list = R.layout.item_tech_drawing_list;
    public static final int list_item_material = R.layout.list_item_material;
    public static final int tech_drawing_activity_main = R.layout.tech_drawing_activity_main;
    public static final int tech_drawing_base_info_table_content = R.layout.tech_drawing_base_info_table_content;
    public static final int tech_drawing_folder_view = R.layout.tech_drawing_folder_view;
    public static final int tech_drawing_folder_view_table_content = R.layout.tech_drawing_folder_view_table_content;
    public static final int tech_drawing_fragment_base_info_list = R.layout.tech_drawing_fragment_base_info_list;
    public static final int tech_drawing_fragment_refresh_list = R.layout.tech_drawing_fragment_refresh_list;
    public static final int tech_drawing_search_view = R.layout.tech_drawing_search_view;
    public static final int tech_fragment_web_container = R.layout.tech_fragment_web_container;
}
