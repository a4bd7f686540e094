/*
 * Maps names to fixed int values through a final class made only of public static final int
 * fields, with no methods and no per-instance state. Other code uses a value by naming its field,
 * so what leaves this class is the number. Most fields are constant variables, whose values the
 * Java compiler copies into every class that names them. Three are blank finals set in the static
 * initializer at the end, so they are read from this class at run time, which first forces it to
 * initialize. Values rise strictly down the list, so no two names share a number, though some
 * numbers in the range go unused.
 */
package com.ph.startoperation;

/**
 * Declared final, so no subclass can exist. Every member is static, so the default constructor
 * Java still supplies is never needed to reach a value. Every field is public and final, so any
 * class that can see this type can read the fields but none can reassign them once class
 * initialization has run.
 */
public final class DrawableRes2 {
    /**
     * Lowest value in the class: no field holds anything from 0x7f080000 to 0x7f080006. Because
     * this initializer is a constant expression, 0x7f080007 is compiled into each class that names
     * the field. Changing the number here does not reach already compiled callers until they are
     * rebuilt, so callers and this class must be compiled together.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
    /**
     * Exactly one above the field before it, 0x7f080007 to 0x7f080008. Each following declaration
     * keeps adding one until a gap shows up. A name inserted between these two would need a number
     * used by no other field anywhere in the class, since these neighbours already hold
     * consecutive values.
     */
    public static final int abc_action_bar_item_background_material=0x7f080008;
    public static final int abc_btn_borderless_material=0x7f080009;
    public static final int abc_btn_check_material=0x7f08000a;
    public static final int abc_btn_check_material_anim=0x7f08000b;
    /**
     * The suffixes _000 and _015 are part of the names only and do not feed into the values. The
     * two fields hold the consecutive ints 0x7f08000c and 0x7f08000d, just as their neighbours
     * step by one.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;
    public static final int abc_btn_colored_material=0x7f08000e;
    public static final int abc_btn_default_mtrl_shape=0x7f08000f;
    public static final int abc_btn_radio_material=0x7f080010;
    public static final int abc_btn_radio_material_anim=0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;
    public static final int abc_cab_background_internal_bg=0x7f080016;
    public static final int abc_cab_background_top_material=0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;
    public static final int abc_control_background_material=0x7f080019;
    public static final int abc_dialog_material_background=0x7f08001a;
    public static final int abc_edit_text_material=0x7f08001b;
    public static final int abc_ic_ab_back_material=0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;
    public static final int abc_ic_clear_material=0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;
    public static final int abc_ic_go_search_api_material=0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;
    public static final int abc_ic_menu_overflow_material=0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;
    public static final int abc_ic_search_api_material=0x7f080027;
    /**
     * The size suffixes on these three star fields do not scale their values. They hold the
     * sequential ints 0x7f080028, 0x7f080029 and 0x7f08002a, which are equal spacing only because
     * they follow one another in declaration order.
     */
    public static final int abc_ic_star_black_16dp=0x7f080028;
    public static final int abc_ic_star_black_36dp=0x7f080029;
    public static final int abc_ic_star_black_48dp=0x7f08002a;
    public static final int abc_ic_star_half_black_16dp=0x7f08002b;
    public static final int abc_ic_star_half_black_36dp=0x7f08002c;
    public static final int abc_ic_star_half_black_48dp=0x7f08002d;
    public static final int abc_ic_voice_search_api_material=0x7f08002e;
    public static final int abc_item_background_holo_dark=0x7f08002f;
    public static final int abc_item_background_holo_light=0x7f080030;
    public static final int abc_list_divider_material=0x7f080031;
    public static final int abc_list_divider_mtrl_alpha=0x7f080032;
    public static final int abc_list_focused_holo=0x7f080033;
    public static final int abc_list_longpressed_holo=0x7f080034;
    public static final int abc_list_pressed_holo_dark=0x7f080035;
    public static final int abc_list_pressed_holo_light=0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
    public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
    public static final int abc_list_selector_holo_dark=0x7f08003b;
    public static final int abc_list_selector_holo_light=0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
    public static final int abc_popup_background_mtrl_mult=0x7f08003e;
    public static final int abc_ratingbar_indicator_material=0x7f08003f;
    public static final int abc_ratingbar_material=0x7f080040;
    public static final int abc_ratingbar_small_material=0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
    public static final int abc_seekbar_thumb_material=0x7f080047;
    public static final int abc_seekbar_tick_mark_material=0x7f080048;
    public static final int abc_seekbar_track_material=0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
    public static final int abc_spinner_textfield_background_material=0x7f08004b;
    public static final int abc_switch_thumb_material=0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha=0x7f08004d;
    public static final int abc_tab_indicator_material=0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;
    public static final int abc_text_cursor_material=0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha=0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;
    public static final int abc_textfield_search_material=0x7f08005b;
    public static final int abc_vector_test=0x7f08005c;
    public static final int avd_hide_password=0x7f08005d;
    public static final int avd_show_password=0x7f08005e;
    /**
     * Holds 0x7f08005f, and the next field jumps to 0x7f080061, so no field here holds 0x7f080060.
     * Numbers in this class are not packed densely, and code here never derives a value by
     * counting declarations from the first field.
     */
    public static final int back=0x7f08005f;
    public static final int base_anim_loading=0x7f080061;
    public static final int base_bg_prompt_confirm_btn=0x7f080062;
    public static final int base_bg_toast=0x7f080063;
    public static final int base_bg_toast_center=0x7f080064;
    public static final int base_info_fragment_bg=0x7f080065;
    public static final int base_info_tab_bg=0x7f080066;
    public static final int base_info_tab_center_selected=0x7f080067;
    public static final int base_info_tab_center_selector=0x7f080068;
    public static final int base_info_tab_center_unselected=0x7f080069;
    public static final int base_info_tab_left_selected=0x7f08006a;
    public static final int base_info_tab_left_selector=0x7f08006b;
    public static final int base_info_tab_left_unselected=0x7f08006c;
    public static final int base_info_tab_right_selected=0x7f08006d;
    public static final int base_info_tab_right_selector=0x7f08006e;
    public static final int base_info_tab_right_unselected=0x7f08006f;
    public static final int base_shape_prompt_confirm_dialog=0x7f080070;
    public static final int base_shape_simple_dialog=0x7f080071;
    public static final int base_shape_simple_dialog_btn=0x7f080072;
    public static final int base_shape_simple_dialog_btn_focus=0x7f080073;
    public static final int base_shape_simple_dialog_btn_normal=0x7f080074;
    /**
     * Takes 0x7f080092 after the 0x7f080074 above, a jump of 0x1e. The 29 values 0x7f080075
     * through 0x7f080091 belong to no field, the widest unused stretch in the class.
     */
    public static final int bg_web_progress=0x7f080092;
    /**
     * Follows 0x7f080092 with 0x7f080095, leaving 0x7f080093 and 0x7f080094 unused. After this the
     * run continues unbroken through the block of business_ names, the three blank finals
     * included.
     */
    public static final int brvah_sample_footer_loading=0x7f080095;
    public static final int brvah_sample_footer_loading_progress=0x7f080096;
    public static final int btn_checkbox_checked_mtrl=0x7f080097;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080098;
    public static final int btn_checkbox_unchecked_mtrl=0x7f080099;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08009a;
    public static final int btn_radio_off_mtrl=0x7f08009b;
    public static final int btn_radio_off_to_on_mtrl_animation=0x7f08009c;
    public static final int btn_radio_on_mtrl=0x7f08009d;
    public static final int btn_radio_on_to_off_mtrl_animation=0x7f08009e;
    public static final int business_bg_add_selector=0x7f08009f;
    public static final int business_bg_alert_dialog=0x7f0800a0;
    public static final int business_bg_blue=0x7f0800a1;
    public static final int business_bg_blue_2_radius=0x7f0800a2;
    public static final int business_bg_code_dialog=0x7f0800a3;
    public static final int business_bg_common_edt_view_edit=0x7f0800a4;
    public static final int business_bg_delete_selector=0x7f0800a5;
    public static final int business_bg_dialog_left=0x7f0800a6;
    public static final int business_bg_dialog_right=0x7f0800a7;
    public static final int business_bg_edit_button=0x7f0800a8;
    public static final int business_bg_gradient=0x7f0800a9;
    public static final int business_bg_light_blue_2_radius=0x7f0800aa;
    public static final int business_bg_light_orange_2_radius=0x7f0800ab;
    public static final int business_bg_orange=0x7f0800ac;
    public static final int business_bg_orange_2_radius=0x7f0800ad;
    public static final int business_bg_popup_dialog=0x7f0800ae;
    public static final int business_bg_popup_dialog_search=0x7f0800af;
    public static final int business_bg_process_item=0x7f0800b0;
    public static final int business_bg_prod_line_popup_item=0x7f0800b1;
    public static final int business_bg_prod_line_popup_item_normal=0x7f0800b2;
    public static final int business_bg_prod_line_popup_item_pressed=0x7f0800b3;
    public static final int business_bg_prod_line_popup_item_selected=0x7f0800b4;
    public static final int business_bg_prod_line_search_view=0x7f0800b5;
    public static final int business_bg_prod_line_search_view_item=0x7f0800b6;
    public static final int business_bg_scanner_button=0x7f0800b7;
    public static final int business_bg_scheme_selector=0x7f0800b8;
    public static final int business_bg_shape_hollow_blue=0x7f0800b9;
    public static final int business_bg_shape_hollow_error=0x7f0800ba;
    public static final int business_bg_shape_hollow_gray=0x7f0800bb;
    public static final int business_bg_shape_hollow_not_enable=0x7f0800bc;
    public static final int business_bg_shape_hollow_orange=0x7f0800bd;
    public static final int business_bg_shape_orange_selector=0x7f0800be;
    public static final int business_bg_shape_scan_flowcard=0x7f0800bf;
    public static final int business_bg_shape_solid_blue=0x7f0800c0;
    public static final int business_bg_shape_solid_gray=0x7f0800c1;
    public static final int business_bg_shape_solid_gray99=0x7f0800c2;
    public static final int business_bg_shape_solid_not_enable=0x7f0800c3;
    public static final int business_bg_shape_solid_orange=0x7f0800c4;
    public static final int business_bg_shape_solid_orange_half_corner=0x7f0800c5;
    public static final int business_bg_shape_solid_white=0x7f0800c6;
    public static final int business_bg_shape_solid_white_15=0x7f0800c7;
    public static final int business_bg_shape_solid_white_20=0x7f0800c8;
    public static final int business_bg_shape_solid_white_80=0x7f0800c9;
    public static final int business_bg_shape_solid_white_bottom_radio=0x7f0800ca;
    public static final int business_bg_shape_stroke_4_radius_blue=0x7f0800cb;
    public static final int business_bg_shape_stroke_4_radius_yellow=0x7f0800cc;
    public static final int business_bg_shape_stroke_blue=0x7f0800cd;
    public static final int business_bg_shape_stroke_gold_8=0x7f0800ce;
    public static final int business_bg_shape_stroke_white_20=0x7f0800cf;
    public static final int business_bg_shape_white=0x7f0800d0;
    public static final int business_bg_shape_white_orange=0x7f0800d1;
    public static final int business_bg_table_content_white=0x7f0800d2;
    public static final int business_bg_table_item_gray=0x7f0800d3;
    /**
     * Last constant-initialized field before the three blank finals. Its 0x7f0800d4 and the
     * 0x7f0800d8 after them bracket 0x7f0800d5 to 0x7f0800d7, which the static initializer
     * supplies, so the sequence has no hole there once initialization is done.
     */
    public static final int business_bg_table_item_normal_transparent20_press_orange_selector=0x7f0800d4;
    /**
     * Blank final, declared without a value. The static initializer must assign it exactly once or
     * the class will not compile. Since it is not a constant variable, callers read 0x7f0800d5
     * from this class at run time instead of having it compiled in, and it cannot serve as a
     * switch case label.
     */
    public static final int business_bg_table_item_normal_transparent80_press_orange_selector;
    /**
     * Also a blank final, set to 0x7f0800d6 in the static block. Another class reading it forces
     * this class to initialize first, while reading any constant-initialized field here does not,
     * because that value is already compiled into the caller.
     */
    public static final int business_bg_table_item_normal_white_press_orange_selector;
    /**
     * Third blank final, assigned 0x7f0800d7. Static initializers run in text order after the
     * constant fields are already fixed, and no initializer above refers to this field, so
     * assigning it last changes no other value.
     */
    public static final int business_bg_table_item_orange;
    /**
     * Goes back to constant initializers at 0x7f0800d8, one above what the static block gives the
     * field before it. A switch may use this field as a case label, but not the three blank finals
     * just above.
     */
    public static final int business_bg_table_item_orange_no_corners=0x7f0800d8;
    public static final int business_bg_table_item_scheme_white=0x7f0800d9;
    public static final int business_bg_table_item_transparent20=0x7f0800da;
    public static final int business_bg_table_item_transparent80=0x7f0800db;
    public static final int business_bg_table_item_unenable=0x7f0800dc;
    public static final int business_bg_table_item_white=0x7f0800dd;
    public static final int business_bg_table_title_orange=0x7f0800de;
    public static final int business_bg_table_title_transparent=0x7f0800df;
    public static final int business_bg_table_title_transparent_20=0x7f0800e0;
    public static final int business_bg_table_title_white=0x7f0800e1;
    public static final int business_bg_text_image_selector=0x7f0800e2;
    public static final int business_bg_toast_normal=0x7f0800e3;
    public static final int business_bg_tran_white_selector=0x7f0800e4;
    public static final int business_bg_transpant=0x7f0800e5;
    public static final int business_bg_workspace=0x7f0800e6;
    public static final int business_btn_blue_enable=0x7f0800e7;
    public static final int business_btn_blue_normal=0x7f0800e8;
    public static final int business_btn_blue_selector=0x7f0800e9;
    public static final int business_btn_hollow_orange_solid_orange_selector=0x7f0800ea;
    public static final int business_btn_orange_normal=0x7f0800eb;
    public static final int business_btn_orange_selector=0x7f0800ec;
    public static final int business_btn_solid_white_stroke_blue=0x7f0800ed;
    public static final int business_button_bg=0x7f0800ee;
    public static final int business_change_color=0x7f0800ef;
    public static final int business_cursor=0x7f0800f0;
    public static final int business_cursor_black=0x7f0800f1;
    public static final int business_edt_orange_white_to_orange=0x7f0800f2;
    public static final int business_edt_orange_white_to_orange_selector=0x7f0800f3;
    public static final int business_edt_white_to_orange_selector=0x7f0800f4;
    public static final int business_fail=0x7f0800f5;
    public static final int business_icon_button_orange=0x7f0800f6;
    public static final int business_load_error_img=0x7f0800f7;
    public static final int business_material_spec_dialog_bg=0x7f0800f8;
    public static final int business_material_spec_dialog_item=0x7f0800f9;
    public static final int business_scheme_plus_btn=0x7f0800fa;
    public static final int business_scheme_plus_btn_solide=0x7f0800fb;
    public static final int business_search_selecte_progress_item_bg=0x7f0800fc;
    public static final int business_select_progress_dialog_bg=0x7f0800fd;
    public static final int business_selecter_select_person_textcolor=0x7f0800fe;
    public static final int business_shape_select_person_item_bg_normal=0x7f0800ff;
    public static final int business_shape_select_person_item_bg_pressed=0x7f080100;
    public static final int business_shape_select_progress_et_bg=0x7f080101;
    public static final int business_soild_button_bg=0x7f080102;
    public static final int business_tab_bottom_line=0x7f080103;
    public static final int business_white_to_orange_selector=0x7f080104;
    /**
     * Ends this unbroken run at 0x7f080105. The next field starts at 0x7f080109, leaving
     * 0x7f080106 through 0x7f080108 with no name in this class.
     */
    public static final int business_width_scheme_progress=0x7f080105;
    /**
     * Only two fields here, 0x7f080109 and 0x7f08010a, before the next gap. A new field between
     * them has no free number, so it would have to take one from a gap elsewhere and break the
     * rising order.
     */
    public static final int character_icon_error=0x7f080109;
    public static final int character_icon_expired=0x7f08010a;
    /**
     * Jumps from 0x7f08010a to 0x7f080116, skipping eleven values. A number added in such a gap
     * must differ from every field in the class, not just from its neighbours. Otherwise two names
     * would hold the same value and could not be told apart by it, and a switch using both as
     * constant labels would not compile.
     */
    public static final int core_icon_back_gray=0x7f080116;
    public static final int default_scroll_handle_bottom=0x7f080117;
    public static final int default_scroll_handle_left=0x7f080118;
    public static final int default_scroll_handle_right=0x7f080119;
    public static final int default_scroll_handle_top=0x7f08011a;
    public static final int design_bottom_navigation_item_background=0x7f08011b;
    public static final int design_fab_background=0x7f08011c;
    public static final int design_ic_visibility=0x7f08011d;
    public static final int design_ic_visibility_off=0x7f08011e;
    public static final int design_password_eye=0x7f08011f;
    public static final int design_snackbar_background=0x7f080120;
    public static final int drawing_drawing_bottom=0x7f080121;
    public static final int drawing_drawing_rate_bottom=0x7f080122;
    public static final int drawing_drawing_type=0x7f080123;
    /**
     * Jumps from 0x7f080123 to 0x7f08012f, another run of eleven unused values, 0x7f080124 through
     * 0x7f08012e.
     */
    public static final int flashlight_off=0x7f08012f;
    public static final int flashlight_on=0x7f080130;
    /**
     * From here to the end of the ic_ and icon_ names the values advance in small irregular steps.
     * After 0x7f080130 comes 0x7f080132, after 0x7f080133 comes 0x7f08013a, and after 0x7f08014e
     * comes 0x7f080152. Declaration order matches value order but says nothing about how far apart
     * two neighbours are.
     */
    public static final int gray_circle_bg=0x7f080132;
    public static final int gray_square_circle_bg_white_stroke=0x7f080133;
    public static final int ic_action_close=0x7f08013a;
    public static final int ic_close=0x7f08013b;
    public static final int ic_error_load=0x7f08013f;
    public static final int ic_gif=0x7f080140;
    public static final int ic_launcher_background=0x7f080143;
    public static final int ic_launcher_foreground=0x7f080144;
    public static final int ic_mtrl_chip_checked_black=0x7f080147;
    public static final int ic_mtrl_chip_checked_circle=0x7f080148;
    public static final int ic_mtrl_chip_close_circle=0x7f080149;
    public static final int ic_wrong_format=0x7f08014e;
    public static final int icon_download_new=0x7f080152;
    /**
     * Jumps from 0x7f080152 to 0x7f080160, leaving thirteen values, 0x7f080153 through 0x7f08015f,
     * with no field.
     */
    public static final int jdme_scan_corner_bottom_left=0x7f080160;
    public static final int jdme_scan_corner_bottom_right=0x7f080161;
    public static final int jdme_scan_corner_top_left=0x7f080162;
    public static final int jdme_scan_corner_top_right=0x7f080163;
    public static final int jdme_scan_laser=0x7f080164;
    public static final int load_failed=0x7f080166;
    public static final int logan_dialog_item_shape=0x7f080167;
    public static final int logan_dialog_upload_log_shape=0x7f080168;
    /**
     * Skips 0x7f080169 and 0x7f08016a after the 0x7f080168 above, then runs unbroken from
     * 0x7f08016b to 0x7f080179 before one more single-value gap at 0x7f08017a.
     */
    public static final int mtrl_snackbar_background=0x7f08016b;
    public static final int mtrl_tabs_default_indicator=0x7f08016c;
    public static final int navigation_empty_icon=0x7f08016d;
    public static final int notification_action_background=0x7f08016e;
    public static final int notification_bg=0x7f08016f;
    public static final int notification_bg_low=0x7f080170;
    public static final int notification_bg_low_normal=0x7f080171;
    public static final int notification_bg_low_pressed=0x7f080172;
    public static final int notification_bg_normal=0x7f080173;
    public static final int notification_bg_normal_pressed=0x7f080174;
    public static final int notification_icon_background=0x7f080175;
    public static final int notification_template_icon_bg=0x7f080176;
    public static final int notification_template_icon_low_bg=0x7f080177;
    public static final int notification_tile_bg=0x7f080178;
    public static final int notify_panel_notification_icon_bg=0x7f080179;
    public static final int permission_camera=0x7f08017b;
    public static final int permission_file=0x7f08017c;
    public static final int permission_location=0x7f08017d;
    public static final int photo=0x7f08017e;
    /**
     * Takes 0x7f080191 after 0x7f08017e, skipping eighteen values, the second-widest gap after the
     * one before bg_web_progress. After it the values rise by one per field for 62 declarations,
     * up to 0x7f0801ce.
     */
    public static final int ps_album_bg=0x7f080191;
    public static final int ps_anim_progress=0x7f080192;
    public static final int ps_audio_placeholder=0x7f080193;
    public static final int ps_btn_left_bottom_selector=0x7f080194;
    public static final int ps_btn_left_normal=0x7f080195;
    public static final int ps_btn_left_select=0x7f080196;
    public static final int ps_btn_right_bottom_selector=0x7f080197;
    public static final int ps_btn_right_normal=0x7f080198;
    public static final int ps_btn_right_select=0x7f080199;
    public static final int ps_btn_selector=0x7f08019a;
    public static final int ps_cancel_default_bg=0x7f08019b;
    public static final int ps_checkbox_selector=0x7f08019c;
    public static final int ps_default_num_oval_normal=0x7f08019d;
    public static final int ps_default_num_oval_selected=0x7f08019e;
    public static final int ps_default_num_selector=0x7f08019f;
    public static final int ps_dialog_loading_bg=0x7f0801a0;
    public static final int ps_dialog_shadow=0x7f0801a1;
    public static final int ps_gif_tag=0x7f0801a2;
    public static final int ps_ic_audio=0x7f0801a3;
    public static final int ps_ic_audio_placeholder=0x7f0801a4;
    public static final int ps_ic_audio_play=0x7f0801a5;
    public static final int ps_ic_audio_play_cover=0x7f0801a6;
    public static final int ps_ic_audio_stop=0x7f0801a7;
    public static final int ps_ic_back=0x7f0801a8;
    public static final int ps_ic_black_back=0x7f0801a9;
    public static final int ps_ic_camera=0x7f0801aa;
    public static final int ps_ic_default_arrow=0x7f0801ab;
    public static final int ps_ic_delete=0x7f0801ac;
    public static final int ps_ic_editor=0x7f0801ad;
    public static final int ps_ic_fast_play=0x7f0801ae;
    public static final int ps_ic_grey_arrow=0x7f0801af;
    public static final int ps_ic_no_data=0x7f0801b0;
    public static final int ps_ic_normal=0x7f0801b1;
    public static final int ps_ic_normal_back=0x7f0801b2;
    public static final int ps_ic_placeholder=0x7f0801b3;
    public static final int ps_ic_preview_selected=0x7f0801b4;
    public static final int ps_ic_progress=0x7f0801b5;
    public static final int ps_ic_seek_bar_thumb=0x7f0801b6;
    public static final int ps_ic_selected=0x7f0801b7;
    public static final int ps_ic_shadow_bg=0x7f0801b8;
    public static final int ps_ic_slow_audio=0x7f0801b9;
    public static final int ps_ic_trans_1px=0x7f0801ba;
    public static final int ps_ic_video=0x7f0801bb;
    public static final int ps_ic_video_play=0x7f0801bc;
    public static final int ps_image_placeholder=0x7f0801bd;
    public static final int ps_item_select_bg=0x7f0801be;
    public static final int ps_layer_progress=0x7f0801bf;
    public static final int ps_num_oval=0x7f0801c0;
    public static final int ps_orange_oval=0x7f0801c1;
    public static final int ps_original_checkbox=0x7f0801c2;
    public static final int ps_original_wechat_normal=0x7f0801c3;
    public static final int ps_original_wechat_selected=0x7f0801c4;
    public static final int ps_preview_checkbox_selector=0x7f0801c5;
    public static final int ps_preview_gallery_bg=0x7f0801c6;
    public static final int ps_preview_gallery_frame=0x7f0801c7;
    public static final int ps_seek_bar_thumb_normal=0x7f0801c8;
    public static final int ps_seek_bar_thumb_pressed=0x7f0801c9;
    public static final int ps_select_complete_bg=0x7f0801ca;
    public static final int ps_select_complete_normal_bg=0x7f0801cb;
    public static final int ps_transparent_space=0x7f0801cc;
    public static final int ps_view_normal=0x7f0801cd;
    public static final int ps_view_press=0x7f0801ce;
    /**
     * Jumps from 0x7f0801ce to 0x7f0801de, skipping fifteen values, then continues one per field
     * up to 0x7f0801f3.
     */
    public static final int scan_line=0x7f0801de;
    public static final int scankit_appbar_pressed_selected=0x7f0801df;
    public static final int scankit_appbar_pressed_shape=0x7f0801e0;
    public static final int scankit_back=0x7f0801e1;
    public static final int scankit_dialog_bg=0x7f0801e2;
    public static final int scankit_divider_h=0x7f0801e3;
    public static final int scankit_flash_selected_selector2=0x7f0801e4;
    public static final int scankit_flash_selector=0x7f0801e5;
    public static final int scankit_flashlight_layer_off=0x7f0801e6;
    public static final int scankit_flashlight_layer_on=0x7f0801e7;
    public static final int scankit_flashlight_off=0x7f0801e8;
    public static final int scankit_flashlight_on=0x7f0801e9;
    public static final int scankit_hivision_light=0x7f0801ea;
    public static final int scankit_ic_back=0x7f0801eb;
    public static final int scankit_ic_back_mirroring=0x7f0801ec;
    public static final int scankit_ic_light_off=0x7f0801ed;
    public static final int scankit_ic_light_on=0x7f0801ee;
    public static final int scankit_ic_photo=0x7f0801ef;
    public static final int scankit_photo=0x7f0801f0;
    public static final int scankit_scan_light=0x7f0801f1;
    public static final int scankit_scan_tail=0x7f0801f2;
    public static final int selector_pickerview_btn=0x7f0801f3;
    /**
     * Resumes at 0x7f0801f6 after 0x7f0801f3. The next few fields step by uneven amounts
     * (0x7f0801f7, then 0x7f0801fb, then 0x7f0801fe), so values near the end are as sparse as
     * those near the middle.
     */
    public static final int shape_blue_print_normal=0x7f0801f6;
    public static final int shape_blue_print_selected=0x7f0801f7;
    public static final int shape_error_bg=0x7f0801fb;
    public static final int shape_f8fafb_4_radius_bg=0x7f0801fe;
    public static final int shape_f8fafb_bg=0x7f0801ff;
    public static final int shape_indicator_bg=0x7f080200;
    /**
     * Jumps from 0x7f080200 to 0x7f080209, leaving eight values, 0x7f080201 through 0x7f080208,
     * unused.
     */
    public static final int shape_white_4_radius_bg=0x7f080209;
    public static final int shape_white_bg=0x7f08020a;
    public static final int tech_drawing_main_tab_bg=0x7f08020f;
    public static final int tech_drawing_main_tab_left_selected=0x7f080210;
    public static final int tech_drawing_main_tab_left_selector=0x7f080211;
    public static final int tech_drawing_main_tab_left_unselected=0x7f080212;
    public static final int tech_drawing_main_tab_right_selected=0x7f080213;
    public static final int tech_drawing_main_tab_right_selector=0x7f080214;
    public static final int tech_drawing_main_tab_right_unselected=0x7f080215;
    /**
     * Takes 0x7f080217 after 0x7f080215, skipping 0x7f080216, the last gap. The final nine fields
     * then run unbroken.
     */
    public static final int tooltip_frame_dark=0x7f080217;
    public static final int tooltip_frame_light=0x7f080218;
    public static final int ui_bg_shape_hollow_gray=0x7f080219;
    public static final int ui_bg_shape_hollow_orange=0x7f08021a;
    public static final int ui_bg_shape_hollow_white=0x7f08021b;
    public static final int ui_bg_shape_solid_gray=0x7f08021c;
    public static final int ui_bg_shape_solid_orange=0x7f08021d;
    public static final int ui_btn_hollow_gray_solid_orange_selector=0x7f08021e;
    /**
     * Highest value in the class. From 0x7f080007 to 0x7f08021f there are 537 numbers in all, and
     * the 389 fields take 389 of them, so 148 numbers in that range belong to no field here. A
     * value above 0x7f08021f is free as far as this class goes.
     */
    public static final int ui_btn_hollow_orange_solid_orange_selector=0x7f08021f;

    static {
        // The static initializer runs once, when the class is first initialized, and it is the
        // only place the three blank finals get values. 0x7f0800d5 here continues from the
        // 0x7f0800d4 of the field declared just before them. Deleting any of these assignments
        // stops the class from compiling, since a blank static final must be definitely assigned.
        business_bg_table_item_normal_transparent80_press_orange_selector=0x7f0800d5;
        // 0x7f0800d6 sits between the 0x7f0800d5 and 0x7f0800d7 of its neighbours, which keeps
        // values strictly rising in declaration order. Changing a number here without changing the
        // others would break that order but not compilation.
        business_bg_table_item_normal_white_press_orange_selector=0x7f0800d6;
        // Last assignment, 0x7f0800d7, one below the 0x7f0800d8 of the next declared field.
        // Assigning any of these three a second time, here or in another static block, is a
        // compile error for a final field.
        business_bg_table_item_orange=0x7f0800d7;
    }
}
