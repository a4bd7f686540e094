/*
 * Gathers integer ids under fixed names on one final class with no methods and no state beyond
 * these fields. Most fields are compile-time constants, which javac copies into each class that
 * reads them at that class's compile time. The 48 blank finals are filled in by the static
 * initializer at the end, so readers fetch them at run time once the JVM has initialised this
 * class. toolbar_title and tv_toolbar_left take their values from fields of R.id instead of
 * holding a literal. Nothing here checks or relates the numbers; each field is read on its own.
 */
package com.ph.arch.lib.common.business;

/**
 * Declared final so no subclass can add or shadow ids; every field is static, so an instance would
 * carry nothing.
 */
public final class ViewIds {

	/**
	 * The four BaseQuickAdapter ids run 2131296257 to 2131296260 without a gap and sit before the
	 * lowercase names, as uppercase letters come first in character order.
	 */
	public static final int BaseQuickAdapter_databinding_support = 2131296257;

	public static final int BaseQuickAdapter_dragging_support = 2131296258;

	public static final int BaseQuickAdapter_swiping_support = 2131296259;

	public static final int BaseQuickAdapter_viewholder_support = 2131296260;

	/**
	 * The TAG_ ids resume at 2131296266 after BaseQuickAdapter_viewholder_support at 2131296260,
	 * so values are not consecutive across groups and no id may be derived by adding to another.
	 */
	public static final int TAG_PERMISSION_CLICK_OPERATE_CODE = 2131296266;

	public static final int TAG_PERMISSION_CLICK_SERVICE_CODE = 2131296267;

	public static final int TAG_SINGLE_CLICK_ID = 2131296268;

	public static final int accessibility_action_clickable_span = 2131296269;

	/**
	 * These 32 ids follow the text of the suffix, not its number: _1 is 2131296271, _10 is
	 * 2131296272, and _2 is only 2131296282, right after _19 at 2131296281. Code that turns an
	 * index n into one of these ids has to name each field rather than add n to _0.
	 */
	public static final int accessibility_custom_action_0 = 2131296270;

	public static final int accessibility_custom_action_1 = 2131296271;

	public static final int accessibility_custom_action_10 = 2131296272;

	public static final int accessibility_custom_action_11 = 2131296273;

	public static final int accessibility_custom_action_12 = 2131296274;

	public static final int accessibility_custom_action_13 = 2131296275;

	public static final int accessibility_custom_action_14 = 2131296276;

	public static final int accessibility_custom_action_15 = 2131296277;

	public static final int accessibility_custom_action_16 = 2131296278;

	public static final int accessibility_custom_action_17 = 2131296279;

	public static final int accessibility_custom_action_18 = 2131296280;

	public static final int accessibility_custom_action_19 = 2131296281;

	public static final int accessibility_custom_action_2 = 2131296282;

	public static final int accessibility_custom_action_20 = 2131296283;

	public static final int accessibility_custom_action_21 = 2131296284;

	public static final int accessibility_custom_action_22 = 2131296285;

	public static final int accessibility_custom_action_23 = 2131296286;

	public static final int accessibility_custom_action_24 = 2131296287;

	public static final int accessibility_custom_action_25 = 2131296288;

	public static final int accessibility_custom_action_26 = 2131296289;

	public static final int accessibility_custom_action_27 = 2131296290;

	public static final int accessibility_custom_action_28 = 2131296291;

	public static final int accessibility_custom_action_29 = 2131296292;

	public static final int accessibility_custom_action_3 = 2131296293;

	public static final int accessibility_custom_action_30 = 2131296294;

	public static final int accessibility_custom_action_31 = 2131296295;

	public static final int accessibility_custom_action_4 = 2131296296;

	public static final int accessibility_custom_action_5 = 2131296297;

	public static final int accessibility_custom_action_6 = 2131296298;

	public static final int accessibility_custom_action_7 = 2131296299;

	public static final int accessibility_custom_action_8 = 2131296300;

	public static final int accessibility_custom_action_9 = 2131296301;

	/**
	 * action0 sorts before action_bar because the digit 0 precedes the underscore in character
	 * order, which matches its lower value 2131296302 against 2131296303.
	 */
	public static final int action0 = 2131296302;

	public static final int action_bar = 2131296303;

	public static final int action_bar_activity_content = 2131296304;

	public static final int action_bar_container = 2131296305;

	public static final int action_bar_root = 2131296306;

	public static final int action_bar_spinner = 2131296307;

	public static final int action_bar_subtitle = 2131296308;

	public static final int action_bar_title = 2131296309;

	public static final int action_container = 2131296310;

	public static final int action_context_bar = 2131296311;

	/**
	 * action_context_bar is 2131296311 and action_divider 2131296313; no field in this class holds
	 * 2131296312, so a search of these fields for that raw value finds nothing.
	 */
	public static final int action_divider = 2131296313;

	public static final int action_image = 2131296314;

	public static final int action_menu_divider = 2131296316;

	public static final int action_menu_presenter = 2131296317;

	public static final int action_mode_bar = 2131296318;

	public static final int action_mode_bar_stub = 2131296319;

	public static final int action_mode_close_button = 2131296320;

	public static final int action_text = 2131296321;

	public static final int actions = 2131296322;

	public static final int activity_chooser_view_content = 2131296323;

	public static final int add = 2131296324;

	public static final int alertTitle = 2131296325;

	public static final int anim_view = 2131296328;

	/**
	 * Declared without a value, so it is not a compile-time constant; the static block sets it to
	 * 2131296329, which slots between anim_view 2131296328 and arch_base_tool_bar_activity_parent
	 * 2131296330. Being non-constant, it cannot be used as a switch case label, unlike those two
	 * neighbours.
	 */
	public static final int app_bar;

	public static final int arch_base_tool_bar_activity_parent = 2131296330;

	public static final int async = 2131296340;

	public static final int auto = 2131296342;

	public static final int auto_focus = 2131296344;

	public static final int back_img = 2131296345;

	public static final int back_img_in = 2131296346;

	public static final int back_layout = 2131296347;

	public static final int back_layout_landscape = 2131296348;

	public static final int barrier = 2131296349;

	public static final int baseline = 2131296350;

	public static final int blocking = 2131296352;

	public static final int bottom = 2131296353;

	/**
	 * btnCancel and btnSubmit sort ahead of btn_confirm since uppercase letters precede the
	 * underscore, and their values 2131296356 and 2131296359 are lower than btn_confirm's
	 * 2131296375 to match.
	 */
	public static final int btnCancel = 2131296356;

	public static final int btnSubmit = 2131296359;

	public static final int btn_confirm = 2131296375;

	/**
	 * btn_left, btn_right_1 and btn_right_2 receive 2131296381, 2131296394 and 2131296395 from the
	 * static block; a class reading them makes the JVM initialise ViewIds first, whereas literal
	 * ids nearby are copied into the reader when it is compiled.
	 */
	public static final int btn_left;

	public static final int btn_right_1;

	public static final int btn_right_2;

	public static final int btn_show_origin = 2131296401;

	public static final int buttonPanel = 2131296408;

	public static final int cancel_action = 2131296410;

	public static final int center = 2131296415;

	public static final int checkbox = 2131296420;

	public static final int checked = 2131296421;

	public static final int chronometer = 2131296427;

	public static final int cl_permission_root = 2131296431;

	public static final int cl_root = 2131296434;

	public static final int classic = 2131296437;

	public static final int clayout_btn_container = 2131296438;

	public static final int clayout_company_name = 2131296439;

	public static final int clayout_email = 2131296441;

	public static final int clayout_location = 2131296443;

	public static final int clayout_phone = 2131296444;

	/**
	 * Set in the static block to 2131296446, between the literals clayout_phone 2131296444 and
	 * clayout_top_container 2131296448.
	 */
	public static final int clayout_root;

	public static final int clayout_top_container = 2131296448;

	public static final int column = 2131296453;

	public static final int column_reverse = 2131296454;

	public static final int container = 2131296458;

	public static final int content = 2131296459;

	public static final int contentPanel = 2131296460;

	public static final int content_container = 2131296461;

	public static final int coordinator = 2131296465;

	public static final int custom = 2131296467;

	public static final int customPanel = 2131296468;

	public static final int day = 2131296469;

	/**
	 * decode, decode_failed and decode_succeeded (2131296471 to 2131296473) are separate fields
	 * from scankit_decode, scankit_decode_failed and scankit_decode_succeeded (2131297172 to
	 * 2131297174); they relate by name only, so using one set for the other compiles but yields
	 * different ints.
	 */
	public static final int decode = 2131296471;

	public static final int decode_failed = 2131296472;

	public static final int decode_succeeded = 2131296473;

	public static final int decor_content_parent = 2131296474;

	public static final int default_activity_button = 2131296475;

	public static final int design_bottom_sheet = 2131296477;

	public static final int design_menu_item_action_area = 2131296478;

	public static final int design_menu_item_action_area_stub = 2131296479;

	public static final int design_menu_item_text = 2131296480;

	public static final int design_navigation_view = 2131296481;

	public static final int dialog_button = 2131296482;

	public static final int dialog_content = 2131296483;

	public static final int dialog_message = 2131296484;

	public static final int dialog_negative = 2131296485;

	public static final int dialog_positive = 2131296486;

	public static final int dialog_sure_btn = 2131296487;

	/**
	 * dialog_tilte (2131296488) and dialog_title (2131296489) are two distinct ids one apart, so
	 * trading one spelling for the other changes which id is used.
	 */
	public static final int dialog_tilte = 2131296488;

	public static final int dialog_title = 2131296489;

	public static final int edit_query = 2131296506;

	public static final int end = 2131296523;

	public static final int end_padder = 2131296524;

	public static final int expand_activities_button = 2131296584;

	public static final int expanded_menu = 2131296586;

	public static final int fill = 2131296587;

	public static final int filled = 2131296590;

	public static final int fingerDragHelper = 2131296591;

	public static final int fixed = 2131296594;

	public static final int flash_light_layout = 2131296600;

	public static final int flash_light_ll = 2131296601;

	public static final int flash_light_text = 2131296602;

	/**
	 * The four flayout_ ids get 2131296603, 2131296606, 2131296607 and 2131296608 from the static
	 * block; as blank finals they are not constant expressions, so they cannot serve as annotation
	 * values or switch labels.
	 */
	public static final int flayout_agreement_container;

	public static final int flayout_toolbar_left;

	public static final int flayout_top;

	public static final int flayout_web_container;

	public static final int flex_end = 2131296609;

	public static final int flex_start = 2131296610;

	public static final int flush_btn = 2131296612;

	public static final int flyt_content;

	public static final int fm_center_progress_container = 2131296614;

	public static final int fm_image_show_origin_container = 2131296615;

	public static final int forever = 2131296617;

	public static final int fragment_container_view_tag = 2131296620;

	public static final int gallery_Layout = 2131296621;

	public static final int gallery_Layout_landscape = 2131296622;

	public static final int ghost_view = 2131296623;

	public static final int glide_custom_view_target_tag = 2131296624;

	public static final int gone = 2131296625;

	public static final int grid = 2131296626;

	public static final int group_divider = 2131296627;

	public static final int home = 2131296632;

	public static final int hour = 2131296638;

	public static final int icon = 2131296642;

	public static final int icon_group = 2131296644;

	public static final int image = 2131296661;

	public static final int imgCloseButton = 2131296667;

	public static final int img_btn = 2131296672;

	public static final int img_divider = 2131296678;

	public static final int img_download = 2131296679;

	public static final int img_horizontal_divider = 2131296684;

	public static final int img_icon = 2131296685;

	public static final int img_location = 2131296687;

	/**
	 * Set in the static block to 2131296690, between the literals img_location 2131296687 and
	 * img_vertical_divider 2131296701.
	 */
	public static final int img_phone;

	public static final int img_vertical_divider = 2131296701;

	public static final int immersion_navigation_bar_view = 2131296702;

	public static final int immersion_status_bar_view = 2131296703;

	public static final int info = 2131296706;

	public static final int invisible = 2131296737;

	public static final int italic = 2131296738;

	public static final int item_touch_helper_previous_elevation = 2131296742;

	public static final int ivFlash = 2131296744;

	public static final int ivScan = 2131296748;

	/**
	 * Six iv_ ids are blank finals: iv_back 2131296750, iv_center_edit 2131296752, iv_empty_icon
	 * 2131296759, iv_icon 2131296767, iv_private_bar 2131296774 and iv_user_bar 2131296781. The
	 * literal ones among them, such as iv_bar_line 2131296751 and iv_loading 2131296770, keep the
	 * same ascending order.
	 */
	public static final int iv_back;

	public static final int iv_bar_line = 2131296751;

	public static final int iv_center_edit;

	public static final int iv_empty_icon;

	public static final int iv_hollow_btn_icon = 2131296766;

	public static final int iv_icon;

	public static final int iv_loading = 2131296770;

	public static final int iv_private_bar;

	public static final int iv_user_bar;

	/**
	 * keyboard_top_btn_back and keyboard_top_tv_title get the consecutive values 2131296782 and
	 * 2131296783, and the literal labeled follows at 2131296784.
	 */
	public static final int keyboard_top_btn_back;

	public static final int keyboard_top_tv_title;

	public static final int labeled = 2131296784;

	public static final int largeLabel = 2131296785;

	public static final int launch_product_query = 2131296786;

	public static final int layout = 2131296787;

	/**
	 * layout is a literal at 2131296787, but layout_container, layout_empty, layout_report and
	 * layout_root are set in the static block; removing or renaming one of these four also means
	 * editing its assignment there, because a blank final must be assigned exactly once or
	 * compilation fails.
	 */
	public static final int layout_container;

	public static final int layout_empty;

	public static final int layout_report;

	public static final int layout_root;

	public static final int left = 2131296822;

	/**
	 * line1 and line3 hold the consecutive values 2131296826 and 2131296827, so the digit in a
	 * name says nothing about the spacing of values.
	 */
	public static final int line = 2131296825;

	public static final int line1 = 2131296826;

	public static final int line3 = 2131296827;

	public static final int listMode = 2131296828;

	public static final int list_item = 2131296829;

	public static final int ll_content = 2131296842;

	public static final int ll_hollow_bg = 2131296851;

	public static final int ll_permission = 2131296860;

	/**
	 * ll_private, ll_right_root, ll_root and ll_user come from the static block (2131296862,
	 * 2131296868, 2131296869, 2131296884), while ll_save_content, ll_select and ll_top stay
	 * literal at 2131296872, 2131296874 and 2131296880, so both kinds share one ascending run.
	 */
	public static final int ll_private;

	public static final int ll_right_root;

	public static final int ll_root;

	public static final int ll_save_content = 2131296872;

	public static final int ll_select = 2131296874;

	public static final int ll_top = 2131296880;

	public static final int ll_user;

	/**
	 * llayout_back 2131296889 and llayout_title 2131296898 are set in the static block around the
	 * literals llayout_content 2131296892 and llayout_content_container 2131296893.
	 */
	public static final int llayout_back;

	public static final int llayout_content = 2131296892;

	public static final int llayout_content_container = 2131296893;

	public static final int llayout_title;

	public static final int load_more_load_end_view = 2131296899;

	public static final int load_more_load_fail_view = 2131296900;

	public static final int load_more_loading_view = 2131296901;

	public static final int loading_progress = 2131296903;

	public static final int loading_text = 2131296904;

	public static final int masked = 2131296911;

	public static final int media_actions = 2131296912;

	public static final int message = 2131296919;

	public static final int middle = 2131296920;

	public static final int min = 2131296921;

	public static final int mini = 2131296922;

	public static final int month = 2131296923;

	public static final int mtrl_child_content_container = 2131296924;

	public static final int mtrl_internal_children_alpha_tag = 2131296925;

	public static final int multiply = 2131296926;

	public static final int navigation_header_container = 2131296928;

	public static final int none = 2131296930;

	public static final int normal = 2131296931;

	public static final int notification_background = 2131296932;

	public static final int notification_main_column = 2131296933;

	public static final int notification_main_column_container = 2131296934;

	public static final int nowrap = 2131296935;

	public static final int off = 2131296940;

	public static final int on = 2131296941;

	public static final int options1 = 2131296943;

	public static final int options2 = 2131296944;

	public static final int options3 = 2131296945;

	public static final int optionspicker = 2131296946;

	public static final int outline = 2131296948;

	public static final int outmost_container = 2131296949;

	public static final int packed = 2131296950;

	public static final int parallax = 2131296952;

	public static final int parent = 2131296953;

	public static final int parentPanel = 2131296954;

	public static final int parent_matrix = 2131296955;

	public static final int percent = 2131296959;

	public static final int pin = 2131296961;

	public static final int popular = 2131296962;

	public static final int preview_view = 2131296964;

	public static final int progress_circular = 2131296987;

	public static final int progress_horizontal = 2131296988;

	public static final int progress_view = 2131296989;

	public static final int quit = 2131297039;

	public static final int radio = 2131297040;

	/**
	 * recycler_view and refresh_layout take 2131297059 and 2131297060 from the static block; the
	 * literal radio just above is 2131297040, a gap of 19.
	 */
	public static final int recycler_view;

	public static final int refresh_layout;

	public static final int restart_preview = 2131297100;

	public static final int return_scan_result = 2131297101;

	public static final int right = 2131297114;

	public static final int right_icon = 2131297115;

	public static final int right_side = 2131297117;

	public static final int rim = 2131297118;

	public static final int rootView = 2131297145;

	public static final int row = 2131297148;

	public static final int row_reverse = 2131297149;

	public static final int rv_topbar = 2131297154;

	public static final int save_image_matrix = 2131297158;

	public static final int save_layout_btn_container = 2131297159;

	public static final int save_layout_root = 2131297160;

	public static final int save_non_transition_alpha = 2131297161;

	public static final int save_scale_type = 2131297162;

	public static final int scanLayout = 2131297164;

	public static final int scan_parent_view = 2131297165;

	public static final int scan_root_view = 2131297166;

	public static final int scan_title = 2131297167;

	public static final int scan_title_landscape = 2131297168;

	public static final int scan_title_layout = 2131297169;

	public static final int scan_view = 2131297170;

	public static final int scankit_back_img_in_land = 2131297171;

	public static final int scankit_decode = 2131297172;

	public static final int scankit_decode_failed = 2131297173;

	public static final int scankit_decode_succeeded = 2131297174;

	public static final int scankit_img_btn_in_land = 2131297175;

	public static final int scankit_launch_product_query = 2131297176;

	public static final int scankit_quit = 2131297177;

	public static final int scankit_restart_preview = 2131297178;

	public static final int scankit_return_scan_result = 2131297179;

	public static final int scankit_title_frame = 2131297180;

	public static final int scankit_title_scan_land = 2131297181;

	public static final int scankit_title_scan_land_level_two = 2131297182;

	public static final int screen = 2131297184;

	public static final int scrollIndicatorDown = 2131297186;

	public static final int scrollIndicatorUp = 2131297187;

	/**
	 * scrollView is 2131297188 and scrollview 2131297192; Java treats names that differ only in
	 * case as separate identifiers, so these are unrelated fields with their own values.
	 */
	public static final int scrollView = 2131297188;

	public static final int scrollable = 2131297191;

	public static final int scrollview = 2131297192;

	public static final int search_badge = 2131297193;

	public static final int search_bar = 2131297194;

	public static final int search_button = 2131297195;

	public static final int search_close_btn = 2131297196;

	public static final int search_edit_frame = 2131297197;

	public static final int search_go_btn = 2131297199;

	public static final int search_mag_icon = 2131297200;

	public static final int search_plate = 2131297201;

	public static final int search_src_text = 2131297202;

	public static final int search_voice_btn = 2131297204;

	public static final int second = 2131297205;

	public static final int select_dialog_listview = 2131297208;

	public static final int selected = 2131297209;

	public static final int sh_progress_text = 2131297210;

	public static final int sh_progress_view = 2131297211;

	public static final int shortcut = 2131297213;

	public static final int smallLabel = 2131297217;

	public static final int snackbar_action = 2131297218;

	public static final int snackbar_text = 2131297219;

	public static final int space_around = 2131297222;

	public static final int space_between = 2131297223;

	public static final int space_evenly = 2131297224;

	public static final int spacer = 2131297225;

	public static final int special_effects_controller_view_tag = 2131297226;

	public static final int split_action_bar = 2131297227;

	public static final int spread = 2131297230;

	public static final int spread_inside = 2131297231;

	public static final int src_atop = 2131297232;

	public static final int src_in = 2131297233;

	public static final int src_over = 2131297234;

	public static final int standard = 2131297235;

	public static final int start = 2131297236;

	public static final int static_view = 2131297241;

	public static final int status_bar_latest_event_content = 2131297242;

	public static final int status_view = 2131297243;

	public static final int stretch = 2131297244;

	public static final int submenuarrow = 2131297245;

	public static final int submit_area = 2131297246;

	public static final int surfaceView = 2131297248;

	public static final int tabMode = 2131297253;

	public static final int tag_accessibility_actions = 2131297266;

	public static final int tag_accessibility_clickable_spans = 2131297267;

	public static final int tag_accessibility_heading = 2131297268;

	public static final int tag_accessibility_pane_title = 2131297269;

	public static final int tag_screen_reader_focusable = 2131297270;

	public static final int tag_transition_group = 2131297271;

	public static final int tag_unhandled_key_event_manager = 2131297272;

	public static final int tag_unhandled_key_listeners = 2131297273;

	public static final int text = 2131297275;

	public static final int text2 = 2131297276;

	public static final int textSpacerNoButtons = 2131297277;

	public static final int textSpacerNoTitle = 2131297278;

	public static final int text_input_password_toggle = 2131297303;

	public static final int textinput_counter = 2131297305;

	public static final int textinput_error = 2131297306;

	public static final int textinput_helper_text = 2131297307;

	public static final int time = 2131297308;

	public static final int timepicker = 2131297309;

	public static final int title = 2131297310;

	public static final int titleDividerNoCustom = 2131297311;

	public static final int title_scan = 2131297314;

	public static final int title_scan_level_two = 2131297315;

	public static final int title_template = 2131297316;

	public static final int tool_bar = 2131297318;

	/**
	 * Unlike its neighbours it copies R.id.toolbar_title instead of holding a literal; whether it
	 * is a compile-time constant, and so inlined into readers and usable as a switch label,
	 * depends on how that R field is declared.
	 */
	public static final int toolbar_title = R.id.toolbar_title;

	/**
	 * tool_bar and top are consecutive at 2131297318 and 2131297319, so toolbar_title's number is
	 * not drawn from this run.
	 */
	public static final int top = 2131297319;

	public static final int topPanel = 2131297320;

	public static final int touch_outside = 2131297323;

	public static final int transition_current_scene = 2131297324;

	public static final int transition_layout_save = 2131297325;

	public static final int transition_position = 2131297326;

	public static final int transition_scene_layoutid_cache = 2131297327;

	public static final int transition_transform = 2131297328;

	public static final int tvBack = 2131297336;

	public static final int tvChangeMode = 2131297338;

	public static final int tvTitle = 2131297340;

	/**
	 * tv_empty_tip and tv_head_title get 2131297377 and 2131297392 in the static block, below the
	 * literal tv_hollow_btn_tip at 2131297395.
	 */
	public static final int tv_empty_tip;

	public static final int tv_head_title;

	public static final int tv_hollow_btn_tip = 2131297395;

	public static final int tv_indicator = 2131297396;

	public static final int tv_permission_message = 2131297420;

	public static final int tv_permission_title = 2131297421;

	public static final int tv_private_agreement;

	public static final int tv_prompt = 2131297439;

	public static final int tv_report_count;

	/**
	 * Listed between tv_report_count and tv_report_submit even though its name sorts later; its
	 * value comes from R.id.tv_toolbar_left, so its position here says nothing about its number.
	 */
	public static final int tv_toolbar_left = R.id.tv_toolbar_left;

	public static final int tv_report_submit;

	public static final int tv_snack_message;

	public static final int tv_tip = 2131297485;

	public static final int tv_title = 2131297486;

	public static final int tv_user_agreement;

	public static final int txt_agree;

	public static final int txt_btn = 2131297524;

	public static final int txt_cancel = 2131297525;

	public static final int txt_company_name = 2131297530;

	public static final int txt_confirm = 2131297531;

	public static final int txt_content = 2131297533;

	/**
	 * txt_desc and txt_desc_click take 2131297548 and 2131297549 from the static block, and the
	 * literal txt_desc_company_name follows at 2131297550, so blank and literal ids interleave in
	 * one numbering.
	 */
	public static final int txt_desc;

	public static final int txt_desc_click;

	public static final int txt_desc_company_name = 2131297550;

	public static final int txt_desc_email = 2131297551;

	public static final int txt_desc_location = 2131297552;

	public static final int txt_desc_phone = 2131297553;

	public static final int txt_email = 2131297572;

	public static final int txt_exit_app;

	public static final int txt_location = 2131297615;

	public static final int txt_look;

	public static final int txt_msg = 2131297631;

	public static final int txt_not_agree;

	public static final int txt_phone = 2131297647;

	public static final int txt_reject;

	public static final int txt_save_desc = 2131297716;

	/**
	 * txt_save_reject 2131297717 and txt_save_sure 2131297718 fall between the literals
	 * txt_save_desc 2131297716 and txt_save_title 2131297719.
	 */
	public static final int txt_save_reject;

	public static final int txt_save_sure;

	public static final int txt_save_title = 2131297719;

	public static final int txt_sure;

	public static final int txt_title = 2131297751;

	public static final int unchecked = 2131297806;

	public static final int uniform = 2131297807;

	public static final int unlabeled = 2131297808;

	public static final int up = 2131297809;

	public static final int vfView = 2131297812;

	public static final int viewPager = 2131297815;

	public static final int view_hide = 2131297817;

	public static final int view_offset_helper = 2131297818;

	public static final int view_tree_lifecycle_owner = 2131297819;

	public static final int view_tree_saved_state_registry_owner = 2131297820;

	public static final int view_tree_view_model_store_owner = 2131297821;

	/**
	 * viewfinderView 2131297822 and viewfinder_view 2131297823 are distinct ids one apart, not two
	 * spellings of one.
	 */
	public static final int viewfinderView = 2131297822;

	public static final int viewfinder_view = 2131297823;

	public static final int visible = 2131297824;

	public static final int visible_removing_fragment_view_tag = 2131297825;

	public static final int wrap = 2131297828;

	public static final int wrap_content = 2131297829;

	public static final int wrap_reverse = 2131297830;

	/**
	 * year, at 2131297831, is the largest value in this class, including every value set in the
	 * static block.
	 */
	public static final int year = 2131297831;

	// These ids are assigned at class initialization rather than as compile-time constants.
	static {
		// The JVM runs these assignments once, in source order, when it initialises ViewIds; each
		// blank final declared above must be assigned exactly once here, so a new blank field
		// needs a new line in this block.
		app_bar = 2131296329;
		btn_left = 2131296381;
		btn_right_1 = 2131296394;
		btn_right_2 = 2131296395;
		clayout_root = 2131296446;
		flayout_agreement_container = 2131296603;
		flayout_toolbar_left = 2131296606;
		flayout_top = 2131296607;
		flayout_web_container = 2131296608;
		flyt_content = 2131296613;
		img_phone = 2131296690;
		// iv_back is one below the literal iv_bar_line 2131296751 declared right after it above.
		iv_back = 2131296750;
		iv_center_edit = 2131296752;
		iv_empty_icon = 2131296759;
		iv_icon = 2131296767;
		iv_private_bar = 2131296774;
		iv_user_bar = 2131296781;
		keyboard_top_btn_back = 2131296782;
		keyboard_top_tv_title = 2131296783;
		layout_container = 2131296792;
		layout_empty = 2131296807;
		layout_report = 2131296810;
		layout_root = 2131296814;
		ll_private = 2131296862;
		ll_right_root = 2131296868;
		ll_root = 2131296869;
		ll_user = 2131296884;
		llayout_back = 2131296889;
		llayout_title = 2131296898;
		recycler_view = 2131297059;
		refresh_layout = 2131297060;
		tv_empty_tip = 2131297377;
		tv_head_title = 2131297392;
		tv_private_agreement = 2131297425;
		tv_report_count = 2131297445;
		tv_report_submit = 2131297448;
		tv_snack_message = 2131297470;
		tv_user_agreement = 2131297494;
		// txt_agree at 2131297514 is lower than the literal txt_btn at 2131297524, matching the
		// order of the names.
		txt_agree = 2131297514;
		txt_desc = 2131297548;
		txt_desc_click = 2131297549;
		txt_exit_app = 2131297584;
		txt_look = 2131297616;
		txt_not_agree = 2131297637;
		txt_reject = 2131297702;
		txt_save_reject = 2131297717;
		txt_save_sure = 2131297718;
		// txt_sure gets 2131297743, below the literal txt_title 2131297751; because each line sets
		// an independent constant, reordering lines here does not change any value.
		txt_sure = 2131297743;
	}

}
