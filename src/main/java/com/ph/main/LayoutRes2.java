/*
 * Re-exports the module's R.layout values for the home screens as public static final ints, so
 * other code can refer to these layouts through one class. Each field takes the R.layout value of
 * the same name.
 */
package com.ph.main;

/**
 * The R.layout values of the home screens, held as ints like the view ids.
 */
public final class LayoutRes2 {

    /**
     * Each name must match a layout file in the module. Renaming or deleting a layout therefore
     * means changing the matching line here, or this class stops compiling.
     */
    public static final int main_common_item_view_layout_2 = R.layout.main_common_item_view_layout_2;
    public static final int main_common_item_with_search_number_view_layout = R.layout.main_common_item_with_search_number_view_layout;
    public static final int main_dialog_left_setting = R.layout.main_dialog_left_setting;
    public static final int main_history_process_item = R.layout.main_history_process_item;
    public static final int main_home_list_item_layout = R.layout.main_home_list_item_layout;
    public static final int main_home_title_view_layout = R.layout.main_home_title_view_layout;
    public static final int main_item_left_setting_header = R.layout.main_item_left_setting_header;
    public static final int main_item_left_setting_item = R.layout.main_item_left_setting_item;
    public static final int main_item_process = R.layout.main_item_process;
    public static final int main_item_process_title = R.layout.main_item_process_title;
    public static final int main_item_user_list = R.layout.main_item_user_list;
    public static final int picker_select_role = R.layout.picker_select_role;
}
