/*
 * Maps 351 names to fixed int values, each held in a public static final field, with no methods
 * and no mutable state. Code elsewhere reads a field by name to get its number. Because every
 * initializer is a constant expression, the Java compiler copies the number into each class that
 * reads it, so a changed value here only reaches callers once they are recompiled. The names run
 * in character-code order and the values rise strictly in that same order, so no two fields share
 * a value.
 */
package com.ph.cardSplit;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so the implicit public
 * no-argument one exists, but an instance would carry nothing since every field is static. Each
 * field is a compile-time constant, so it can serve as a case label in a switch statement.
 */
public final class DrawableResources {
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    /**
     * Numeric suffixes in a name do not carry into its value: _000 here is 2131230732 and _015 on
     * the next field is 2131230733, one apart rather than fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /**
     * Same as the _000/_015 pair above: _00001 is 2131230740 and _00012 is 2131230741, adjacent
     * values despite the suffix gap of eleven.
     */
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

    /**
     * The 16dp, 36dp and 48dp variants take 2131230760, 2131230761 and 2131230762. The size in the
     * name has no bearing on the number, only the field's place in name order does.
     */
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

    /**
     * Last abc_ field, 2131230812. It sorts after the abc_textfield_ names because 'v' follows
     * 't', in line with the character-code ordering of all names.
     */
    public static final int abc_vector_test = 2131230812;

    /**
     * These two avd_ fields and back continue the run with 2131230813, 2131230814 and 2131230815.
     * From 2131230727 through 2131230815, abc_ through back form one unbroken run of 89 values.
     */
    public static final int avd_hide_password = 2131230813;

    public static final int avd_show_password = 2131230814;

    public static final int back = 2131230815;

    /**
     * The run breaks here: back is 2131230815 and this field is 2131230817, so no shown constant
     * holds 2131230816. Any arithmetic that steps across this point assuming consecutive values
     * would land on a number no field here has.
     */
    public static final int base_anim_loading = 2131230817;

    public static final int base_bg_prompt_confirm_btn = 2131230818;

    public static final int base_bg_toast = 2131230819;

    public static final int base_bg_toast_center = 2131230820;

    /**
     * The values jump from 2131230820 on the line above to 2131230832, a difference of 12, leaving
     * eleven numbers unused. The five base_shape_ fields then run 2131230832 to 2131230836.
     */
    public static final int base_shape_prompt_confirm_dialog = 2131230832;

    public static final int base_shape_simple_dialog = 2131230833;

    public static final int base_shape_simple_dialog_btn = 2131230834;

    public static final int base_shape_simple_dialog_btn_focus = 2131230835;

    public static final int base_shape_simple_dialog_btn_normal = 2131230836;

    public static final int brvah_sample_footer_loading = 2131230869;

    public static final int brvah_sample_footer_loading_progress = 2131230870;

    /**
     * The 8 btn_ fields span 2131230871 to 2131230878. Their name order is checkbox before radio,
     * and within each, checked before unchecked and off before on, following character codes.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230871;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230872;

    public static final int btn_checkbox_unchecked_mtrl = 2131230873;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230874;

    public static final int btn_radio_off_mtrl = 2131230875;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230876;

    public static final int btn_radio_on_mtrl = 2131230877;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230878;

    /**
     * Start of the 103 business_ fields, 2131230879 to 2131230981. As a check on position,
     * business_bg_blue two lines of fields later is 2131230881, exactly two above this one.
     */
    public static final int business_bg_add_selector = 2131230879;

    public static final int business_bg_alert_dialog = 2131230880;

    public static final int business_bg_blue = 2131230881;

    public static final int business_bg_blue_2_radius = 2131230882;

    public static final int business_bg_code_dialog = 2131230883;

    public static final int business_bg_common_edt_view_edit = 2131230884;

    public static final int business_bg_delete_selector = 2131230885;

    public static final int business_bg_dialog_left = 2131230886;

    public static final int business_bg_dialog_right = 2131230887;

    public static final int business_bg_edit_button = 2131230888;

    public static final int business_bg_gradient = 2131230889;

    public static final int business_bg_light_blue_2_radius = 2131230890;

    public static final int business_bg_light_orange_2_radius = 2131230891;

    public static final int business_bg_orange = 2131230892;

    public static final int business_bg_orange_2_radius = 2131230893;

    public static final int business_bg_popup_dialog = 2131230894;

    public static final int business_bg_popup_dialog_search = 2131230895;

    public static final int business_bg_process_item = 2131230896;

    public static final int business_bg_prod_line_popup_item = 2131230897;

    public static final int business_bg_prod_line_popup_item_normal = 2131230898;

    public static final int business_bg_prod_line_popup_item_pressed = 2131230899;

    public static final int business_bg_prod_line_popup_item_selected = 2131230900;

    public static final int business_bg_prod_line_search_view = 2131230901;

    public static final int business_bg_prod_line_search_view_item = 2131230902;

    public static final int business_bg_scanner_button = 2131230903;

    public static final int business_bg_scheme_selector = 2131230904;

    public static final int business_bg_shape_hollow_blue = 2131230905;

    public static final int business_bg_shape_hollow_error = 2131230906;

    public static final int business_bg_shape_hollow_gray = 2131230907;

    public static final int business_bg_shape_hollow_not_enable = 2131230908;

    public static final int business_bg_shape_hollow_orange = 2131230909;

    public static final int business_bg_shape_orange_selector = 2131230910;

    public static final int business_bg_shape_scan_flowcard = 2131230911;

    public static final int business_bg_shape_solid_blue = 2131230912;

    public static final int business_bg_shape_solid_gray = 2131230913;

    public static final int business_bg_shape_solid_gray99 = 2131230914;

    public static final int business_bg_shape_solid_not_enable = 2131230915;

    public static final int business_bg_shape_solid_orange = 2131230916;

    public static final int business_bg_shape_solid_orange_half_corner = 2131230917;

    public static final int business_bg_shape_solid_white = 2131230918;

    /**
     * The _15, _20 and _80 variants come before _bottom_radio because digits (48 to 57) sort below
     * lowercase letters (97 to 122). Their values, 2131230919 to 2131230921, follow that order.
     */
    public static final int business_bg_shape_solid_white_15 = 2131230919;

    public static final int business_bg_shape_solid_white_20 = 2131230920;

    public static final int business_bg_shape_solid_white_80 = 2131230921;

    public static final int business_bg_shape_solid_white_bottom_radio = 2131230922;

    public static final int business_bg_shape_stroke_4_radius_blue = 2131230923;

    public static final int business_bg_shape_stroke_4_radius_yellow = 2131230924;

    public static final int business_bg_shape_stroke_blue = 2131230925;

    public static final int business_bg_shape_stroke_gold_8 = 2131230926;

    public static final int business_bg_shape_stroke_white_20 = 2131230927;

    public static final int business_bg_shape_white = 2131230928;

    public static final int business_bg_shape_white_orange = 2131230929;

    public static final int business_bg_table_content_white = 2131230930;

    public static final int business_bg_table_item_gray = 2131230931;

    public static final int business_bg_table_item_normal_transparent20_press_orange_selector = 2131230932;

    public static final int business_bg_table_item_normal_transparent80_press_orange_selector = 2131230933;

    public static final int business_bg_table_item_normal_white_press_orange_selector = 2131230934;

    public static final int business_bg_table_item_orange = 2131230935;

    public static final int business_bg_table_item_orange_no_corners = 2131230936;

    public static final int business_bg_table_item_scheme_white = 2131230937;

    public static final int business_bg_table_item_transparent20 = 2131230938;

    public static final int business_bg_table_item_transparent80 = 2131230939;

    public static final int business_bg_table_item_unenable = 2131230940;

    public static final int business_bg_table_item_white = 2131230941;

    public static final int business_bg_table_title_orange = 2131230942;

    public static final int business_bg_table_title_transparent = 2131230943;

    public static final int business_bg_table_title_transparent_20 = 2131230944;

    public static final int business_bg_table_title_white = 2131230945;

    public static final int business_bg_text_image_selector = 2131230946;

    public static final int business_bg_toast_normal = 2131230947;

    public static final int business_bg_tran_white_selector = 2131230948;

    public static final int business_bg_transpant = 2131230949;

    public static final int business_bg_workspace = 2131230950;

    /**
     * business_btn_ fields sort before business_button_bg because 't' (116) is below 'u' (117) at
     * the first differing character. So 2131230951 to 2131230957 come before 2131230958.
     */
    public static final int business_btn_blue_enable = 2131230951;

    public static final int business_btn_blue_normal = 2131230952;

    public static final int business_btn_blue_selector = 2131230953;

    public static final int business_btn_hollow_orange_solid_orange_selector = 2131230954;

    public static final int business_btn_orange_normal = 2131230955;

    public static final int business_btn_orange_selector = 2131230956;

    public static final int business_btn_solid_white_stroke_blue = 2131230957;

    public static final int business_button_bg = 2131230958;

    public static final int business_change_color = 2131230959;

    public static final int business_cursor = 2131230960;

    public static final int business_cursor_black = 2131230961;

    public static final int business_edt_orange_white_to_orange = 2131230962;

    public static final int business_edt_orange_white_to_orange_selector = 2131230963;

    public static final int business_edt_white_to_orange_selector = 2131230964;

    public static final int business_fail = 2131230965;

    public static final int business_icon_button_orange = 2131230966;

    public static final int business_load_error_img = 2131230967;

    public static final int business_material_spec_dialog_bg = 2131230968;

    public static final int business_material_spec_dialog_item = 2131230969;

    public static final int business_scheme_plus_btn = 2131230970;

    public static final int business_scheme_plus_btn_solide = 2131230971;

    public static final int business_search_selecte_progress_item_bg = 2131230972;

    /**
     * business_select_progress_dialog_bg, 2131230973, precedes
     * business_selecter_select_person_textcolor, 2131230974, because '_' (95) sorts below 'e'
     * (101).
     */
    public static final int business_select_progress_dialog_bg = 2131230973;

    public static final int business_selecter_select_person_textcolor = 2131230974;

    public static final int business_shape_select_person_item_bg_normal = 2131230975;

    public static final int business_shape_select_person_item_bg_pressed = 2131230976;

    public static final int business_shape_select_progress_et_bg = 2131230977;

    public static final int business_soild_button_bg = 2131230978;

    public static final int business_tab_bottom_line = 2131230979;

    public static final int business_white_to_orange_selector = 2131230980;

    public static final int business_width_scheme_progress = 2131230981;

    public static final int card_shape_card_split_bg = 2131230984;

    public static final int character_icon_error = 2131230985;

    public static final int character_icon_expired = 2131230986;

    public static final int core_icon_back_gray = 2131230998;

    /**
     * Six design_ fields with consecutive values 2131231003 to 2131231008, five above the core_
     * field before them.
     */
    public static final int design_bottom_navigation_item_background = 2131231003;

    public static final int design_fab_background = 2131231004;

    public static final int design_ic_visibility = 2131231005;

    public static final int design_ic_visibility_off = 2131231006;

    public static final int design_password_eye = 2131231007;

    public static final int design_snackbar_background = 2131231008;

    /**
     * These two flashlight_ fields, 2131231023 and 2131231024, are distinct from the
     * scankit_flashlight_off and _on fields at 2131231208 and 2131231209. The same suffix does not
     * mean the same value, so the pairs are not interchangeable.
     */
    public static final int flashlight_off = 2131231023;

    public static final int flashlight_on = 2131231024;

    /**
     * Two gray_ fields at 2131231026 and 2131231027, one value above the flashlight_ pair.
     */
    public static final int gray_circle_bg = 2131231026;

    public static final int gray_square_circle_bg_white_stroke = 2131231027;

    /**
     * ic_action_close is 2131231034. The three ic_mtrl_chip_ fields follow at 2131231047 to
     * 2131231049, and icon_download_new at 2131231058. All ic_ names precede icon_ because '_'
     * (95) sorts below 'o' (111).
     */
    public static final int ic_action_close = 2131231034;

    public static final int ic_mtrl_chip_checked_black = 2131231047;

    public static final int ic_mtrl_chip_checked_circle = 2131231048;

    public static final int ic_mtrl_chip_close_circle = 2131231049;

    public static final int icon_download_new = 2131231058;

    /**
     * The five fields from here share one prefix and take consecutive values 2131231072 to
     * 2131231076, bottom before top and corner before laser in name order.
     */
    public static final int jdme_scan_corner_bottom_left = 2131231072;

    public static final int jdme_scan_corner_bottom_right = 2131231073;

    public static final int jdme_scan_corner_top_left = 2131231074;

    public static final int jdme_scan_corner_top_right = 2131231075;

    public static final int jdme_scan_laser = 2131231076;

    /**
     * load_failed is 2131231078, and the two fields after it take 2131231079 and 2131231080. 'a'
     * sorting below 'g' places load_ ahead of them.
     */
    public static final int load_failed = 2131231078;

    public static final int logan_dialog_item_shape = 2131231079;

    public static final int logan_dialog_upload_log_shape = 2131231080;

    public static final int mtrl_snackbar_background = 2131231083;

    public static final int mtrl_tabs_default_indicator = 2131231084;

    public static final int navigation_empty_icon = 2131231085;

    /**
     * The 11 notification_ fields take 2131231086 to 2131231096. notification_ sorts before
     * notify_ because 'c' (99) is below 'y' (121).
     */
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

    public static final int permission_camera = 2131231099;

    public static final int permission_file = 2131231100;

    public static final int permission_location = 2131231101;

    public static final int photo = 2131231102;

    /**
     * Start of 62 ps_ fields with consecutive values 2131231121 to 2131231182. As an example,
     * 2131231182 − 2131231121 + 1 = 62, one value per field.
     */
    public static final int ps_album_bg = 2131231121;

    public static final int ps_anim_progress = 2131231122;

    public static final int ps_audio_placeholder = 2131231123;

    public static final int ps_btn_left_bottom_selector = 2131231124;

    public static final int ps_btn_left_normal = 2131231125;

    public static final int ps_btn_left_select = 2131231126;

    public static final int ps_btn_right_bottom_selector = 2131231127;

    public static final int ps_btn_right_normal = 2131231128;

    public static final int ps_btn_right_select = 2131231129;

    public static final int ps_btn_selector = 2131231130;

    public static final int ps_cancel_default_bg = 2131231131;

    public static final int ps_checkbox_selector = 2131231132;

    public static final int ps_default_num_oval_normal = 2131231133;

    public static final int ps_default_num_oval_selected = 2131231134;

    public static final int ps_default_num_selector = 2131231135;

    public static final int ps_dialog_loading_bg = 2131231136;

    public static final int ps_dialog_shadow = 2131231137;

    /**
     * ps_ic_ names fall between ps_gif_tag (2131231138) and ps_image_placeholder (2131231165).
     * Their 25 values run 2131231139 to 2131231163 in character-code order, where 'c' comes before
     * 'm' in ps_ic versus ps_im.
     */
    public static final int ps_gif_tag = 2131231138;

    public static final int ps_ic_audio = 2131231139;

    public static final int ps_ic_audio_placeholder = 2131231140;

    public static final int ps_ic_audio_play = 2131231141;

    public static final int ps_ic_audio_play_cover = 2131231142;

    public static final int ps_ic_audio_stop = 2131231143;

    public static final int ps_ic_back = 2131231144;

    public static final int ps_ic_black_back = 2131231145;

    public static final int ps_ic_camera = 2131231146;

    public static final int ps_ic_default_arrow = 2131231147;

    public static final int ps_ic_delete = 2131231148;

    public static final int ps_ic_editor = 2131231149;

    public static final int ps_ic_fast_play = 2131231150;

    public static final int ps_ic_grey_arrow = 2131231151;

    public static final int ps_ic_no_data = 2131231152;

    public static final int ps_ic_normal = 2131231153;

    public static final int ps_ic_normal_back = 2131231154;

    public static final int ps_ic_placeholder = 2131231155;

    public static final int ps_ic_preview_selected = 2131231156;

    public static final int ps_ic_progress = 2131231157;

    public static final int ps_ic_seek_bar_thumb = 2131231158;

    public static final int ps_ic_selected = 2131231159;

    public static final int ps_ic_shadow_bg = 2131231160;

    public static final int ps_ic_slow_audio = 2131231161;

    public static final int ps_ic_trans_1px = 2131231162;

    public static final int ps_ic_video = 2131231163;

    public static final int ps_ic_video_play = 2131231164;

    public static final int ps_image_placeholder = 2131231165;

    public static final int ps_item_select_bg = 2131231166;

    public static final int ps_layer_progress = 2131231167;

    public static final int ps_num_oval = 2131231168;

    public static final int ps_orange_oval = 2131231169;

    public static final int ps_original_checkbox = 2131231170;

    public static final int ps_original_wechat_normal = 2131231171;

    public static final int ps_original_wechat_selected = 2131231172;

    public static final int ps_preview_checkbox_selector = 2131231173;

    public static final int ps_preview_gallery_bg = 2131231174;

    public static final int ps_preview_gallery_frame = 2131231175;

    public static final int ps_seek_bar_thumb_normal = 2131231176;

    public static final int ps_seek_bar_thumb_pressed = 2131231177;

    public static final int ps_select_complete_bg = 2131231178;

    public static final int ps_select_complete_normal_bg = 2131231179;

    public static final int ps_transparent_space = 2131231180;

    public static final int ps_view_normal = 2131231181;

    /**
     * Last ps_ field, 2131231182. The next value, 2131231198 for scan_line, leaves fifteen numbers
     * unused.
     */
    public static final int ps_view_press = 2131231182;

    /**
     * scan_line, the 20 scankit_ fields and selector_pickerview_btn take 22 consecutive values,
     * 2131231198 to 2131231219. scan_line comes first because '_' (95) is below 'k' (107).
     */
    public static final int scan_line = 2131231198;

    public static final int scankit_appbar_pressed_selected = 2131231199;

    public static final int scankit_appbar_pressed_shape = 2131231200;

    public static final int scankit_back = 2131231201;

    public static final int scankit_dialog_bg = 2131231202;

    public static final int scankit_divider_h = 2131231203;

    /**
     * flash_selected_selector2 precedes flash_selector because "selecte" sorts below "selecto".
     * The flash_ names precede flashlight_ because '_' sorts below 'l', giving 2131231204 and
     * 2131231205 before 2131231206.
     */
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

    /**
     * From here to the end, two tooltip_ fields and seven ui_ fields take nine consecutive values,
     * 2131231255 to 2131231263.
     */
    public static final int tooltip_frame_dark = 2131231255;

    public static final int tooltip_frame_light = 2131231256;

    public static final int ui_bg_shape_hollow_gray = 2131231257;

    public static final int ui_bg_shape_hollow_orange = 2131231258;

    public static final int ui_bg_shape_hollow_white = 2131231259;

    public static final int ui_bg_shape_solid_gray = 2131231260;

    public static final int ui_bg_shape_solid_orange = 2131231261;

    public static final int ui_btn_hollow_gray_solid_orange_selector = 2131231262;

    /**
     * Largest value, 2131231263, still 16252384 below the int maximum of 2147483647. A field whose
     * name sorts after this one needs a larger value to keep the ascending order.
     */
    public static final int ui_btn_hollow_orange_solid_orange_selector = 2131231263;
}
