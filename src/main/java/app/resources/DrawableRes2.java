/*
 * Holds named int identifiers, one public static final field per name, with no methods and no
 * instance state. Most fields get their value inline, while four are declared without one and are
 * assigned once in the static initializer at the end, so those four are only set when the class is
 * initialized. Across the whole class the values rise strictly in declaration order, all sharing
 * the upper 16 bits 0x7f08, with gaps between some runs.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed; every member is static, so callers read the values through
 * the class name and no instance is needed.
 */
public final class DrawableRes2 {
    /**
     * Inline fields like this one are constant variables, so any class that reads them gets the
     * number copied in at compile time and must be recompiled if a value here changes. This field
     * starts an unbroken run: from 0x7f080007 here to 0x7f08005e at avd_show_password, each field
     * is exactly one higher than the one before, giving 0x5e - 0x07 + 1 = 88 values for the 88
     * fields in the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    public static final int avd_hide_password = 0x7f08005d;
    public static final int avd_show_password = 0x7f08005e;
    /**
     * The numbering jumps here from 0x7f08005e to 0x7f080097, so the values are not dense and
     * cannot be turned into array indexes by subtracting the first one. The eight fields from here
     * through btn_radio_on_to_off_mtrl_animation run from 0x7f080097 to 0x7f08009e without gaps.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080097;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080098;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080099;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08009a;
    public static final int btn_radio_off_mtrl = 0x7f08009b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08009c;
    public static final int btn_radio_on_mtrl = 0x7f08009d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009e;
    /**
     * Another jump, to 0x7f08011c; the five design_ fields are consecutive up to 0x7f080120.
     */
    public static final int design_fab_background = 0x7f08011c;
    public static final int design_ic_visibility = 0x7f08011d;
    public static final int design_ic_visibility_off = 0x7f08011e;
    public static final int design_password_eye = 0x7f08011f;
    public static final int design_snackbar_background = 0x7f080120;
    /**
     * The next two fields skip ahead to 0x7f080132 and 0x7f080133.
     */
    public static final int gray_circle_bg = 0x7f080132;
    public static final int gray_square_circle_bg_white_stroke = 0x7f080133;

    /**
     * Declared without an initializer, so this is a blank final and not a constant variable: a
     * class that reads it does not get the value copied in at compile time but fetches it at run
     * time, after this class has been initialized, and it cannot serve as a case label in a
     * switch. The same holds for icon_download_new, load_failed and shape_indicator_bg.
     */
    public static final int ic_action_close;
    /**
     * These three run consecutively from 0x7f080147 to 0x7f080149.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f080147;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080148;
    public static final int ic_mtrl_chip_close_circle = 0x7f080149;
    public static final int icon_download_new;
    public static final int load_failed;
    /**
     * From here through notify_panel_notification_icon_bg, the fourteen fields run consecutively
     * from 0x7f08016c to 0x7f080179.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f08016c;
    public static final int navigation_empty_icon = 0x7f08016d;
    public static final int notification_action_background = 0x7f08016e;
    public static final int notification_bg = 0x7f08016f;
    public static final int notification_bg_low = 0x7f080170;
    public static final int notification_bg_low_normal = 0x7f080171;
    public static final int notification_bg_low_pressed = 0x7f080172;
    public static final int notification_bg_normal = 0x7f080173;
    public static final int notification_bg_normal_pressed = 0x7f080174;
    public static final int notification_icon_background = 0x7f080175;
    public static final int notification_template_icon_bg = 0x7f080176;
    public static final int notification_template_icon_low_bg = 0x7f080177;
    public static final int notification_tile_bg = 0x7f080178;
    public static final int notify_panel_notification_icon_bg = 0x7f080179;
    /**
     * Assigned 0x7f080200 in the static block, which places it between
     * notify_panel_notification_icon_bg at 0x7f080179 and tooltip_frame_dark at 0x7f080217, so the
     * rising order still holds.
     */
    public static final int shape_indicator_bg;
    /**
     * The last two fields hold the highest values in the class, 0x7f080217 and 0x7f080218.
     */
    public static final int tooltip_frame_dark = 0x7f080217;
    public static final int tooltip_frame_light = 0x7f080218;

    static {
        // Each blank final must be assigned exactly once here before initialization ends; dropping
        // or repeating any of these assignments stops the class from compiling. Each value falls
        // into a gap between inline ones: 0x7f08013a sits between
        // gray_square_circle_bg_white_stroke at 0x7f080133 and ic_mtrl_chip_checked_black at
        // 0x7f080147, so no value is shared with another field.
        ic_action_close = 0x7f08013a;
        icon_download_new = 0x7f080152;
        load_failed = 0x7f080166;
        shape_indicator_bg = 0x7f080200;
    }
}
