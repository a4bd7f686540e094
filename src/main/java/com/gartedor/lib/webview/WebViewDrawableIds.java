/*
 * Gives fixed int values, one public static final field per name, with no methods and no mutable
 * state; the class comment calls these values resource IDs. Every field but business_bg_workspace
 * is set from a literal and is a compile-time constant. The compiler copies those values into any
 * class that reads them, and that class then neither loads nor initializes this one.
 * business_bg_workspace instead gets its value in the static block and is read from this class at
 * run time. Values rise strictly in declaration order, so no two fields share one.
 */
package com.gartedor.lib.webview;

/**
 * 资源ID
 */
public final class WebViewDrawableIds {

    /**
     * Smallest value in the class. This field and the 85 declared after it with the same abc_
     * prefix hold every integer from 2131230727 through 2131230812, one step per field, so any new
     * value placed inside that run would equal an existing field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_star_black_16dp = 2131230760;

    public static final int abc_ic_star_black_36dp = 2131230761;

    public static final int abc_ic_star_black_48dp = 2131230762;

    public static final int abc_ic_star_half_black_16dp = 2131230763;

    public static final int abc_ic_star_half_black_36dp = 2131230764;

    public static final int abc_ic_star_half_black_48dp = 2131230765;

    public static final int abc_ic_voice_search_api_material = 2131230766;

    public static final int abc_item_background_holo_dark = 2131230767;

    public static final int abc_item_background_holo_light = 2131230768;

    public static final int abc_list_divider_material = 2131230769;

    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    public static final int abc_list_focused_holo = 2131230771;

    public static final int abc_list_longpressed_holo = 2131230772;

    public static final int abc_list_pressed_holo_dark = 2131230773;

    public static final int abc_list_pressed_holo_light = 2131230774;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    public static final int abc_list_selector_holo_dark = 2131230779;

    public static final int abc_list_selector_holo_light = 2131230780;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public static final int abc_popup_background_mtrl_mult = 2131230782;

    public static final int abc_ratingbar_indicator_material = 2131230783;

    public static final int abc_ratingbar_material = 2131230784;

    public static final int abc_ratingbar_small_material = 2131230785;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    public static final int abc_seekbar_thumb_material = 2131230791;

    public static final int abc_seekbar_tick_mark_material = 2131230792;

    public static final int abc_seekbar_track_material = 2131230793;

    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    public static final int abc_spinner_textfield_background_material = 2131230795;

    public static final int abc_switch_thumb_material = 2131230796;

    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    public static final int abc_tab_indicator_material = 2131230798;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    public static final int abc_text_cursor_material = 2131230800;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    public static final int abc_vector_test = 2131230812;

    /**
     * Continues directly after abc_vector_test at 2131230812: this field is 2131230813 and
     * avd_show_password is 2131230814.
     */
    public static final int avd_hide_password = 2131230813;

    public static final int avd_show_password = 2131230814;

    /**
     * The next field is 2131230817, so no field here holds 2131230816; the sequence has gaps like
     * this in many places.
     */
    public static final int back = 2131230815;

    public static final int base_anim_loading = 2131230817;

    public static final int base_bg_prompt_confirm_btn = 2131230818;

    public static final int base_bg_toast = 2131230819;

    public static final int base_bg_toast_center = 2131230820;

    /**
     * The sequence jumps from 2131230820 on base_bg_toast_center to 2131230832, leaving eleven
     * values unused in this class; the five base_shape_ fields then run 2131230832 to 2131230836
     * without a gap.
     */
    public static final int base_shape_prompt_confirm_dialog = 2131230832;

    public static final int base_shape_simple_dialog = 2131230833;

    public static final int base_shape_simple_dialog_btn = 2131230834;

    public static final int base_shape_simple_dialog_btn_focus = 2131230835;

    public static final int base_shape_simple_dialog_btn_normal = 2131230836;

    /**
     * Comes after a gap of 29 values, 2131230837 to 2131230865.
     */
    public static final int bg_web_progress = 2131230866;

    public static final int brvah_sample_footer_loading = 2131230869;

    public static final int brvah_sample_footer_loading_progress = 2131230870;

    /**
     * The eight btn_ fields from here run consecutively from 2131230871 to 2131230878, right after
     * the two brvah_ fields at 2131230869 and 2131230870.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230871;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230872;

    public static final int btn_checkbox_unchecked_mtrl = 2131230873;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230874;

    public static final int btn_radio_off_mtrl = 2131230875;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230876;

    public static final int btn_radio_on_mtrl = 2131230877;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230878;

    public static final int business_bg_gradient = 2131230889;

    /**
     * The next value is 2131230950 on business_bg_workspace, set in the static block, and after
     * that 2131230959, so the strict rise holds when the blank final is counted in its declared
     * place.
     */
    public static final int business_bg_toast_normal = 2131230947;

    /**
     * A blank final with no initializer here, so it is not a constant variable. Reading it from
     * another class loads and initializes this class, its value is never inlined into callers at
     * compile time, and it cannot serve as a switch case label or an annotation element value the
     * way the literal fields can. Changing its value needs only this class recompiled, while a
     * change to any other field also needs its callers recompiled.
     */
    public static final int business_bg_workspace;

    public static final int business_change_color = 2131230959;

    public static final int business_tab_bottom_line = 2131230979;

    /**
     * From here through design_snackbar_background the values run without a gap, 2131230998 to
     * 2131231008, across the core_, default_ and design_ names.
     */
    public static final int core_icon_back_gray = 2131230998;

    public static final int default_scroll_handle_bottom = 2131230999;

    public static final int default_scroll_handle_left = 2131231000;

    public static final int default_scroll_handle_right = 2131231001;

    public static final int default_scroll_handle_top = 2131231002;

    public static final int design_bottom_navigation_item_background = 2131231003;

    public static final int design_fab_background = 2131231004;

    public static final int design_ic_visibility = 2131231005;

    public static final int design_ic_visibility_off = 2131231006;

    public static final int design_password_eye = 2131231007;

    public static final int design_snackbar_background = 2131231008;

    /**
     * The values skip 2131231009 to 2131231022; the two flashlight fields are adjacent at
     * 2131231023 and 2131231024.
     */
    public static final int flashlight_off = 2131231023;

    public static final int flashlight_on = 2131231024;

    public static final int gray_circle_bg = 2131231026;

    public static final int gray_square_circle_bg_white_stroke = 2131231027;

    public static final int ic_action_close = 2131231034;

    public static final int ic_mtrl_chip_checked_black = 2131231047;

    public static final int ic_mtrl_chip_checked_circle = 2131231048;

    public static final int ic_mtrl_chip_close_circle = 2131231049;

    public static final int icon_download_new = 2131231058;

    /**
     * This field and the four after it hold the five consecutive values 2131231072 to 2131231076.
     */
    public static final int jdme_scan_corner_bottom_left = 2131231072;

    public static final int jdme_scan_corner_bottom_right = 2131231073;

    public static final int jdme_scan_corner_top_left = 2131231074;

    public static final int jdme_scan_corner_top_right = 2131231075;

    public static final int jdme_scan_laser = 2131231076;

    public static final int load_failed = 2131231078;

    public static final int logan_dialog_item_shape = 2131231079;

    public static final int logan_dialog_upload_log_shape = 2131231080;

    /**
     * From here through notify_panel_notification_icon_bg, fifteen fields hold 2131231083 to
     * 2131231097 with no gap.
     */
    public static final int mtrl_snackbar_background = 2131231083;

    public static final int mtrl_tabs_default_indicator = 2131231084;

    public static final int navigation_empty_icon = 2131231085;

    public static final int notification_action_background = 2131231086;

    public static final int notification_bg = 2131231087;

    public static final int notification_bg_low = 2131231088;

    public static final int notification_bg_low_normal = 2131231089;

    public static final int notification_bg_low_pressed = 2131231090;

    public static final int notification_bg_normal = 2131231091;

    public static final int notification_bg_normal_pressed = 2131231092;

    public static final int notification_icon_background = 2131231093;

    public static final int notification_template_icon_bg = 2131231094;

    public static final int notification_template_icon_low_bg = 2131231095;

    public static final int notification_tile_bg = 2131231096;

    public static final int notify_panel_notification_icon_bg = 2131231097;

    /**
     * The largest gap in the class follows: the next field, scan_line, is 2131231198, which is 96
     * above this one.
     */
    public static final int photo = 2131231102;

    public static final int scan_line = 2131231198;

    /**
     * This field and the nineteen after it share a prefix and hold the twenty consecutive values
     * 2131231199 to 2131231218; selector_pickerview_btn continues the run at 2131231219.
     */
    public static final int scankit_appbar_pressed_selected = 2131231199;

    public static final int scankit_appbar_pressed_shape = 2131231200;

    public static final int scankit_back = 2131231201;

    public static final int scankit_dialog_bg = 2131231202;

    public static final int scankit_divider_h = 2131231203;

    public static final int scankit_flash_selected_selector2 = 2131231204;

    public static final int scankit_flash_selector = 2131231205;

    public static final int scankit_flashlight_layer_off = 2131231206;

    public static final int scankit_flashlight_layer_on = 2131231207;

    public static final int scankit_flashlight_off = 2131231208;

    public static final int scankit_flashlight_on = 2131231209;

    public static final int scankit_hivision_light = 2131231210;

    public static final int scankit_ic_back = 2131231211;

    public static final int scankit_ic_back_mirroring = 2131231212;

    public static final int scankit_ic_light_off = 2131231213;

    public static final int scankit_ic_light_on = 2131231214;

    public static final int scankit_ic_photo = 2131231215;

    public static final int scankit_photo = 2131231216;

    public static final int scankit_scan_light = 2131231217;

    public static final int scankit_scan_tail = 2131231218;

    public static final int selector_pickerview_btn = 2131231219;

    public static final int shape_indicator_bg = 2131231232;

    public static final int tooltip_frame_dark = 2131231255;

    public static final int tooltip_frame_light = 2131231256;

    /**
     * The ui_ fields from here on hold 2131231257 to 2131231263 in unbroken order, directly after
     * the two tooltip_ fields at 2131231255 and 2131231256.
     */
    public static final int ui_bg_shape_hollow_gray = 2131231257;

    public static final int ui_bg_shape_hollow_orange = 2131231258;

    public static final int ui_bg_shape_hollow_white = 2131231259;

    public static final int ui_bg_shape_solid_gray = 2131231260;

    public static final int ui_bg_shape_solid_orange = 2131231261;

    public static final int ui_btn_hollow_gray_solid_orange_selector = 2131231262;

    /**
     * Largest value in the class, so every field value lies from 2131230727 to 2131231263, well
     * within int range. A new literal field above this value keeps the strictly rising order only
     * if it is declared after this field.
     */
    public static final int ui_btn_hollow_orange_solid_orange_selector = 2131231263;

    static {
        // This is the only assignment of business_bg_workspace. Java requires a blank static final
        // to be definitely assigned exactly once in a static initializer, so removing this block
        // fails compilation, and so does adding a second assignment. The block runs once, when the
        // class is initialized, which happens before any outside read of the field gets its value.
        business_bg_workspace = 2131230950;
    }
}
