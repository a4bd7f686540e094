/*
 * Holds a fixed table of named int constants whose values all lie between 0x7f080007 and
 * 0x7f08021f and rise strictly in declaration order, so no two names share a value. Most fields
 * get their value where they are declared, which makes them compile-time constants that callers
 * copy into their own compiled code. Twenty fields are blank finals that get their values only
 * when the static initializer at the end of the class runs. Every field is static and final, so
 * there is no mutable state. The JVM completes class initialization before any outside read, so
 * callers always see the assigned values.
 */
package app.report.columns;

/**
 * The class is final and has only static fields, so callers read the values as DrawableIds.name
 * and never need an instance. There are 350 fields: 330 initialized inline and 20 assigned in the
 * static block. Together they cover 350 of the 537 values from 0x7f080007 to 0x7f08021f.
 */
public final class DrawableIds {
	/**
	 * An inline constant initializer like this makes the field a constant variable. Its value can
	 * be a switch case label or an annotation argument, and reading it from another class does not
	 * trigger initialization of this class. Because the value is copied into callers at compile
	 * time, changing it here only reaches code that is recompiled. As a worked number, 0x7f080007
	 * is 2130706432 + 524288 + 7 = 2131230727, well below Integer.MAX_VALUE of 2147483647, so the
	 * literal fits in int without going negative.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
	public static final int abc_action_bar_item_background_material=0x7f080008;
	public static final int abc_btn_borderless_material=0x7f080009;
	public static final int abc_btn_check_material=0x7f08000a;
	public static final int abc_btn_check_material_anim=0x7f08000b;
	/**
	 * Names that differ only in a numeric suffix still get consecutive values here (0x7f08000c and
	 * 0x7f08000d). The suffix itself plays no part in how the value is chosen.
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
	 * The next field jumps from 0x7f08005f to 0x7f080061, and 0x7f080060 belongs to no name in
	 * this class. Code therefore cannot derive one field from its neighbour by adding 1; each
	 * value has to be read by name.
	 */
	public static final int back=0x7f08005f;
	public static final int base_anim_loading=0x7f080061;
	public static final int base_bg_prompt_confirm_btn=0x7f080062;
	public static final int base_bg_toast=0x7f080063;
	public static final int base_bg_toast_center=0x7f080064;
	/**
	 * Values skip from 0x7f080064 to 0x7f080070, leaving eleven numbers in between unnamed here.
	 * Declaration order still matches ascending value order across the gap.
	 */
	public static final int base_shape_prompt_confirm_dialog=0x7f080070;
	public static final int base_shape_simple_dialog=0x7f080071;
	public static final int base_shape_simple_dialog_btn=0x7f080072;
	public static final int base_shape_simple_dialog_btn_focus=0x7f080073;
	public static final int base_shape_simple_dialog_btn_normal=0x7f080074;
	/**
	 * Another gap follows, from 0x7f080074 to 0x7f080095. The values keep rising in step with the
	 * declarations.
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
	/**
	 * A blank final with no initializer must be definitely assigned exactly once in a static
	 * initializer, or the class does not compile. Its value, 0x7f0800a8, is set in the block below
	 * and fills the slot between 0x7f0800a7 and 0x7f0800a9. Because it is not a constant
	 * expression, it cannot be a case label or an annotation argument. Each read happens at run
	 * time, and the first read from another class runs this class's initialization.
	 */
	public static final int business_bg_edit_button;
	
	
	/**
	 * Inline initialization resumes here, and this field is a compile-time constant like those
	 * before the blank final.
	 */
	public static final int business_bg_gradient=0x7f0800a9;
	public static final int business_bg_light_blue_2_radius=0x7f0800aa;
	public static final int business_bg_light_orange_2_radius=0x7f0800ab;
	public static final int business_bg_orange=0x7f0800ac;
	public static final int business_bg_orange_2_radius=0x7f0800ad;
	public static final int business_bg_popup_dialog=0x7f0800ae;
	public static final int business_bg_popup_dialog_search=0x7f0800af;
	public static final int business_bg_process_item=0x7f0800b0;
	public static final int business_bg_prod_line_popup_item=0x7f0800b1;
	/**
	 * These two consecutive blank finals receive 0x7f0800b2 and 0x7f0800b3 in the static block.
	 * That fills the gap between the inline values 0x7f0800b1 and 0x7f0800b4 on either side.
	 */
	public static final int business_bg_prod_line_popup_item_normal;
	public static final int business_bg_prod_line_popup_item_pressed;
	public static final int business_bg_prod_line_popup_item_selected=0x7f0800b4;
	public static final int business_bg_prod_line_search_view=0x7f0800b5;
	public static final int business_bg_prod_line_search_view_item=0x7f0800b6;
	/**
	 * Assigned 0x7f0800b7 later, between 0x7f0800b6 above and 0x7f0800b8 below. It has the same
	 * switch-label and run-time-read limits as the other blank finals.
	 */
	public static final int business_bg_scanner_button;
	public static final int business_bg_scheme_selector=0x7f0800b8;
	public static final int business_bg_shape_hollow_blue=0x7f0800b9;
	/**
	 * Assigned 0x7f0800ba in the static block. The field after it also waits for that block.
	 */
	public static final int business_bg_shape_hollow_error;
	public static final int business_bg_shape_hollow_gray=0x7f0800bb;
	/**
	 * These two blank finals take 0x7f0800bc and 0x7f0800bd, which is why the next inline value
	 * continues at 0x7f0800be.
	 */
	public static final int business_bg_shape_hollow_not_enable;
	public static final int business_bg_shape_hollow_orange;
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
	/**
	 * Assigned 0x7f0800d3 in the static block, sitting between 0x7f0800d2 and 0x7f0800d4. Like
	 * every blank final here, it does not exist as a constant at compile time.
	 */
	public static final int business_bg_table_item_gray;
	public static final int business_bg_table_item_normal_transparent20_press_orange_selector=0x7f0800d4;
	public static final int business_bg_table_item_normal_transparent80_press_orange_selector=0x7f0800d5;
	public static final int business_bg_table_item_normal_white_press_orange_selector=0x7f0800d6;
	public static final int business_bg_table_item_orange=0x7f0800d7;
	public static final int business_bg_table_item_orange_no_corners=0x7f0800d8;
	/**
	 * Receives 0x7f0800d9, between the inline 0x7f0800d8 and 0x7f0800da.
	 */
	public static final int business_bg_table_item_scheme_white;
	public static final int business_bg_table_item_transparent20=0x7f0800da;
	public static final int business_bg_table_item_transparent80=0x7f0800db;
	public static final int business_bg_table_item_unenable=0x7f0800dc;
	public static final int business_bg_table_item_white=0x7f0800dd;
	public static final int business_bg_table_title_orange=0x7f0800de;
	public static final int business_bg_table_title_transparent=0x7f0800df;
	/**
	 * Receives 0x7f0800e0, keeping the run from 0x7f0800df to 0x7f0800e1 unbroken.
	 */
	public static final int business_bg_table_title_transparent_20;
	public static final int business_bg_table_title_white=0x7f0800e1;
	/**
	 * Receives 0x7f0800e2 from the static block.
	 */
	public static final int business_bg_text_image_selector;
	public static final int business_bg_toast_normal=0x7f0800e3;
	public static final int business_bg_tran_white_selector=0x7f0800e4;
	/**
	 * Receives 0x7f0800e5, between 0x7f0800e4 and 0x7f0800e6.
	 */
	public static final int business_bg_transpant;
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
	
	/**
	 * The blank line above does not mark a gap: this value, 0x7f0800f0, directly follows
	 * 0x7f0800ef.
	 */
	public static final int business_cursor=0x7f0800f0;
	public static final int business_cursor_black=0x7f0800f1;
	/**
	 * This pair of blank finals takes 0x7f0800f2 and 0x7f0800f3 in the static block. The next
	 * inline field therefore continues at 0x7f0800f4.
	 */
	public static final int business_edt_orange_white_to_orange;
	public static final int business_edt_orange_white_to_orange_selector;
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
	public static final int business_width_scheme_progress=0x7f080105;
	/**
	 * Both character_icon_ fields are blank finals, later set to 0x7f080109 and 0x7f08010a. The
	 * values 0x7f080106 to 0x7f080108 just before them are unnamed.
	 */
	public static final int character_icon_error;
	public static final int character_icon_expired;
	/**
	 * Jumps to 0x7f080116, so the eleven values from 0x7f08010b through 0x7f080115 are not used by
	 * any field.
	 */
	public static final int core_icon_back_gray=0x7f080116;
	public static final int design_bottom_navigation_item_background=0x7f08011b;
	public static final int design_fab_background=0x7f08011c;
	public static final int design_ic_visibility=0x7f08011d;
	public static final int design_ic_visibility_off=0x7f08011e;
	public static final int design_password_eye=0x7f08011f;
	public static final int design_snackbar_background=0x7f080120;
	/**
	 * Another jump, from 0x7f080120 to 0x7f08012f. Values are not packed, only kept in ascending
	 * order.
	 */
	public static final int flashlight_off=0x7f08012f;
	public static final int flashlight_on=0x7f080130;
	public static final int gray_circle_bg=0x7f080132;
	public static final int gray_square_circle_bg_white_stroke=0x7f080133;
	public static final int ic_action_close=0x7f08013a;
	public static final int ic_mtrl_chip_checked_black=0x7f080147;
	public static final int ic_mtrl_chip_checked_circle=0x7f080148;
	public static final int ic_mtrl_chip_close_circle=0x7f080149;
	public static final int icon_download_new=0x7f080152;
	public static final int jdme_scan_corner_bottom_left=0x7f080160;
	public static final int jdme_scan_corner_bottom_right=0x7f080161;
	public static final int jdme_scan_corner_top_left=0x7f080162;
	public static final int jdme_scan_corner_top_right=0x7f080163;
	public static final int jdme_scan_laser=0x7f080164;
	public static final int load_failed=0x7f080166;
	public static final int logan_dialog_item_shape=0x7f080167;
	public static final int logan_dialog_upload_log_shape=0x7f080168;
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
	/**
	 * 0x7f08017a is skipped between the previous field's 0x7f080179 and this one's 0x7f08017b.
	 */
	public static final int permission_camera=0x7f08017b;
	public static final int permission_file=0x7f08017c;
	public static final int permission_location=0x7f08017d;
	public static final int photo=0x7f08017e;
	/**
	 * Values resume at 0x7f080191 after 0x7f08017e on the previous line.
	 */
	public static final int ps_album_bg=0x7f080191;
	public static final int ps_anim_progress=0x7f080192;
	/**
	 * Blank final set to 0x7f080193 in the static block, between the inline 0x7f080192 and
	 * 0x7f080194.
	 */
	public static final int ps_audio_placeholder;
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
	/**
	 * Blank final set to 0x7f0801a3, between 0x7f0801a2 and 0x7f0801a4.
	 */
	public static final int ps_ic_audio;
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
	/**
	 * Blank final set to 0x7f0801bb, between 0x7f0801ba and 0x7f0801bc.
	 */
	public static final int ps_ic_video;
	public static final int ps_ic_video_play=0x7f0801bc;
	/**
	 * Blank final set to 0x7f0801bd, between 0x7f0801bc and 0x7f0801be. It is the last field
	 * declared without an initializer.
	 */
	public static final int ps_image_placeholder;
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
	 * Values jump from 0x7f0801ce to 0x7f0801de.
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
	 * Jumps from 0x7f0801f3 to 0x7f080200. The next line then jumps again, to 0x7f080217.
	 */
	public static final int shape_indicator_bg=0x7f080200;
	public static final int tooltip_frame_dark=0x7f080217;
	public static final int tooltip_frame_light=0x7f080218;
	public static final int ui_bg_shape_hollow_gray=0x7f080219;
	public static final int ui_bg_shape_hollow_orange=0x7f08021a;
	public static final int ui_bg_shape_hollow_white=0x7f08021b;
	public static final int ui_bg_shape_solid_gray=0x7f08021c;
	public static final int ui_bg_shape_solid_orange=0x7f08021d;
	public static final int ui_btn_hollow_gray_solid_orange_selector=0x7f08021e;
	/**
	 * 0x7f08021f is the largest value in the class. Together with the first field, 0x7f080007, it
	 * bounds every value listed here.
	 */
	public static final int ui_btn_hollow_orange_solid_orange_selector=0x7f08021f;

	static {
		// The static block runs once, during class initialization, after the constant variables
		// already hold their values. Until a statement here runs, its field reads as 0, but
		// nothing in this class reads these fields before the block. None of the assignments reads
		// another field, so reordering them changes no result. Dropping any of them, or assigning
		// a field twice, is a compile error because each is a blank static final.
		business_bg_edit_button = 0x7f0800a8;
		business_bg_prod_line_popup_item_normal = 0x7f0800b2;
		business_bg_prod_line_popup_item_pressed = 0x7f0800b3;
		business_bg_scanner_button = 0x7f0800b7;
		business_bg_shape_hollow_error = 0x7f0800ba;
		business_bg_shape_hollow_not_enable = 0x7f0800bc;
		business_bg_shape_hollow_orange = 0x7f0800bd;
		business_bg_table_item_gray = 0x7f0800d3;
		business_bg_table_item_scheme_white = 0x7f0800d9;
		business_bg_table_title_transparent_20 = 0x7f0800e0;
		business_bg_text_image_selector = 0x7f0800e2;
		business_bg_transpant = 0x7f0800e5;
		business_edt_orange_white_to_orange = 0x7f0800f2;
		business_edt_orange_white_to_orange_selector = 0x7f0800f3;
		// These two assignments give the character_icon_ fields consecutive values, 0x7f080109 and
		// 0x7f08010a.
		character_icon_error = 0x7f080109;
		character_icon_expired = 0x7f08010a;
		// These last four assignments bring the block to twenty statements, one for each of the
		// twenty fields declared without an initializer. Each value lands in the gap left between
		// its inline neighbours, which keeps the whole table ascending.
		ps_audio_placeholder = 0x7f080193;
		ps_ic_audio = 0x7f0801a3;
		ps_ic_video = 0x7f0801bb;
		ps_image_placeholder = 0x7f0801bd;
	}
}
