/*
 * Holds a flat table of named int constants; nothing here computes, branches or keeps mutable
 * state. The values rise by exactly one in declaration order, from 2131296256 for the first field
 * to 2131297831 for the last, so every name has its own number and no two share one. Most fields
 * get their value from a literal initializer and are therefore compile-time constants. The rest
 * are declared without one and assigned in the static block at the end, and those assignments fill
 * the gaps the declarations leave in the otherwise unbroken run.
 */
package com.ph.integrated;

/**
 * Declares only static fields, so values are read as ViewIds.NAME without an instance, and being
 * final it cannot be subclassed to add or shadow names. Each value equals 2131296256 plus the
 * field's zero-based position in declaration order. For example, btn_back_login is the 110th
 * field, so its value is 2131296256 + 109 = 2131296365. Fields are ordered by name in
 * character-code order, which puts digits first, then uppercase letters, then the underscore, then
 * lowercase letters.
 */
public final class ViewIds {
  /**
   * First field and the base of the sequence. Uppercase-initial names such as ALT, CTRL and
   * TAG_SINGLE_CLICK_ID come ahead of every lowercase name because 'A' to 'Z' have lower character
   * codes than 'a' to 'z'.
   */
  public static final int ALT = 2131296256;
  
  /**
   * One past ALT. The four BaseQuickAdapter_ names take the consecutive values 2131296257 to
   * 2131296260 in order of their suffixes. databinding precedes dragging because 'a' sorts before
   * 'r' at the second letter.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296257;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296258;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296259;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296260;
  
  /**
   * Resumes the uppercase run after the BaseQuickAdapter_ block, since 'C' follows 'B'. This gives
   * 2131296261, and FUNCTION, META, SHIFT and SYM follow at one more each, up to 2131296265.
   */
  public static final int CTRL = 2131296261;
  
  public static final int FUNCTION = 2131296262;
  
  public static final int META = 2131296263;
  
  public static final int SHIFT = 2131296264;
  
  public static final int SYM = 2131296265;
  
  /**
   * This and the next two fields are the last uppercase-initial names, at 2131296266 to
   * 2131296268. OPERATE precedes SERVICE because 'O' sorts before 'S', and TAG_SINGLE_CLICK_ID
   * follows both because 'S' comes after 'P'.
   */
  public static final int TAG_PERMISSION_CLICK_OPERATE_CODE = 2131296266;
  
  public static final int TAG_PERMISSION_CLICK_SERVICE_CODE = 2131296267;
  
  public static final int TAG_SINGLE_CLICK_ID = 2131296268;
  
  /**
   * First lowercase-initial name, at 2131296269. Every later name starts with a lowercase letter,
   * so the uppercase block above is closed and a new uppercase name would have to be placed before
   * this field to keep the order.
   */
  public static final int accessibility_action_clickable_span = 2131296269;
  
  /**
   * The 32 numbered accessibility_custom_action_ fields are ordered as text, not as numbers: _0,
   * _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. The suffix therefore cannot be
   * turned into a value by adding it to the value of _0. For example, _2 is 2131296282, twelve
   * past _0 at 2131296270, not two.
   */
  public static final int accessibility_custom_action_0 = 2131296270;
  
  public static final int accessibility_custom_action_1 = 2131296271;
  
  /**
   * Comes directly after _1 (2131296271) because _1 is a prefix of _10, and a shorter prefix sorts
   * first. _10 therefore gets 2131296272.
   */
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
  
  /**
   * Last of the numbered run, at 2131296301. action0 comes next because, after the shared 'ac',
   * this name continues with 'c' and that one with 't'.
   */
  public static final int accessibility_custom_action_9 = 2131296301;
  
  /**
   * Precedes action_bar and every other action_ name because the digit '0' has a lower character
   * code than the underscore.
   */
  public static final int action0 = 2131296302;
  
  /**
   * action_bar (2131296303) is a prefix of the six action_bar_ names, so it comes just before
   * them. They take 2131296304 to 2131296309, and action_container follows at 2131296310.
   */
  public static final int action_bar = 2131296303;
  
  public static final int action_bar_activity_content = 2131296304;
  
  public static final int action_bar_container = 2131296305;
  
  public static final int action_bar_root = 2131296306;
  
  public static final int action_bar_spinner = 2131296307;
  
  public static final int action_bar_subtitle = 2131296308;
  
  public static final int action_bar_title = 2131296309;
  
  public static final int action_container = 2131296310;
  
  public static final int action_context_bar = 2131296311;
  
  public static final int action_desc_tv = 2131296312;
  
  public static final int action_divider = 2131296313;
  
  public static final int action_image = 2131296314;
  
  public static final int action_item_iv = 2131296315;
  
  public static final int action_menu_divider = 2131296316;
  
  public static final int action_menu_presenter = 2131296317;
  
  public static final int action_mode_bar = 2131296318;
  
  public static final int action_mode_bar_stub = 2131296319;
  
  public static final int action_mode_close_button = 2131296320;
  
  public static final int action_text = 2131296321;
  
  /**
   * Follows every action_ name because the underscore sorts before 's'. Its value is 2131296322.
   */
  public static final int actions = 2131296322;
  
  public static final int activity_chooser_view_content = 2131296323;
  
  public static final int add = 2131296324;
  
  /**
   * Camel-case names sit among underscore names by plain character comparison. alertTitle
   * (2131296325) comes before all (2131296326) because 'e' sorts before 'l' at the third
   * character.
   */
  public static final int alertTitle = 2131296325;
  
  public static final int all = 2131296326;
  
  public static final int always = 2131296327;
  
  public static final int anim_view = 2131296328;
  
  public static final int app_bar = 2131296329;
  
  public static final int arch_base_tool_bar_activity_parent = 2131296330;
  
  /**
   * The nine astv_ fields run from 2131296331 to 2131296339 in order of their suffixes. card_code
   * precedes card_no because 'c' sorts before 'n'.
   */
  public static final int astv_card_code = 2131296331;
  
  public static final int astv_card_no = 2131296332;
  
  public static final int astv_flow_card_count_finish_count = 2131296333;
  
  public static final int astv_person = 2131296334;
  
  public static final int astv_prod_batch_no = 2131296335;
  
  public static final int astv_prod_name = 2131296336;
  
  public static final int astv_sale_order_no = 2131296337;
  
  public static final int astv_source_card_no = 2131296338;
  
  public static final int astv_spec = 2131296339;
  
  public static final int async = 2131296340;
  
  public static final int attach_conetent_tv = 2131296341;
  
  public static final int auto = 2131296342;
  
  /**
   * autoSubmitTextView (2131296343) precedes auto_focus (2131296344) because uppercase 'S' has a
   * lower code than '_'. Letter case alone can therefore decide where a name lands in the
   * sequence.
   */
  public static final int autoSubmitTextView = 2131296343;
  
  public static final int auto_focus = 2131296344;
  
  /**
   * back_img and back_img_in are separate fields one apart, at 2131296345 and 2131296346. The
   * shorter name is a prefix of the longer one and so sorts first.
   */
  public static final int back_img = 2131296345;
  
  public static final int back_img_in = 2131296346;
  
  public static final int back_layout = 2131296347;
  
  public static final int back_layout_landscape = 2131296348;
  
  public static final int barrier = 2131296349;
  
  public static final int baseline = 2131296350;
  
  public static final int beginning = 2131296351;
  
  public static final int blocking = 2131296352;
  
  public static final int bottom = 2131296353;
  
  public static final int bottom_line = 2131296354;
  
  public static final int bottom_nar_bar = 2131296355;
  
  /**
   * btnCancel, btnCheck, btnOk and btnSubmit (2131296356 to 2131296359) come before btn_1 because
   * any uppercase letter sorts ahead of '_'. As a result btnCancel and btn_cancel are different
   * fields twelve apart, at 2131296356 and 2131296368.
   */
  public static final int btnCancel = 2131296356;
  
  public static final int btnCheck = 2131296357;
  
  public static final int btnOk = 2131296358;
  
  public static final int btnSubmit = 2131296359;
  
  /**
   * btn_1, btn_2 and btn_3 take 2131296360 to 2131296362. Digits sort before every letter, so
   * these three open the btn_ run.
   */
  public static final int btn_1 = 2131296360;
  
  public static final int btn_2 = 2131296361;
  
  public static final int btn_3 = 2131296362;
  
  public static final int btn_abandon = 2131296363;
  
  public static final int btn_back = 2131296364;
  
  /**
   * Declared without an initializer, so this is a blank final that the static block assigns
   * exactly once, to 2131296365. That value slots between btn_back (2131296364) and btn_base_info
   * (2131296366) and keeps the sequence unbroken. Unlike its literal-initialized neighbours, this
   * field is not a compile-time constant. It cannot serve as a switch case label, and other
   * classes read it from the field at run time instead of carrying the number in their own code.
   */
  public static final int btn_back_login;
  
  public static final int btn_base_info = 2131296366;
  
  /**
   * Another blank final, assigned 2131296367 in the static block. The first read of this field
   * triggers class initialization. Reading a literal-initialized field such as btn_base_info does
   * not, because constant variables are used without initializing the class.
   */
  public static final int btn_boss_login;
  
  public static final int btn_cancel = 2131296368;
  
  /**
   * Blank final set to 2131296369 in the static block. It sits between btn_cancel (2131296368) and
   * btn_choose_process (2131296370).
   */
  public static final int btn_check_bind;
  
  public static final int btn_choose_process = 2131296370;
  
  public static final int btn_clear = 2131296371;
  
  public static final int btn_collect = 2131296372;
  
  public static final int btn_commit = 2131296373;
  
  public static final int btn_completion = 2131296374;
  
  public static final int btn_confirm = 2131296375;
  
  public static final int btn_customer = 2131296376;
  
  public static final int btn_drawing = 2131296377;
  
  public static final int btn_filter = 2131296378;
  
  public static final int btn_history = 2131296379;
  
  public static final int btn_inspect = 2131296380;
  
  public static final int btn_left = 2131296381;
  
  public static final int btn_modify = 2131296382;
  
  public static final int btn_not_completion = 2131296383;
  
  public static final int btn_number = 2131296384;
  
  public static final int btn_operation = 2131296385;
  
  public static final int btn_packing = 2131296386;
  
  public static final int btn_packing_and_report = 2131296387;
  
  public static final int btn_pause = 2131296388;
  
  public static final int btn_print_box = 2131296389;
  
  public static final int btn_qualified = 2131296390;
  
  public static final int btn_report = 2131296391;
  
  /**
   * Blank final set to 2131296392 in the static block. The similarly named img_retry is also
   * assigned there (2131296693). tv_retry (2131297451) and txt_retry (2131297704) carry literal
   * initializers, so only the first two lack compile-time constant status.
   */
  public static final int btn_retry;
  
  public static final int btn_rework = 2131296393;
  
  public static final int btn_right_1 = 2131296394;
  
  /**
   * btn_right_1 and btn_right_2 take 2131296394 and 2131296395. Single-digit suffixes keep text
   * order and numeric order the same here.
   */
  public static final int btn_right_2 = 2131296395;
  
  public static final int btn_save = 2131296396;
  
  public static final int btn_scan_flow_card = 2131296397;
  
  public static final int btn_scheme = 2131296398;
  
  public static final int btn_scrapped = 2131296399;
  
  public static final int btn_search = 2131296400;
  
  public static final int btn_show_origin = 2131296401;
  
  public static final int btn_stop = 2131296402;
  
  public static final int btn_submit = 2131296403;
  
  public static final int btn_team_group = 2131296404;
  
  public static final int btn_test = 2131296405;
  
  public static final int btn_unqualified = 2131296406;
  
  public static final int btn_yes = 2131296407;
  
  public static final int buttonPanel = 2131296408;
  
  public static final int cameraScanCheck = 2131296409;
  
  public static final int cancel_action = 2131296410;
  
  public static final int card_bill_time = 2131296411;
  
  /**
   * Blank final set to 2131296412 in the static block. cb_original, right after it, keeps its
   * literal 2131296413.
   */
  public static final int cb_agreement;
  
  public static final int cb_original = 2131296413;
  
  public static final int cdv_list_top = 2131296414;
  
  public static final int center = 2131296415;
  
  public static final int center_horizontal = 2131296416;
  
  public static final int center_phone_tip_tv = 2131296417;
  
  public static final int center_vertical = 2131296418;
  
  public static final int chains = 2131296419;
  
  public static final int checkbox = 2131296420;
  
  /**
   * checked (2131296421) has no numeric relation to unchecked (2131297806). The two are placed
   * purely by their first letters, 1385 positions apart.
   */
  public static final int checked = 2131296421;
  
  public static final int choose_head_iv = 2131296422;
  
  /**
   * choose_member_view, choose_name_tv and choose_scan_iv are three consecutive blank finals
   * (2131296423 to 2131296425). They are bracketed by the literal-initialized choose_head_iv
   * (2131296422) and choose_search_edt (2131296426). The static block must assign all three, or
   * Java rejects the class at compile time.
   */
  public static final int choose_member_view;
  
  public static final int choose_name_tv;
  
  public static final int choose_scan_iv;
  
  public static final int choose_search_edt = 2131296426;
  
  public static final int chronometer = 2131296427;
  
  /**
   * Blank final set to 2131296428 in the static block. Every cl_ name precedes classic and the
   * clayout_ names because '_' (95) has a lower code than 'a' (97).
   */
  public static final int cl_boss_login;
  
  public static final int cl_center_content = 2131296429;
  
  public static final int cl_container = 2131296430;
  
  public static final int cl_permission_root = 2131296431;
  
  /**
   * Blank final set to 2131296432 in the static block, between cl_permission_root (2131296431) and
   * cl_right (2131296433).
   */
  public static final int cl_phone_number;
  
  public static final int cl_right = 2131296433;
  
  public static final int cl_root = 2131296434;
  
  public static final int cl_top_info = 2131296435;
  
  public static final int cl_wrap = 2131296436;
  
  public static final int classic = 2131296437;
  
  public static final int clayout_btn_container = 2131296438;
  
  public static final int clayout_company_name = 2131296439;
  
  public static final int clayout_container = 2131296440;
  
  public static final int clayout_email = 2131296441;
  
  public static final int clayout_input_container = 2131296442;
  
  public static final int clayout_location = 2131296443;
  
  public static final int clayout_phone = 2131296444;
  
  public static final int clayout_right_container = 2131296445;
  
  public static final int clayout_root = 2131296446;
  
  public static final int clayout_root_container = 2131296447;
  
  public static final int clayout_top_container = 2131296448;
  
  public static final int clip_horizontal = 2131296449;
  
  public static final int clip_vertical = 2131296450;
  
  public static final int cnedt_packing_qty = 2131296451;
  
  public static final int collapseActionView = 2131296452;
  
  /**
   * column (2131296453) is directly followed by column_reverse (2131296454) because one name is a
   * prefix of the other. The same holds for row and row_reverse, and for wrap, wrap_content and
   * wrap_reverse at the end.
   */
  public static final int column = 2131296453;
  
  public static final int column_reverse = 2131296454;
  
  public static final int common_edit_view = 2131296455;
  
  public static final int conetent_tv = 2131296456;
  
  /**
   * Blank final set to 2131296457 in the static block. container follows at 2131296458 because 'f'
   * sorts before 't' after the shared 'con'.
   */
  public static final int confirm_btn;
  
  public static final int container = 2131296458;
  
  public static final int content = 2131296459;
  
  public static final int contentPanel = 2131296460;
  
  public static final int content_container = 2131296461;
  
  /**
   * Blank final set to 2131296462 in the static block. It lies between content_container
   * (2131296461) and content_icon (2131296463).
   */
  public static final int content_edt;
  
  public static final int content_icon = 2131296463;
  
  public static final int content_tv = 2131296464;
  
  public static final int coordinator = 2131296465;
  
  public static final int ctv_top_data = 2131296466;
  
  public static final int custom = 2131296467;
  
  public static final int customPanel = 2131296468;
  
  /**
   * Names that read as a set are spread across the table by alphabet rather than grouped. day is
   * 2131296469, hour 2131296638, month 2131296923, second 2131297205 and year 2131297831.
   */
  public static final int day = 2131296469;
  
  public static final int decimal = 2131296470;
  
  /**
   * decode, decode_failed and decode_succeeded (2131296471 to 2131296473) are unrelated by value
   * to the scankit_decode names further down (2131297172 to 2131297174). A matching suffix never
   * implies a shared or offset number.
   */
  public static final int decode = 2131296471;
  
  public static final int decode_failed = 2131296472;
  
  public static final int decode_succeeded = 2131296473;
  
  public static final int decor_content_parent = 2131296474;
  
  public static final int default_activity_button = 2131296475;
  
  /**
   * Blank final set to 2131296476 in the static block. It sits between default_activity_button
   * (2131296475) and design_bottom_sheet (2131296477).
   */
  public static final int delete_iv;
  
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
   * dialog_tilte (2131296488) and dialog_title (2131296489) are separate fields whose names differ
   * by two swapped letters. Each has its own value, so reading one never yields the other's
   * number.
   */
  public static final int dialog_tilte = 2131296488;
  
  public static final int dialog_title = 2131296489;
  
  public static final int dimensions = 2131296490;
  
  public static final int direct = 2131296491;
  
  public static final int disableHome = 2131296492;
  
  /**
   * The ed_, edit, edit_ and edt_ prefixes form separate runs, because '_' sorts before 'i' and
   * 'i' before 't'. For example, ed_scrap_qty (2131296495) and edt_scrap_qty (2131296518) differ
   * by 23.
   */
  public static final int ed_finish_qty = 2131296493;
  
  public static final int ed_return_qty = 2131296494;
  
  public static final int ed_scrap_qty = 2131296495;
  
  public static final int ed_scrap_qty_by_material = 2131296496;
  
  public static final int ed_scrap_qty_by_others = 2131296497;
  
  public static final int ed_scrap_qty_by_process = 2131296498;
  
  public static final int edit = 2131296499;
  
  public static final int edit_box_count = 2131296500;
  
  public static final int edit_column = 2131296501;
  
  public static final int edit_count = 2131296502;
  
  public static final int edit_every = 2131296503;
  
  public static final int edit_filter = 2131296504;
  
  public static final int edit_http = 2131296505;
  
  public static final int edit_query = 2131296506;
  
  public static final int edit_remarks = 2131296507;
  
  public static final int edit_token = 2131296508;
  
  public static final int edit_total = 2131296509;
  
  /**
   * Blank final set to 2131296510 in the static block. It is the last of the edit_ run, since 'v'
   * sorts after 't' in edit_total.
   */
  public static final int edit_verify;
  
  public static final int edt_content = 2131296511;
  
  public static final int edt_customer_url = 2131296512;
  
  public static final int edt_defect_number = 2131296513;
  
  public static final int edt_defect_value = 2131296514;
  
  public static final int edt_finish_qty = 2131296515;
  
  public static final int edt_remarks = 2131296516;
  
  public static final int edt_rework_qty = 2131296517;
  
  public static final int edt_scrap_qty = 2131296518;
  
  public static final int edt_scrap_qty_by_material = 2131296519;
  
  public static final int edt_scrap_qty_by_others = 2131296520;
  
  public static final int edt_scrap_qty_by_process = 2131296521;
  
  public static final int el_expand = 2131296522;
  
  public static final int end = 2131296523;
  
  public static final int end_padder = 2131296524;
  
  public static final int enterAlways = 2131296525;
  
  public static final int enterAlwaysCollapsed = 2131296526;
  
  public static final int errorImage = 2131296527;
  
  public static final int et_batch_no = 2131296528;
  
  public static final int et_bf_count = 2131296529;
  
  /**
   * Blank final set to 2131296530 in the static block, between et_bf_count (2131296529) and
   * et_card_no (2131296531).
   */
  public static final int et_boss_pwd;
  
  public static final int et_card_no = 2131296531;
  
  public static final int et_content = 2131296532;
  
  public static final int et_date = 2131296533;
  
  public static final int et_date_inspect = 2131296534;
  
  public static final int et_device = 2131296535;
  
  public static final int et_fg_count = 2131296536;
  
  public static final int et_finish_count = 2131296537;
  
  public static final int et_finish_time = 2131296538;
  
  public static final int et_flow_card_no = 2131296539;
  
  public static final int et_gf_count = 2131296540;
  
  public static final int et_inspect_date = 2131296541;
  
  public static final int et_inspect_name = 2131296542;
  
  public static final int et_lf_count = 2131296543;
  
  public static final int et_material_inspect_code = 2131296544;
  
  public static final int et_material_name = 2131296545;
  
  public static final int et_part_name = 2131296546;
  
  public static final int et_pp_shop_floor = 2131296547;
  
  public static final int et_process = 2131296548;
  
  public static final int et_project_no = 2131296549;
  
  public static final int et_qtf_count = 2131296550;
  
  public static final int et_remark = 2131296551;
  
  public static final int et_search_member = 2131296552;
  
  public static final int et_search_person = 2131296553;
  
  public static final int et_status = 2131296554;
  
  public static final int et_task_no = 2131296555;
  
  public static final int etv_item = 2131296556;
  
  /**
   * The examHG_ run (2131296557 to 2131296568) precedes the exam_ run because 'H' sorts before
   * '_'. Each of the first nine examHG_ names has an exam_ twin exactly twelve higher. For
   * example, examHG_input_rework_view is 2131296561 and exam_input_rework_view is 2131296573.
   */
  public static final int examHG_input_equipment_view = 2131296557;
  
  public static final int examHG_input_finish_time_view = 2131296558;
  
  public static final int examHG_input_qualified_view = 2131296559;
  
  public static final int examHG_input_remark_view = 2131296560;
  
  public static final int examHG_input_rework_view = 2131296561;
  
  public static final int examHG_input_scrap_material_view = 2131296562;
  
  public static final int examHG_input_scrap_others_view = 2131296563;
  
  public static final int examHG_input_scrap_process_view = 2131296564;
  
  /**
   * input_scrap_view sorts after the material, others and process variants because, after the
   * shared 'input_scrap_', its next letter 'v' is the highest. The same order repeats in the exam_
   * run.
   */
  public static final int examHG_input_scrap_view = 2131296565;
  
  public static final int examHG_report_person_view = 2131296566;
  
  /**
   * team_group_version_view precedes team_group_view because 'e' sorts before 'i' after the shared
   * 'team_group_v'.
   */
  public static final int examHG_team_group_version_view = 2131296567;
  
  public static final int examHG_team_group_view = 2131296568;
  
  public static final int exam_input_equipment_view = 2131296569;
  
  public static final int exam_input_finish_time_view = 2131296570;
  
  public static final int exam_input_qualified_view = 2131296571;
  
  public static final int exam_input_remark_view = 2131296572;
  
  public static final int exam_input_rework_view = 2131296573;
  
  public static final int exam_input_scrap_material_view = 2131296574;
  
  public static final int exam_input_scrap_others_view = 2131296575;
  
  public static final int exam_input_scrap_process_view = 2131296576;
  
  public static final int exam_input_scrap_view = 2131296577;
  
  public static final int exam_report_person_view = 2131296578;
  
  /**
   * The only exam_ name without an examHG_ counterpart. It raises the twin offset from twelve to
   * thirteen for the names after it. For example, exam_team_group_view is 2131296581, while
   * examHG_team_group_view is 2131296568.
   */
  public static final int exam_tag_single_exam_number_defect_textwatcher = 2131296579;
  
  public static final int exam_team_group_version_view = 2131296580;
  
  public static final int exam_team_group_view = 2131296581;
  
  /**
   * Closes the exam_ run at 2131296582, because 'ti' sorts after the 'te' of the team_ names.
   */
  public static final int exam_title = 2131296582;
  
  public static final int exitUntilCollapsed = 2131296583;
  
  public static final int expand_activities_button = 2131296584;
  
  public static final int expand_ib = 2131296585;
  
  public static final int expanded_menu = 2131296586;
  
  /**
   * fill (2131296587) precedes fill_horizontal and fill_vertical as their shared prefix. filled
   * comes after them at 2131296590 because '_' sorts before 'e'.
   */
  public static final int fill = 2131296587;
  
  public static final int fill_horizontal = 2131296588;
  
  public static final int fill_vertical = 2131296589;
  
  public static final int filled = 2131296590;
  
  public static final int fingerDragHelper = 2131296591;
  
  public static final int first_image = 2131296592;
  
  public static final int fiv = 2131296593;
  
  public static final int fixed = 2131296594;
  
  /**
   * fl (2131296595) is a prefix of fl_bottom, flash_light_layout and the other fl names. Being the
   * shortest, it sorts ahead of all of them.
   */
  public static final int fl = 2131296595;
  
  public static final int fl_bottom = 2131296596;
  
  public static final int fl_center = 2131296597;
  
  public static final int fl_image_view = 2131296598;
  
  public static final int fl_rework = 2131296599;
  
  public static final int flash_light_layout = 2131296600;
  
  public static final int flash_light_ll = 2131296601;
  
  public static final int flash_light_text = 2131296602;
  
  public static final int flayout_agreement_container = 2131296603;
  
  public static final int flayout_fragment_container = 2131296604;
  
  public static final int flayout_fragment_container_hg = 2131296605;
  
  public static final int flayout_toolbar_left = 2131296606;
  
  public static final int flayout_top = 2131296607;
  
  public static final int flayout_web_container = 2131296608;
  
  /**
   * flex_end (2131296609) precedes flex_start (2131296610) only because 'e' sorts before 's'. The
   * value difference carries no meaning beyond alphabetical position.
   */
  public static final int flex_end = 2131296609;
  
  public static final int flex_start = 2131296610;
  
  public static final int flowlayout_context_container = 2131296611;
  
  public static final int flush_btn = 2131296612;
  
  public static final int flyt_content = 2131296613;
  
  public static final int fm_center_progress_container = 2131296614;
  
  public static final int fm_image_show_origin_container = 2131296615;
  
  public static final int folder_list = 2131296616;
  
  public static final int forever = 2131296617;
  
  public static final int fr_content = 2131296618;
  
  public static final int fragment_container = 2131296619;
  
  public static final int fragment_container_view_tag = 2131296620;
  
  public static final int gallery_Layout = 2131296621;
  
  public static final int gallery_Layout_landscape = 2131296622;
  
  public static final int ghost_view = 2131296623;
  
  public static final int glide_custom_view_target_tag = 2131296624;
  
  public static final int gone = 2131296625;
  
  public static final int grid = 2131296626;
  
  public static final int group_divider = 2131296627;
  
  public static final int groups = 2131296628;
  
  public static final int guideline5 = 2131296629;
  
  public static final int gun_mask = 2131296630;
  
  public static final int header = 2131296631;
  
  public static final int home = 2131296632;
  
  public static final int homeAsUp = 2131296633;
  
  public static final int home_icon_iv = 2131296634;
  
  public static final int home_name_tv = 2131296635;
  
  public static final int home_rlv = 2131296636;
  
  public static final int home_title_view = 2131296637;
  
  public static final int hour = 2131296638;
  
  public static final int hs_top_view = 2131296639;
  
  public static final int hscroll_table = 2131296640;
  
  /**
   * Blank final set to 2131296641 in the static block. It is the only ic_ name, and it precedes
   * icon because '_' sorts before 'o'.
   */
  public static final int ic_code_iv;
  
  public static final int icon = 2131296642;
  
  public static final int icon_camera = 2131296643;
  
  public static final int icon_group = 2131296644;
  
  public static final int icon_pda = 2131296645;
  
  public static final int icv_electricity = 2131296646;
  
  public static final int icv_exam_no = 2131296647;
  
  public static final int icv_inspector_date = 2131296648;
  
  public static final int icv_inspector_id = 2131296649;
  
  public static final int icv_level = 2131296650;
  
  public static final int icv_level_between = 2131296651;
  
  /**
   * icv_materialGrade (2131296652) sorts after icv_level_between and before icv_no. 'm' lies
   * between 'l' and 'n', and the capital G only matters against another icv_material name, of
   * which there is none.
   */
  public static final int icv_materialGrade = 2131296652;
  
  public static final int icv_no = 2131296653;
  
  public static final int icv_preheating_temperature = 2131296654;
  
  public static final int icv_spec = 2131296655;
  
  public static final int icv_speed = 2131296656;
  
  public static final int icv_voltage = 2131296657;
  
  public static final int icv_weld_date = 2131296658;
  
  public static final int icv_welder_no = 2131296659;
  
  public static final int ifRoom = 2131296660;
  
  public static final int image = 2131296661;
  
  public static final int imageDescription = 2131296662;
  
  public static final int imageTitle = 2131296663;
  
  public static final int image_all_workmanship_arrowIcon = 2131296664;
  
  public static final int image_base_info_arrowIcon = 2131296665;
  
  public static final int image_icon = 2131296666;
  
  /**
   * Sits ahead of every img_ field at 2131296667 because 'C' sorts before '_'.
   */
  public static final int imgCloseButton = 2131296667;
  
  public static final int img_abandon = 2131296668;
  
  public static final int img_barcode = 2131296669;
  
  public static final int img_bg = 2131296670;
  
  public static final int img_border = 2131296671;
  
  public static final int img_btn = 2131296672;
  
  public static final int img_btn_sound = 2131296673;
  
  public static final int img_cancle = 2131296674;
  
  public static final int img_close = 2131296675;
  
  public static final int img_defect_result = 2131296676;
  
  public static final int img_delete = 2131296677;
  
  public static final int img_divider = 2131296678;
  
  public static final int img_download = 2131296679;
  
  public static final int img_end_piece = 2131296680;
  
  /**
   * Blank final set to 2131296681 in the static block, between img_end_piece (2131296680) and
   * img_flowcard_tag (2131296682).
   */
  public static final int img_eye;
  
  public static final int img_flowcard_tag = 2131296682;
  
  public static final int img_has_record = 2131296683;
  
  public static final int img_horizontal_divider = 2131296684;
  
  public static final int img_icon = 2131296685;
  
  public static final int img_image = 2131296686;
  
  public static final int img_location = 2131296687;
  
  public static final int img_logo = 2131296688;
  
  public static final int img_no_network = 2131296689;
  
  public static final int img_phone = 2131296690;
  
  public static final int img_process_drawings = 2131296691;
  
  public static final int img_process_state = 2131296692;
  
  /**
   * Blank final set to 2131296693 in the static block. img_search follows at 2131296694.
   */
  public static final int img_retry;
  
  public static final int img_search = 2131296694;
  
  public static final int img_selected = 2131296695;
  
  public static final int img_specification_delete = 2131296696;
  
  public static final int img_specification_search = 2131296697;
  
  public static final int img_status = 2131296698;
  
  public static final int img_tag = 2131296699;
  
  public static final int img_top_bg = 2131296700;
  
  public static final int img_vertical_divider = 2131296701;
  
  public static final int immersion_navigation_bar_view = 2131296702;
  
  public static final int immersion_status_bar_view = 2131296703;
  
  /**
   * include_list and include_list_hg are adjacent (2131296704 and 2131296705). Unlike the examHG_
   * and reportHG_ runs, the lowercase _hg suffix puts the variant after its base name rather than
   * before it.
   */
  public static final int include_list = 2131296704;
  
  public static final int include_list_hg = 2131296705;
  
  public static final int info = 2131296706;
  
  public static final int input = 2131296707;
  
  public static final int input_batch = 2131296708;
  
  public static final int input_boxNo = 2131296709;
  
  public static final int input_card = 2131296710;
  
  public static final int input_common_view = 2131296711;
  
  public static final int input_content = 2131296712;
  
  public static final int input_date_end = 2131296713;
  
  public static final int input_date_start = 2131296714;
  
  public static final int input_device1 = 2131296715;
  
  public static final int input_device2 = 2131296716;
  
  public static final int input_equipment = 2131296717;
  
  public static final int input_finish_time = 2131296718;
  
  public static final int input_layout = 2131296719;
  
  public static final int input_material = 2131296720;
  
  public static final int input_material_spec = 2131296721;
  
  public static final int input_number_view = 2131296722;
  
  public static final int input_order = 2131296723;
  
  public static final int input_person = 2131296724;
  
  public static final int input_print = 2131296725;
  
  public static final int input_process = 2131296726;
  
  public static final int input_qualified = 2131296727;
  
  public static final int input_remarks = 2131296728;
  
  public static final int input_status = 2131296729;
  
  public static final int input_stock = 2131296730;
  
  public static final int input_team = 2131296731;
  
  public static final int input_team_group = 2131296732;
  
  public static final int input_tech = 2131296733;
  
  public static final int input_tech_route_version = 2131296734;
  
  public static final int input_type = 2131296735;
  
  public static final int input_unqualified = 2131296736;
  
  /**
   * invisible (2131296737), gone (2131296625) and visible (2131297824) share no numeric pattern.
   * Code comparing them must use the fields and not assume any order between the values.
   */
  public static final int invisible = 2131296737;
  
  public static final int italic = 2131296738;
  
  public static final int item_code_tv = 2131296739;
  
  public static final int item_iv = 2131296740;
  
  public static final int item_name_tv = 2131296741;
  
  public static final int item_touch_helper_previous_elevation = 2131296742;
  
  /**
   * ivEditor through ivScan (2131296743 to 2131296748) come before iv_add by the
   * uppercase-before-underscore rule. ivImage (2131296745) and iv_image (2131296768) are therefore
   * distinct fields.
   */
  public static final int ivEditor = 2131296743;
  
  public static final int ivFlash = 2131296744;
  
  public static final int ivImage = 2131296745;
  
  public static final int ivPicture = 2131296746;
  
  public static final int ivPlay = 2131296747;
  
  public static final int ivScan = 2131296748;
  
  public static final int iv_add = 2131296749;
  
  public static final int iv_back = 2131296750;
  
  public static final int iv_bar_line = 2131296751;
  
  public static final int iv_center_edit = 2131296752;
  
  public static final int iv_close = 2131296753;
  
  public static final int iv_del = 2131296754;
  
  public static final int iv_delete = 2131296755;
  
  public static final int iv_delete_item = 2131296756;
  
  public static final int iv_dismiss = 2131296757;
  
  public static final int iv_down_arrow = 2131296758;
  
  public static final int iv_empty_icon = 2131296759;
  
  public static final int iv_error = 2131296760;
  
  public static final int iv_error_divider = 2131296761;
  
  public static final int iv_expand_img = 2131296762;
  
  public static final int iv_file_exp_or_delete = 2131296763;
  
  public static final int iv_fold = 2131296764;
  
  public static final int iv_head_pic = 2131296765;
  
  public static final int iv_hollow_btn_icon = 2131296766;
  
  public static final int iv_icon = 2131296767;
  
  public static final int iv_image = 2131296768;
  
  public static final int iv_is_new = 2131296769;
  
  /**
   * Blank final set to 2131296770 in the static block, between iv_is_new (2131296769) and
   * iv_play_back (2131296771).
   */
  public static final int iv_loading;
  
  public static final int iv_play_back = 2131296771;
  
  public static final int iv_play_fast = 2131296772;
  
  public static final int iv_play_video = 2131296773;
  
  public static final int iv_private_bar = 2131296774;
  
  public static final int iv_publish = 2131296775;
  
  public static final int iv_search_member = 2131296776;
  
  public static final int iv_selected = 2131296777;
  
  public static final int iv_thumbnail = 2131296778;
  
  public static final int iv_un_support = 2131296779;
  
  public static final int iv_up_arrow = 2131296780;
  
  public static final int iv_user_bar = 2131296781;
  
  public static final int keyboard_top_btn_back = 2131296782;
  
  public static final int keyboard_top_tv_title = 2131296783;
  
  public static final int labeled = 2131296784;
  
  public static final int largeLabel = 2131296785;
  
  public static final int launch_product_query = 2131296786;
  
  public static final int layout = 2131296787;
  
  public static final int layout_bar = 2131296788;
  
  public static final int layout_bar_single = 2131296789;
  
  public static final int layout_base_info_content = 2131296790;
  
  public static final int layout_button = 2131296791;
  
  public static final int layout_container = 2131296792;
  
  /**
   * The seven layout_container_ fields run from 2131296793 to 2131296799. The bare
   * layout_container (2131296792) is their common prefix and so comes first.
   */
  public static final int layout_container_finish_qty = 2131296793;
  
  public static final int layout_container_remarks = 2131296794;
  
  public static final int layout_container_rework_qty = 2131296795;
  
  public static final int layout_container_scrap_qty = 2131296796;
  
  public static final int layout_container_scrap_qty_by_material = 2131296797;
  
  public static final int layout_container_scrap_qty_by_others = 2131296798;
  
  public static final int layout_container_scrap_qty_by_process = 2131296799;
  
  public static final int layout_content = 2131296800;
  
  public static final int layout_content_line01 = 2131296801;
  
  public static final int layout_content_line02 = 2131296802;
  
  public static final int layout_content_line03 = 2131296803;
  
  public static final int layout_delete = 2131296804;
  
  public static final int layout_download_failed = 2131296805;
  
  public static final int layout_edit = 2131296806;
  
  public static final int layout_empty = 2131296807;
  
  public static final int layout_failed = 2131296808;
  
  public static final int layout_pause_container = 2131296809;
  
  public static final int layout_report = 2131296810;
  
  public static final int layout_report_container = 2131296811;
  
  public static final int layout_report_container_wrap = 2131296812;
  
  public static final int layout_rework_container = 2131296813;
  
  /**
   * Blank final set to 2131296814 in the static block, between layout_rework_container
   * (2131296813) and layout_search (2131296815).
   */
  public static final int layout_root;
  
  public static final int layout_search = 2131296815;
  
  public static final int layout_select = 2131296816;
  
  public static final int layout_table_top = 2131296817;
  
  public static final int layout_title_line01 = 2131296818;
  
  public static final int layout_title_line02 = 2131296819;
  
  public static final int layout_title_line03 = 2131296820;
  
  public static final int layout_update = 2131296821;
  
  public static final int left = 2131296822;
  
  /**
   * Blank final set to 2131296823 in the static block. letter_side_bar follows at 2131296824
   * because 'f' sorts before 't' after the shared 'le'.
   */
  public static final int left_head_tv;
  
  public static final int letter_side_bar = 2131296824;
  
  public static final int line = 2131296825;
  
  public static final int line1 = 2131296826;
  
  public static final int line3 = 2131296827;
  
  public static final int listMode = 2131296828;
  
  public static final int list_item = 2131296829;
  
  /**
   * llBack and llClose (2131296830 and 2131296831) precede every ll_ field by the
   * uppercase-before-underscore rule. llClose and ll_close are separate fields, at 2131296831 and
   * 2131296839.
   */
  public static final int llBack = 2131296830;
  
  public static final int llClose = 2131296831;
  
  public static final int ll_account = 2131296832;
  
  public static final int ll_add_remark = 2131296833;
  
  public static final int ll_base_info = 2131296834;
  
  public static final int ll_blue_item = 2131296835;
  
  public static final int ll_bluetooth_list = 2131296836;
  
  public static final int ll_bottom = 2131296837;
  
  public static final int ll_clear = 2131296838;
  
  public static final int ll_close = 2131296839;
  
  public static final int ll_code = 2131296840;
  
  public static final int ll_collect = 2131296841;
  
  public static final int ll_content = 2131296842;
  
  public static final int ll_delete = 2131296843;
  
  public static final int ll_delete_root = 2131296844;
  
  public static final int ll_empty = 2131296845;
  
  public static final int ll_expand = 2131296846;
  
  /**
   * ll_expire and ll_get_bind_info are consecutive blank finals, assigned 2131296847 and
   * 2131296848 in the static block. Until the class is initialized, neither is readable as a
   * constant.
   */
  public static final int ll_expire;
  
  public static final int ll_get_bind_info;
  
  public static final int ll_hints_mobile = 2131296849;
  
  public static final int ll_holder = 2131296850;
  
  public static final int ll_hollow_bg = 2131296851;
  
  public static final int ll_inspect = 2131296852;
  
  public static final int ll_item = 2131296853;
  
  public static final int ll_list = 2131296854;
  
  /**
   * Blank final set to 2131296855 in the static block. It precedes ll_loading (2131296856) because
   * '_' sorts before 'i' after 'll_load'.
   */
  public static final int ll_load_center;
  
  public static final int ll_loading = 2131296856;
  
  /**
   * Blank final set to 2131296857 in the static block, between ll_loading (2131296856) and
   * ll_more_way (2131296858).
   */
  public static final int ll_mobile_login;
  
  public static final int ll_more_way = 2131296858;
  
  public static final int ll_parent = 2131296859;
  
  public static final int ll_permission = 2131296860;
  
  public static final int ll_play_menu = 2131296861;
  
  public static final int ll_private = 2131296862;
  
  public static final int ll_process_draw = 2131296863;
  
  public static final int ll_progress = 2131296864;
  
  public static final int ll_publish = 2131296865;
  
  public static final int ll_rate = 2131296866;
  
  public static final int ll_rework_porcess = 2131296867;
  
  public static final int ll_right_root = 2131296868;
  
  public static final int ll_root = 2131296869;
  
  public static final int ll_root_container = 2131296870;
  
  public static final int ll_rv_title = 2131296871;
  
  public static final int ll_save_content = 2131296872;
  
  public static final int ll_scrap = 2131296873;
  
  public static final int ll_select = 2131296874;
  
  public static final int ll_select_picture = 2131296875;
  
  public static final int ll_select_self_date = 2131296876;
  
  public static final int ll_sub_title = 2131296877;
  
  public static final int ll_tab_parent = 2131296878;
  
  public static final int ll_team_group = 2131296879;
  
  public static final int ll_top = 2131296880;
  
  public static final int ll_top_content = 2131296881;
  
  public static final int ll_top_parent = 2131296882;
  
  public static final int ll_top_view = 2131296883;
  
  public static final int ll_user = 2131296884;
  
  public static final int ll_version_icp = 2131296885;
  
  public static final int ll_view_picture = 2131296886;
  
  public static final int ll_weld_content = 2131296887;
  
  public static final int ll_year_page = 2131296888;
  
  public static final int llayout_back = 2131296889;
  
  public static final int llayout_close = 2131296890;
  
  public static final int llayout_container_search = 2131296891;
  
  public static final int llayout_content = 2131296892;
  
  public static final int llayout_content_container = 2131296893;
  
  /**
   * Blank final set to 2131296894 in the static block. All llayout_ names follow every ll_ name
   * because 'a' sorts after '_'.
   */
  public static final int llayout_eye_container;
  
  public static final int llayout_right_icon_container = 2131296895;
  
  public static final int llayout_row2 = 2131296896;
  
  public static final int llayout_search_container = 2131296897;
  
  public static final int llayout_title = 2131296898;
  
  /**
   * The three load_more_ fields are ordered end, fail, loading (2131296899 to 2131296901) by the
   * letters after 'load_more_load'. The order follows from the alphabet, not from any loading
   * sequence.
   */
  public static final int load_more_load_end_view = 2131296899;
  
  public static final int load_more_load_fail_view = 2131296900;
  
  public static final int load_more_loading_view = 2131296901;
  
  public static final int loading = 2131296902;
  
  public static final int loading_progress = 2131296903;
  
  public static final int loading_text = 2131296904;
  
  /**
   * login_btn, login_pwd_tv and login_user_name_tv are three consecutive blank finals (2131296905
   * to 2131296907). Because they are not constant variables, they cannot appear in constant
   * expressions or annotation values elsewhere.
   */
  public static final int login_btn;
  
  public static final int login_pwd_tv;
  
  public static final int login_user_name_tv;
  
  public static final int lv_bluetooth = 2131296908;
  
  public static final int magical = 2131296909;
  
  public static final int manualSubmitTextView = 2131296910;
  
  public static final int masked = 2131296911;
  
  public static final int media_actions = 2131296912;
  
  public static final int member_code_tv = 2131296913;
  
  public static final int member_icon_iv = 2131296914;
  
  /**
   * member_name_tv, member_no_ll, member_no_tv and member_rlv are four consecutive blank finals
   * (2131296915 to 2131296918). The literal-initialized member_code_tv (2131296913) and
   * member_icon_iv (2131296914) come before them.
   */
  public static final int member_name_tv;
  
  public static final int member_no_ll;
  
  public static final int member_no_tv;
  
  public static final int member_rlv;
  
  public static final int message = 2131296919;
  
  public static final int middle = 2131296920;
  
  public static final int min = 2131296921;
  
  public static final int mini = 2131296922;
  
  public static final int month = 2131296923;
  
  public static final int mtrl_child_content_container = 2131296924;
  
  public static final int mtrl_internal_children_alpha_tag = 2131296925;
  
  public static final int multiply = 2131296926;
  
  public static final int music_seek_bar = 2131296927;
  
  public static final int navigation_header_container = 2131296928;
  
  public static final int never = 2131296929;
  
  public static final int none = 2131296930;
  
  public static final int normal = 2131296931;
  
  public static final int notification_background = 2131296932;
  
  public static final int notification_main_column = 2131296933;
  
  public static final int notification_main_column_container = 2131296934;
  
  public static final int nowrap = 2131296935;
  
  public static final int nsv_content = 2131296936;
  
  public static final int nsv_root = 2131296937;
  
  public static final int nsv_top = 2131296938;
  
  public static final int number = 2131296939;
  
  /**
   * off (2131296940) and on (2131296941) are adjacent only because no name falls between them
   * alphabetically.
   */
  public static final int off = 2131296940;
  
  public static final int on = 2131296941;
  
  public static final int operation_view = 2131296942;
  
  /**
   * options1 to options3 (2131296943 to 2131296945) precede optionspicker (2131296946) because
   * digits sort before letters.
   */
  public static final int options1 = 2131296943;
  
  public static final int options2 = 2131296944;
  
  public static final int options3 = 2131296945;
  
  public static final int optionspicker = 2131296946;
  
  public static final int otherScanCheck = 2131296947;
  
  public static final int outline = 2131296948;
  
  public static final int outmost_container = 2131296949;
  
  public static final int packed = 2131296950;
  
  public static final int packing_tag_packing_submit_delegate_textwatcher = 2131296951;
  
  public static final int parallax = 2131296952;
  
  public static final int parent = 2131296953;
  
  public static final int parentPanel = 2131296954;
  
  public static final int parent_matrix = 2131296955;
  
  public static final int pb_progress = 2131296956;
  
  /**
   * pdfViewer (2131296957) and pdfview (2131296958) are different fields. Case makes them distinct
   * names, and 'V' sorting before 'v' puts the capitalized one first.
   */
  public static final int pdfViewer = 2131296957;
  
  public static final int pdfview = 2131296958;
  
  public static final int percent = 2131296959;
  
  public static final int phone_tip_tv = 2131296960;
  
  public static final int pin = 2131296961;
  
  public static final int popular = 2131296962;
  
  public static final int preview_image = 2131296963;
  
  public static final int preview_view = 2131296964;
  
  public static final int printer_mac = 2131296965;
  
  public static final int printer_mac_title = 2131296966;
  
  public static final int printer_name = 2131296967;
  
  public static final int printer_name_title = 2131296968;
  
  /**
   * The eleven process_batch_report_ fields (2131296969 to 2131296979) share suffixes with the
   * reportHG_, report_ and rework_ runs, but each run has its own block of values.
   * finish_qty_view, for example, is 2131296969 here, 2131297077 under reportHG_, 2131297088 under
   * report_ and 2131297102 under rework_.
   */
  public static final int process_batch_report_finish_qty_view = 2131296969;
  
  public static final int process_batch_report_input_equipment_view = 2131296970;
  
  public static final int process_batch_report_pre_process_no_view = 2131296971;
  
  public static final int process_batch_report_remarks_view = 2131296972;
  
  public static final int process_batch_report_return_qty_view = 2131296973;
  
  /**
   * scr_qty_view precedes the scrap_ names because the '_' after 'scr' sorts before 'a'. The same
   * placement recurs in the reportHG_, report_ and rework_ runs.
   */
  public static final int process_batch_report_scr_qty_view = 2131296974;
  
  public static final int process_batch_report_scrap_material_qty_view = 2131296975;
  
  public static final int process_batch_report_scrap_others_qty_view = 2131296976;
  
  public static final int process_batch_report_scrap_process_qty_view = 2131296977;
  
  public static final int process_batch_report_team_view = 2131296978;
  
  public static final int process_batch_report_time_view = 2131296979;
  
  public static final int process_item_view = 2131296980;
  
  public static final int process_rlv = 2131296981;
  
  public static final int process_top_layout = 2131296982;
  
  public static final int process_user_item_view = 2131296983;
  
  public static final int prod_line_search_view = 2131296984;
  
  public static final int progress = 2131296985;
  
  public static final int progressBar = 2131296986;
  
  public static final int progress_circular = 2131296987;
  
  public static final int progress_horizontal = 2131296988;
  
  public static final int progress_view = 2131296989;
  
  public static final int progressbar = 2131296990;
  
  public static final int proxy_et = 2131296991;
  
  /**
   * The ps_ run covers 2131296992 to 2131297007. It ends before psv_select because '_' sorts
   * before 'v'.
   */
  public static final int ps_complete_select = 2131296992;
  
  public static final int ps_iv_arrow = 2131296993;
  
  public static final int ps_iv_delete = 2131296994;
  
  public static final int ps_iv_left_back = 2131296995;
  
  public static final int ps_rl_album_bg = 2131296996;
  
  public static final int ps_rl_album_click = 2131296997;
  
  public static final int ps_tv_cancel = 2131296998;
  
  public static final int ps_tv_complete = 2131296999;
  
  public static final int ps_tv_editor = 2131297000;
  
  public static final int ps_tv_photo = 2131297001;
  
  public static final int ps_tv_preview = 2131297002;
  
  public static final int ps_tv_select_num = 2131297003;
  
  public static final int ps_tv_selected = 2131297004;
  
  public static final int ps_tv_selected_word = 2131297005;
  
  public static final int ps_tv_title = 2131297006;
  
  public static final int ps_tv_video = 2131297007;
  
  public static final int psv_select = 2131297008;
  
  public static final int purchase_expand_ib = 2131297009;
  
  public static final int pv_top = 2131297010;
  
  public static final int quick_detail_toggle = 2131297011;
  
  public static final int quick_ll_commit = 2131297012;
  
  public static final int quick_ll_toggle = 2131297013;
  
  /**
   * The 24 quick_report_ fields run from 2131297014 to 2131297037. They sit between
   * quick_ll_toggle and quick_text_toggle because 'r' falls between 'l' and 't'.
   */
  public static final int quick_report_bf_num = 2131297014;
  
  public static final int quick_report_cl_tool = 2131297015;
  
  public static final int quick_report_completed_num = 2131297016;
  
  public static final int quick_report_completed_time = 2131297017;
  
  public static final int quick_report_device = 2131297018;
  
  public static final int quick_report_flow_card = 2131297019;
  
  public static final int quick_report_frame_list = 2131297020;
  
  public static final int quick_report_gf_num = 2131297021;
  
  public static final int quick_report_lf_num = 2131297022;
  
  public static final int quick_report_other_num = 2131297023;
  
  public static final int quick_report_person = 2131297024;
  
  public static final int quick_report_process = 2131297025;
  
  public static final int quick_report_process_number = 2131297026;
  
  public static final int quick_report_product_batch_num = 2131297027;
  
  public static final int quick_report_product_code = 2131297028;
  
  public static final int quick_report_product_name = 2131297029;
  
  public static final int quick_report_product_specifications = 2131297030;
  
  public static final int quick_report_remark = 2131297031;
  
  public static final int quick_report_report_dimension = 2131297032;
  
  public static final int quick_report_reserved_batch_num = 2131297033;
  
  public static final int quick_report_rework_num = 2131297034;
  
  public static final int quick_report_scan_ed_text = 2131297035;
  
  public static final int quick_report_team_person = 2131297036;
  
  public static final int quick_report_team_version = 2131297037;
  
  public static final int quick_text_toggle = 2131297038;
  
  public static final int quit = 2131297039;
  
  public static final int radio = 2131297040;
  
  /**
   * re_account (2131297041) sorts before the record_ names because '_' sorts before 'c'.
   */
  public static final int re_account = 2131297041;
  
  public static final int record_check_result = 2131297042;
  
  public static final int record_check_value = 2131297043;
  
  public static final int record_line_number = 2131297044;
  
  public static final int recycle_packing = 2131297045;
  
  /**
   * Blank final set to 2131297046 in the static block, and the only assigned name there without an
   * underscore. recyclerView_all_workmanship (2131297047) follows it, then the recycler_ names
   * from 2131297048, because 'V' sorts before '_'.
   */
  public static final int recycler;
  
  public static final int recyclerView_all_workmanship = 2131297047;
  
  public static final int recycler_batch = 2131297048;
  
  public static final int recycler_boxNo = 2131297049;
  
  public static final int recycler_card = 2131297050;
  
  public static final int recycler_defect = 2131297051;
  
  public static final int recycler_detail = 2131297052;
  
  public static final int recycler_inspection_scheme = 2131297053;
  
  public static final int recycler_material = 2131297054;
  
  public static final int recycler_order = 2131297055;
  
  public static final int recycler_process = 2131297056;
  
  public static final int recycler_tech_route = 2131297057;
  
  public static final int recycler_title = 2131297058;
  
  public static final int recycler_view = 2131297059;
  
  public static final int refresh_layout = 2131297060;
  
  /**
   * The sixteen remark_id_ fields use two-digit zero-padded suffixes, so here text order matches
   * numeric order. remark_id_NN equals 2131297060 + NN; for example, remark_id_16 is 2131297076.
   */
  public static final int remark_id_01 = 2131297061;
  
  public static final int remark_id_02 = 2131297062;
  
  public static final int remark_id_03 = 2131297063;
  
  public static final int remark_id_04 = 2131297064;
  
  public static final int remark_id_05 = 2131297065;
  
  public static final int remark_id_06 = 2131297066;
  
  public static final int remark_id_07 = 2131297067;
  
  public static final int remark_id_08 = 2131297068;
  
  public static final int remark_id_09 = 2131297069;
  
  public static final int remark_id_10 = 2131297070;
  
  public static final int remark_id_11 = 2131297071;
  
  public static final int remark_id_12 = 2131297072;
  
  public static final int remark_id_13 = 2131297073;
  
  public static final int remark_id_14 = 2131297074;
  
  public static final int remark_id_15 = 2131297075;
  
  public static final int remark_id_16 = 2131297076;
  
  /**
   * reportHG_ (2131297077 to 2131297087) precedes report_ because 'H' sorts before '_'. report_
   * has one extra name, report_root_cl. Its entries before that name are eleven past their
   * reportHG_ twins, and those after it are twelve past; for example, report_team_view is
   * 2131297098 and reportHG_team_view is 2131297086.
   */
  public static final int reportHG_finish_qty_view = 2131297077;
  
  public static final int reportHG_input_equipment_view = 2131297078;
  
  public static final int reportHG_pre_process_no_view = 2131297079;
  
  public static final int reportHG_remarks_view = 2131297080;
  
  public static final int reportHG_return_qty_view = 2131297081;
  
  public static final int reportHG_scr_qty_view = 2131297082;
  
  public static final int reportHG_scrap_material_qty_view = 2131297083;
  
  public static final int reportHG_scrap_others_qty_view = 2131297084;
  
  public static final int reportHG_scrap_process_qty_view = 2131297085;
  
  public static final int reportHG_team_view = 2131297086;
  
  public static final int reportHG_time_view = 2131297087;
  
  public static final int report_finish_qty_view = 2131297088;
  
  public static final int report_input_equipment_view = 2131297089;
  
  public static final int report_pre_process_no_view = 2131297090;
  
  public static final int report_remarks_view = 2131297091;
  
  public static final int report_return_qty_view = 2131297092;
  
  /**
   * Sorts between return_qty_view and scr_qty_view because 'ro' follows 're' and precedes 's'.
   * This is the name that lifts the later report_ offsets from eleven to twelve.
   */
  public static final int report_root_cl = 2131297093;
  
  public static final int report_scr_qty_view = 2131297094;
  
  public static final int report_scrap_material_qty_view = 2131297095;
  
  public static final int report_scrap_others_qty_view = 2131297096;
  
  public static final int report_scrap_process_qty_view = 2131297097;
  
  public static final int report_team_view = 2131297098;
  
  public static final int report_time_view = 2131297099;
  
  public static final int restart_preview = 2131297100;
  
  public static final int return_scan_result = 2131297101;
  
  /**
   * rework_ repeats reportHG_'s eleven suffixes without a root_cl entry, giving 2131297102 to
   * 2131297112. Each rework_ field is exactly 25 past its reportHG_ twin; for example,
   * rework_time_view is 2131297112 and reportHG_time_view is 2131297087.
   */
  public static final int rework_finish_qty_view = 2131297102;
  
  public static final int rework_input_equipment_view = 2131297103;
  
  public static final int rework_pre_process_no_view = 2131297104;
  
  public static final int rework_remarks_view = 2131297105;
  
  public static final int rework_return_qty_view = 2131297106;
  
  public static final int rework_scr_qty_view = 2131297107;
  
  public static final int rework_scrap_material_qty_view = 2131297108;
  
  public static final int rework_scrap_others_qty_view = 2131297109;
  
  public static final int rework_scrap_process_qty_view = 2131297110;
  
  public static final int rework_team_view = 2131297111;
  
  public static final int rework_time_view = 2131297112;
  
  public static final int rg_indicator = 2131297113;
  
  public static final int right = 2131297114;
  
  public static final int right_icon = 2131297115;
  
  public static final int right_phone_tip_tv = 2131297116;
  
  public static final int right_side = 2131297117;
  
  public static final int rim = 2131297118;
  
  public static final int rlTitle = 2131297119;
  
  public static final int rl_bottom = 2131297120;
  
  public static final int rl_confirm = 2131297121;
  
  public static final int rl_title_bar = 2131297122;
  
  public static final int rlayout_cancel = 2131297123;
  
  public static final int rlayout_confirm = 2131297124;
  
  public static final int rlayout_root = 2131297125;
  
  public static final int rlyt_program = 2131297126;
  
  /**
   * The eighteen rn_ fields take 2131297127 to 2131297144. Within them, the team_group,
   * team_group_members and team_group_version entries follow one another because each extends the
   * previous name.
   */
  public static final int rn_code = 2131297127;
  
  public static final int rn_desc = 2131297128;
  
  public static final int rn_exam_number = 2131297129;
  
  public static final int rn_item_name = 2131297130;
  
  public static final int rn_lower_value = 2131297131;
  
  public static final int rn_name = 2131297132;
  
  public static final int rn_person_check = 2131297133;
  
  public static final int rn_person_report = 2131297134;
  
  public static final int rn_process_code = 2131297135;
  
  public static final int rn_process_name = 2131297136;
  
  public static final int rn_product_code = 2131297137;
  
  public static final int rn_product_name = 2131297138;
  
  public static final int rn_standard_value = 2131297139;
  
  public static final int rn_team_group = 2131297140;
  
  public static final int rn_team_group_members = 2131297141;
  
  public static final int rn_team_group_version = 2131297142;
  
  public static final int rn_type = 2131297143;
  
  public static final int rn_upper_value = 2131297144;
  
  /**
   * rootView (2131297145) precedes rootViewBg (2131297146) as its prefix. Both come before
   * round_group because 'o' then 't' sorts before 'u'.
   */
  public static final int rootView = 2131297145;
  
  public static final int rootViewBg = 2131297146;
  
  public static final int round_group = 2131297147;
  
  public static final int row = 2131297148;
  
  public static final int row_reverse = 2131297149;
  
  public static final int rv_person_list = 2131297150;
  
  public static final int rv_record_number_list = 2131297151;
  
  public static final int rv_record_number_list_fix = 2131297152;
  
  public static final int rv_recyclerview = 2131297153;
  
  public static final int rv_topbar = 2131297154;
  
  public static final int rv_user_list = 2131297155;
  
  public static final int rv_year = 2131297156;
  
  public static final int rvl_remark = 2131297157;
  
  public static final int save_image_matrix = 2131297158;
  
  public static final int save_layout_btn_container = 2131297159;
  
  public static final int save_layout_root = 2131297160;
  
  public static final int save_non_transition_alpha = 2131297161;
  
  public static final int save_scale_type = 2131297162;
  
  public static final int sc_flowcard = 2131297163;
  
  public static final int scanLayout = 2131297164;
  
  public static final int scan_parent_view = 2131297165;
  
  public static final int scan_root_view = 2131297166;
  
  public static final int scan_title = 2131297167;
  
  public static final int scan_title_landscape = 2131297168;
  
  public static final int scan_title_layout = 2131297169;
  
  public static final int scan_view = 2131297170;
  
  /**
   * The scankit_ run (2131297171 to 2131297182) is one contiguous block. Its names echo unprefixed
   * ones such as quit (2131297039) and restart_preview (2131297100), but their values are
   * unrelated.
   */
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
  
  public static final int scanner_edt = 2131297183;
  
  public static final int screen = 2131297184;
  
  public static final int scroll = 2131297185;
  
  public static final int scrollIndicatorDown = 2131297186;
  
  public static final int scrollIndicatorUp = 2131297187;
  
  /**
   * scrollView (2131297188) and scrollview (2131297192) differ only in case and are distinct
   * fields. They are four apart because scroll_content_container, scroll_left and scrollable sort
   * between them ('V' before '_' before 'a' before 'v').
   */
  public static final int scrollView = 2131297188;
  
  public static final int scroll_content_container = 2131297189;
  
  public static final int scroll_left = 2131297190;
  
  public static final int scrollable = 2131297191;
  
  public static final int scrollview = 2131297192;
  
  public static final int search_badge = 2131297193;
  
  public static final int search_bar = 2131297194;
  
  public static final int search_button = 2131297195;
  
  public static final int search_close_btn = 2131297196;
  
  public static final int search_edit_frame = 2131297197;
  
  public static final int search_fl = 2131297198;
  
  public static final int search_go_btn = 2131297199;
  
  public static final int search_mag_icon = 2131297200;
  
  public static final int search_plate = 2131297201;
  
  public static final int search_src_text = 2131297202;
  
  public static final int search_view = 2131297203;
  
  public static final int search_voice_btn = 2131297204;
  
  public static final int second = 2131297205;
  
  public static final int select = 2131297206;
  
  public static final int select_click_area = 2131297207;
  
  public static final int select_dialog_listview = 2131297208;
  
  public static final int selected = 2131297209;
  
  public static final int sh_progress_text = 2131297210;
  
  public static final int sh_progress_view = 2131297211;
  
  public static final int shopfloor_search_view = 2131297212;
  
  public static final int shortcut = 2131297213;
  
  public static final int showCustom = 2131297214;
  
  public static final int showHome = 2131297215;
  
  public static final int showTitle = 2131297216;
  
  public static final int smallLabel = 2131297217;
  
  public static final int snackbar_action = 2131297218;
  
  public static final int snackbar_text = 2131297219;
  
  public static final int snap = 2131297220;
  
  public static final int snapMargins = 2131297221;
  
  /**
   * The space_ names (2131297222 to 2131297224) precede spacer (2131297225) because '_' sorts
   * before 'r' after 'space'.
   */
  public static final int space_around = 2131297222;
  
  public static final int space_between = 2131297223;
  
  public static final int space_evenly = 2131297224;
  
  public static final int spacer = 2131297225;
  
  public static final int special_effects_controller_view_tag = 2131297226;
  
  public static final int split_action_bar = 2131297227;
  
  public static final int split_btn = 2131297228;
  
  public static final int split_qty_view = 2131297229;
  
  public static final int spread = 2131297230;
  
  public static final int spread_inside = 2131297231;
  
  public static final int src_atop = 2131297232;
  
  public static final int src_in = 2131297233;
  
  public static final int src_over = 2131297234;
  
  public static final int standard = 2131297235;
  
  public static final int start = 2131297236;
  
  public static final int start_btn = 2131297237;
  
  public static final int start_collect = 2131297238;
  
  public static final int start_inspect = 2131297239;
  
  public static final int start_operate_ll = 2131297240;
  
  public static final int static_view = 2131297241;
  
  public static final int status_bar_latest_event_content = 2131297242;
  
  public static final int status_view = 2131297243;
  
  public static final int stretch = 2131297244;
  
  public static final int submenuarrow = 2131297245;
  
  public static final int submit_area = 2131297246;
  
  public static final int support_container = 2131297247;
  
  public static final int surfaceView = 2131297248;
  
  public static final int swipe_view = 2131297249;
  
  public static final int switch_device_view = 2131297250;
  
  public static final int switch_process_view = 2131297251;
  
  public static final int switch_scan_view = 2131297252;
  
  public static final int tabMode = 2131297253;
  
  /**
   * The eleven tab_by_ fields run from 2131297254 to 2131297264, with tabMode just before them at
   * 2131297253 by the uppercase-before-underscore rule. tab_by_tech_drawing_folder directly
   * follows tab_by_tech_drawing as an extension of it.
   */
  public static final int tab_by_equipment = 2131297254;
  
  public static final int tab_by_flow_card = 2131297255;
  
  public static final int tab_by_material = 2131297256;
  
  public static final int tab_by_picture_info = 2131297257;
  
  public static final int tab_by_process = 2131297258;
  
  public static final int tab_by_product = 2131297259;
  
  public static final int tab_by_special = 2131297260;
  
  public static final int tab_by_tech_drawing = 2131297261;
  
  public static final int tab_by_tech_drawing_folder = 2131297262;
  
  public static final int tab_by_technology = 2131297263;
  
  public static final int tab_by_yi = 2131297264;
  
  public static final int table_top_layout = 2131297265;
  
  /**
   * The lowercase tag_ names (2131297266 to 2131297273) are placed apart from the uppercase TAG_
   * fields at the top. For example, this field is 2131297266, while
   * TAG_PERMISSION_CLICK_OPERATE_CODE is 2131296266.
   */
  public static final int tag_accessibility_actions = 2131297266;
  
  public static final int tag_accessibility_clickable_spans = 2131297267;
  
  public static final int tag_accessibility_heading = 2131297268;
  
  public static final int tag_accessibility_pane_title = 2131297269;
  
  public static final int tag_screen_reader_focusable = 2131297270;
  
  public static final int tag_transition_group = 2131297271;
  
  public static final int tag_unhandled_key_event_manager = 2131297272;
  
  public static final int tag_unhandled_key_listeners = 2131297273;
  
  public static final int tex_serial_no = 2131297274;
  
  /**
   * text (2131297275) is a prefix of every following text name. text2 comes next because '2' sorts
   * before letters, then textSpacerNoButtons, textSpacerNoTitle and textStart (uppercase), then
   * the text_ names, and finally textinput_ because '_' sorts before 'i'.
   */
  public static final int text = 2131297275;
  
  public static final int text2 = 2131297276;
  
  public static final int textSpacerNoButtons = 2131297277;
  
  public static final int textSpacerNoTitle = 2131297278;
  
  public static final int textStart = 2131297279;
  
  public static final int text_all_workmanship_card_title = 2131297280;
  
  public static final int text_base_info_card_title = 2131297281;
  
  public static final int text_camera = 2131297282;
  
  public static final int text_content_current = 2131297283;
  
  public static final int text_content_flux = 2131297284;
  
  public static final int text_content_level = 2131297285;
  
  public static final int text_content_materialGrade = 2131297286;
  
  public static final int text_content_spec = 2131297287;
  
  public static final int text_content_speed = 2131297288;
  
  public static final int text_content_voltage = 2131297289;
  
  /**
   * Each text_header_ field is exactly seven past its text_content_ twin. For example,
   * text_content_current is 2131297283 and text_header_current is 2131297290, because both runs
   * hold the same seven suffixes in the same order.
   */
  public static final int text_header_current = 2131297290;
  
  public static final int text_header_flux = 2131297291;
  
  public static final int text_header_level = 2131297292;
  
  public static final int text_header_materialGrade = 2131297293;
  
  public static final int text_header_spec = 2131297294;
  
  public static final int text_header_speed = 2131297295;
  
  public static final int text_header_voltage = 2131297296;
  
  public static final int text_image_view_card_state = 2131297297;
  
  public static final int text_image_view_code = 2131297298;
  
  public static final int text_image_view_pre_batch_no = 2131297299;
  
  public static final int text_image_view_quality_state = 2131297300;
  
  public static final int text_image_view_recipient = 2131297301;
  
  public static final int text_image_view_spec = 2131297302;
  
  public static final int text_input_password_toggle = 2131297303;
  
  public static final int text_pda = 2131297304;
  
  public static final int textinput_counter = 2131297305;
  
  public static final int textinput_error = 2131297306;
  
  public static final int textinput_helper_text = 2131297307;
  
  public static final int time = 2131297308;
  
  public static final int timepicker = 2131297309;
  
  public static final int title = 2131297310;
  
  public static final int titleDividerNoCustom = 2131297311;
  
  public static final int title_bar = 2131297312;
  
  public static final int title_bar_line = 2131297313;
  
  public static final int title_scan = 2131297314;
  
  public static final int title_scan_level_two = 2131297315;
  
  public static final int title_template = 2131297316;
  
  public static final int tiv_recipient = 2131297317;
  
  public static final int tool_bar = 2131297318;
  
  public static final int top = 2131297319;
  
  public static final int topPanel = 2131297320;
  
  public static final int top_line = 2131297321;
  
  public static final int top_status_bar = 2131297322;
  
  public static final int touch_outside = 2131297323;
  
  public static final int transition_current_scene = 2131297324;
  
  public static final int transition_layout_save = 2131297325;
  
  public static final int transition_position = 2131297326;
  
  public static final int transition_scene_layoutid_cache = 2131297327;
  
  public static final int transition_transform = 2131297328;
  
  public static final int trl_batch_report_work_history = 2131297329;
  
  public static final int trl_batch_report_work_history_extra = 2131297330;
  
  public static final int trl_rework_record_history = 2131297331;
  
  public static final int trl_rework_record_history_extra = 2131297332;
  
  public static final int trl_table = 2131297333;
  
  public static final int trll_root = 2131297334;
  
  /**
   * tv1 and tvBack through tvTitle (2131297335 to 2131297340) precede tv_add because '1' sorts
   * before 'B', and 'B' before '_', in character order.
   */
  public static final int tv1 = 2131297335;
  
  public static final int tvBack = 2131297336;
  
  public static final int tvCamera = 2131297337;
  
  public static final int tvChangeMode = 2131297338;
  
  public static final int tvCheck = 2131297339;
  
  public static final int tvTitle = 2131297340;
  
  public static final int tv_add = 2131297341;
  
  /**
   * Blank final set to 2131297342 in the static block. The literal-initialized tv_user_agreement
   * (2131297494) and txt_user_agreement (2131297802) are separate fields.
   */
  public static final int tv_agreement;
  
  public static final int tv_audio_name = 2131297343;
  
  public static final int tv_batch = 2131297344;
  
  /**
   * Blank final set to 2131297345 in the static block, between tv_batch (2131297344) and tv_cancel
   * (2131297346).
   */
  public static final int tv_boss;
  
  public static final int tv_cancel = 2131297346;
  
  public static final int tv_card = 2131297347;
  
  public static final int tv_card_no = 2131297348;
  
  public static final int tv_card_qty = 2131297349;
  
  public static final int tv_center = 2131297350;
  
  public static final int tv_choose_source_process = 2131297351;
  
  public static final int tv_clear = 2131297352;
  
  public static final int tv_code = 2131297353;
  
  /**
   * tv_code_hints and tv_code_refresh are consecutive blank finals at 2131297354 and 2131297355.
   * tv_code (2131297353), their shared prefix, keeps its literal.
   */
  public static final int tv_code_hints;
  
  public static final int tv_code_refresh;
  
  public static final int tv_collect_name = 2131297356;
  
  public static final int tv_column_name = 2131297357;
  
  public static final int tv_column_name_last = 2131297358;
  
  public static final int tv_column_system = 2131297359;
  
  public static final int tv_column_user = 2131297360;
  
  public static final int tv_confirm = 2131297361;
  
  public static final int tv_connect_status = 2131297362;
  
  public static final int tv_content = 2131297363;
  
  public static final int tv_continue_report = 2131297364;
  
  public static final int tv_copy_scheme = 2131297365;
  
  public static final int tv_count = 2131297366;
  
  public static final int tv_current_data_time = 2131297367;
  
  public static final int tv_current_time = 2131297368;
  
  public static final int tv_data_empty = 2131297369;
  
  public static final int tv_date = 2131297370;
  
  public static final int tv_delete = 2131297371;
  
  public static final int tv_des = 2131297372;
  
  public static final int tv_device = 2131297373;
  
  public static final int tv_duration = 2131297374;
  
  public static final int tv_edit_name = 2131297375;
  
  public static final int tv_electricity = 2131297376;
  
  public static final int tv_empty_tip = 2131297377;
  
  public static final int tv_error = 2131297378;
  
  public static final int tv_error_content = 2131297379;
  
  public static final int tv_error_msg = 2131297380;
  
  public static final int tv_error_retry = 2131297381;
  
  public static final int tv_exam_date = 2131297382;
  
  public static final int tv_exam_name = 2131297383;
  
  public static final int tv_filter = 2131297384;
  
  public static final int tv_finish_qity = 2131297385;
  
  public static final int tv_fix_scheme = 2131297386;
  
  public static final int tv_flat = 2131297387;
  
  public static final int tv_flow_card = 2131297388;
  
  public static final int tv_flow_card_modify_date = 2131297389;
  
  public static final int tv_flowcard_status = 2131297390;
  
  public static final int tv_folder_name = 2131297391;
  
  public static final int tv_head_title = 2131297392;
  
  public static final int tv_hint_content = 2131297393;
  
  public static final int tv_holding_time = 2131297394;
  
  public static final int tv_hollow_btn_tip = 2131297395;
  
  public static final int tv_indicator = 2131297396;
  
  public static final int tv_into_temperature = 2131297397;
  
  public static final int tv_last_process = 2131297398;
  
  public static final int tv_limit_no = 2131297399;
  
  public static final int tv_manage_scheme = 2131297400;
  
  public static final int tv_mark = 2131297401;
  
  public static final int tv_material_code = 2131297402;
  
  public static final int tv_material_dai_no = 2131297403;
  
  public static final int tv_material_exam_no = 2131297404;
  
  public static final int tv_material_inspect_code = 2131297405;
  
  public static final int tv_material_name = 2131297406;
  
  public static final int tv_material_num = 2131297407;
  
  public static final int tv_media_tag = 2131297408;
  
  public static final int tv_move_date = 2131297409;
  
  public static final int tv_move_name = 2131297410;
  
  public static final int tv_must = 2131297411;
  
  public static final int tv_name = 2131297412;
  
  public static final int tv_no = 2131297413;
  
  public static final int tv_num = 2131297414;
  
  public static final int tv_operation = 2131297415;
  
  public static final int tv_out_temperature = 2131297416;
  
  public static final int tv_part_name = 2131297417;
  
  public static final int tv_part_num = 2131297418;
  
  public static final int tv_part_photo_name = 2131297419;
  
  public static final int tv_permission_message = 2131297420;
  
  public static final int tv_permission_title = 2131297421;
  
  /**
   * Blank final set to 2131297422 in the static block, between tv_permission_title (2131297421)
   * and tv_position (2131297423).
   */
  public static final int tv_phone_grant_login;
  
  public static final int tv_position = 2131297423;
  
  public static final int tv_pressure = 2131297424;
  
  public static final int tv_private_agreement = 2131297425;
  
  /**
   * tv_processCode, tv_processName and tv_processType (2131297426 to 2131297428) precede
   * tv_process_code and tv_process_name (2131297429 and 2131297430) because uppercase letters sort
   * below '_'. The camel-case and underscore forms are separate values.
   */
  public static final int tv_processCode = 2131297426;
  
  public static final int tv_processName = 2131297427;
  
  public static final int tv_processType = 2131297428;
  
  public static final int tv_process_code = 2131297429;
  
  public static final int tv_process_name = 2131297430;
  
  public static final int tv_process_no = 2131297431;
  
  public static final int tv_product_name = 2131297432;
  
  public static final int tv_product_no = 2131297433;
  
  public static final int tv_product_photo_no = 2131297434;
  
  public static final int tv_product_status = 2131297435;
  
  public static final int tv_production_qty = 2131297436;
  
  public static final int tv_progress = 2131297437;
  
  public static final int tv_project_no = 2131297438;
  
  public static final int tv_prompt = 2131297439;
  
  public static final int tv_publish_hints = 2131297440;
  
  public static final int tv_qualified = 2131297441;
  
  public static final int tv_recent_half_year = 2131297442;
  
  public static final int tv_recent_year = 2131297443;
  
  public static final int tv_report = 2131297444;
  
  public static final int tv_report_count = 2131297445;
  
  public static final int tv_report_failed = 2131297446;
  
  public static final int tv_report_person = 2131297447;
  
  public static final int tv_report_submit = 2131297448;
  
  public static final int tv_report_success = 2131297449;
  
  public static final int tv_require_time = 2131297450;
  
  public static final int tv_retry = 2131297451;
  
  public static final int tv_revoke = 2131297452;
  
  public static final int tv_sample = 2131297453;
  
  public static final int tv_save_scheme = 2131297454;
  
  public static final int tv_save_user = 2131297455;
  
  /**
   * tv_select_1 to tv_select_5 have single-digit suffixes, so text order and numeric order agree.
   * tv_select_N equals 2131297455 + N; for example, tv_select_5 is 2131297460.
   */
  public static final int tv_select_1 = 2131297456;
  
  public static final int tv_select_2 = 2131297457;
  
  public static final int tv_select_3 = 2131297458;
  
  public static final int tv_select_4 = 2131297459;
  
  public static final int tv_select_5 = 2131297460;
  
  public static final int tv_select_card = 2131297461;
  
  public static final int tv_select_end_date = 2131297462;
  
  public static final int tv_select_start_date = 2131297463;
  
  public static final int tv_select_tag = 2131297464;
  
  public static final int tv_selected = 2131297465;
  
  public static final int tv_selected_inspect = 2131297466;
  
  public static final int tv_serial_number = 2131297467;
  
  public static final int tv_shopfloor = 2131297468;
  
  public static final int tv_size = 2131297469;
  
  public static final int tv_snack_message = 2131297470;
  
  public static final int tv_soldering_flux = 2131297471;
  
  public static final int tv_specification = 2131297472;
  
  public static final int tv_specs = 2131297473;
  
  public static final int tv_speed = 2131297474;
  
  public static final int tv_start_print = 2131297475;
  
  public static final int tv_state = 2131297476;
  
  public static final int tv_status = 2131297477;
  
  public static final int tv_sure_report = 2131297478;
  
  public static final int tv_sw_status = 2131297479;
  
  public static final int tv_swap = 2131297480;
  
  public static final int tv_task_no = 2131297481;
  
  public static final int tv_task_start_time = 2131297482;
  
  public static final int tv_temperature_down_speed = 2131297483;
  
  public static final int tv_test = 2131297484;
  
  public static final int tv_tip = 2131297485;
  
  public static final int tv_title = 2131297486;
  
  /**
   * tv_to_be_produced (2131297487) and txt_to_be_produced (2131297781) are unrelated values. The
   * tv_ and txt_ prefixes place such look-alike pairs hundreds of positions apart.
   */
  public static final int tv_to_be_produced = 2131297487;
  
  public static final int tv_to_report = 2131297488;
  
  public static final int tv_total_duration = 2131297489;
  
  public static final int tv_type = 2131297490;
  
  public static final int tv_unqualified = 2131297491;
  
  public static final int tv_up_temperature_speed = 2131297492;
  
  public static final int tv_user = 2131297493;
  
  public static final int tv_user_agreement = 2131297494;
  
  public static final int tv_user_own = 2131297495;
  
  public static final int tv_user_whole = 2131297496;
  
  public static final int tv_voltage = 2131297497;
  
  public static final int tv_weld_bill_no = 2131297498;
  
  public static final int tv_weld_check_state = 2131297499;
  
  public static final int tv_weld_flow_card_status = 2131297500;
  
  public static final int tv_weld_project_no = 2131297501;
  
  public static final int tv_weld_recipient = 2131297502;
  
  public static final int tv_weld_shop_floor_name = 2131297503;
  
  public static final int tv_weld_task_no = 2131297504;
  
  public static final int tv_weld_welding_no = 2131297505;
  
  public static final int tv_welding_consumable_no = 2131297506;
  
  public static final int tv_wuliao = 2131297507;
  
  public static final int tv_year = 2131297508;
  
  public static final int tv_year_include = 2131297509;
  
  public static final int tv_year_next = 2131297510;
  
  public static final int tv_year_pre = 2131297511;
  
  /**
   * Blank final set to 2131297512 in the static block. txt_address_desc follows with its literal
   * 2131297513 because a name sorts just before its own extension.
   */
  public static final int txt_address;
  
  public static final int txt_address_desc = 2131297513;
  
  public static final int txt_agree = 2131297514;
  
  public static final int txt_batch_no = 2131297515;
  
  public static final int txt_batch_no_desc = 2131297516;
  
  public static final int txt_box_no = 2131297517;
  
  public static final int txt_box_no_desc = 2131297518;
  
  public static final int txt_box_qty = 2131297519;
  
  public static final int txt_box_qty_desc = 2131297520;
  
  public static final int txt_box_total_qty = 2131297521;
  
  public static final int txt_box_total_qty_desc = 2131297522;
  
  public static final int txt_boxed_qty = 2131297523;
  
  public static final int txt_btn = 2131297524;
  
  public static final int txt_cancel = 2131297525;
  
  public static final int txt_card_date = 2131297526;
  
  public static final int txt_card_no = 2131297527;
  
  public static final int txt_clear = 2131297528;
  
  public static final int txt_code = 2131297529;
  
  /**
   * Blank final set to 2131297530 in the static block, between txt_code (2131297529) and
   * txt_confirm (2131297531).
   */
  public static final int txt_company_name;
  
  public static final int txt_confirm = 2131297531;
  
  public static final int txt_confrim_hints = 2131297532;
  
  public static final int txt_content = 2131297533;
  
  public static final int txt_content_text = 2131297534;
  
  /**
   * Each txt_defect_ value is directly followed by its _desc variant, such as 2131297535 then
   * 2131297536, because a name is a prefix of the same name plus '_desc'. txt_defect_number_desc,
   * txt_defect_result_desc and txt_defect_value_desc have no bare partner.
   */
  public static final int txt_defect_lower_limit = 2131297535;
  
  public static final int txt_defect_lower_limit_desc = 2131297536;
  
  public static final int txt_defect_name = 2131297537;
  
  public static final int txt_defect_name_desc = 2131297538;
  
  public static final int txt_defect_number_desc = 2131297539;
  
  public static final int txt_defect_result_desc = 2131297540;
  
  public static final int txt_defect_standard_value = 2131297541;
  
  public static final int txt_defect_standard_value_desc = 2131297542;
  
  public static final int txt_defect_type = 2131297543;
  
  public static final int txt_defect_type_desc = 2131297544;
  
  public static final int txt_defect_upper_limit = 2131297545;
  
  public static final int txt_defect_upper_limit_desc = 2131297546;
  
  public static final int txt_defect_value_desc = 2131297547;
  
  public static final int txt_desc = 2131297548;
  
  public static final int txt_desc_click = 2131297549;
  
  public static final int txt_desc_company_name = 2131297550;
  
  public static final int txt_desc_email = 2131297551;
  
  public static final int txt_desc_location = 2131297552;
  
  public static final int txt_desc_phone = 2131297553;
  
  public static final int txt_description = 2131297554;
  
  public static final int txt_detail = 2131297555;
  
  public static final int txt_detection_qty = 2131297556;
  
  public static final int txt_drawing_type = 2131297557;
  
  /**
   * The fourteen txt_edit_page_ fields (2131297558 to 2131297571) are ordered by their camel-case
   * suffixes character by character. productName, productNo and productNumber follow one another
   * because 'a' sorts before 'o', and after 'productN' the next letter 'o' sorts before 'u'.
   */
  public static final int txt_edit_page_interlayerTemperature = 2131297558;
  
  public static final int txt_edit_page_materialPly = 2131297559;
  
  public static final int txt_edit_page_materialTrademark = 2131297560;
  
  public static final int txt_edit_page_partName = 2131297561;
  
  public static final int txt_edit_page_partNo = 2131297562;
  
  public static final int txt_edit_page_preheatingTemperature = 2131297563;
  
  public static final int txt_edit_page_processNumber = 2131297564;
  
  public static final int txt_edit_page_productName = 2131297565;
  
  public static final int txt_edit_page_productNo = 2131297566;
  
  public static final int txt_edit_page_productNumber = 2131297567;
  
  public static final int txt_edit_page_projectNo = 2131297568;
  
  public static final int txt_edit_page_rootPicking = 2131297569;
  
  public static final int txt_edit_page_taskNo = 2131297570;
  
  public static final int txt_edit_page_weldingNo = 2131297571;
  
  public static final int txt_email = 2131297572;
  
  public static final int txt_empty = 2131297573;
  
  public static final int txt_end_date = 2131297574;
  
  public static final int txt_equipment = 2131297575;
  
  public static final int txt_equipment_desc = 2131297576;
  
  public static final int txt_equipment_title = 2131297577;
  
  public static final int txt_error_reason = 2131297578;
  
  public static final int txt_exam_date = 2131297579;
  
  public static final int txt_exam_person = 2131297580;
  
  public static final int txt_exam_process = 2131297581;
  
  public static final int txt_exam_result = 2131297582;
  
  public static final int txt_exam_type = 2131297583;
  
  public static final int txt_exit_app = 2131297584;
  
  public static final int txt_fill_content = 2131297585;
  
  public static final int txt_finish = 2131297586;
  
  public static final int txt_finish_qty = 2131297587;
  
  public static final int txt_finish_time = 2131297588;
  
  public static final int txt_finish_time_desc = 2131297589;
  
  public static final int txt_finished_qty = 2131297590;
  
  public static final int txt_finished_qty_title = 2131297591;
  
  public static final int txt_fix_record = 2131297592;
  
  public static final int txt_flow_card_date = 2131297593;
  
  public static final int txt_flow_card_modify_date = 2131297594;
  
  public static final int txt_flow_card_no = 2131297595;
  
  public static final int txt_flow_card_no_desc = 2131297596;
  
  public static final int txt_flow_card_no_title = 2131297597;
  
  public static final int txt_flow_card_qty = 2131297598;
  
  public static final int txt_flow_card_qty_desc = 2131297599;
  
  public static final int txt_flow_card_qty_qty = 2131297600;
  
  public static final int txt_flow_card_qty_title = 2131297601;
  
  public static final int txt_flowcard = 2131297602;
  
  public static final int txt_flowcard_desc = 2131297603;
  
  public static final int txt_groups = 2131297604;
  
  public static final int txt_has_finished_qty = 2131297605;
  
  public static final int txt_has_packed = 2131297606;
  
  public static final int txt_has_packed_qty = 2131297607;
  
  public static final int txt_hint = 2131297608;
  
  /**
   * Blank final set to 2131297609 in the static block, between txt_hint (2131297608) and txt_img
   * (2131297610).
   */
  public static final int txt_icp;
  
  public static final int txt_img = 2131297610;
  
  public static final int txt_inspection_times = 2131297611;
  
  public static final int txt_is_stock = 2131297612;
  
  public static final int txt_last_progress = 2131297613;
  
  public static final int txt_letter = 2131297614;
  
  public static final int txt_location = 2131297615;
  
  public static final int txt_look = 2131297616;
  
  public static final int txt_material_code = 2131297617;
  
  public static final int txt_material_code_desc = 2131297618;
  
  public static final int txt_material_code_title = 2131297619;
  
  public static final int txt_material_name = 2131297620;
  
  public static final int txt_material_name_desc = 2131297621;
  
  public static final int txt_material_name_title = 2131297622;
  
  public static final int txt_material_spec = 2131297623;
  
  public static final int txt_material_spec_title = 2131297624;
  
  public static final int txt_material_specification = 2131297625;
  
  public static final int txt_material_specification_desc = 2131297626;
  
  public static final int txt_member = 2131297627;
  
  public static final int txt_memo = 2131297628;
  
  public static final int txt_merger_batch = 2131297629;
  
  public static final int txt_merger_card = 2131297630;
  
  /**
   * Blank final set to 2131297631 in the static block. txt_msg_text keeps its literal 2131297632
   * directly after it.
   */
  public static final int txt_msg;
  
  public static final int txt_msg_text = 2131297632;
  
  public static final int txt_mto = 2131297633;
  
  public static final int txt_mto_desc = 2131297634;
  
  public static final int txt_name = 2131297635;
  
  public static final int txt_no = 2131297636;
  
  public static final int txt_not_agree = 2131297637;
  
  public static final int txt_number_desc = 2131297638;
  
  public static final int txt_operation = 2131297639;
  
  public static final int txt_order_no = 2131297640;
  
  public static final int txt_pause_reason = 2131297641;
  
  public static final int txt_pause_reason_desc = 2131297642;
  
  public static final int txt_pause_time = 2131297643;
  
  public static final int txt_pause_time_desc = 2131297644;
  
  public static final int txt_person = 2131297645;
  
  public static final int txt_person_desc = 2131297646;
  
  public static final int txt_phone = 2131297647;
  
  public static final int txt_plan_start_date = 2131297648;
  
  public static final int txt_plan_start_date_title = 2131297649;
  
  public static final int txt_position = 2131297650;
  
  public static final int txt_position_desc = 2131297651;
  
  public static final int txt_position_finish_qty = 2131297652;
  
  public static final int txt_position_rework_qty = 2131297653;
  
  public static final int txt_position_scrap_qty = 2131297654;
  
  public static final int txt_position_scrap_qty_by_material = 2131297655;
  
  public static final int txt_position_scrap_qty_by_others = 2131297656;
  
  public static final int txt_position_scrap_qty_by_process = 2131297657;
  
  public static final int txt_pre_batch_no = 2131297658;
  
  public static final int txt_pre_batch_no_desc = 2131297659;
  
  public static final int txt_pre_batch_no_title = 2131297660;
  
  public static final int txt_print = 2131297661;
  
  public static final int txt_print_flag = 2131297662;
  
  /**
   * Blank final set to 2131297663 in the static block, between txt_print_flag (2131297662) and
   * txt_process (2131297664).
   */
  public static final int txt_private_agreement;
  
  public static final int txt_process = 2131297664;
  
  public static final int txt_process_code = 2131297665;
  
  public static final int txt_process_name = 2131297666;
  
  public static final int txt_process_no = 2131297667;
  
  public static final int txt_process_no_title = 2131297668;
  
  public static final int txt_prod_line = 2131297669;
  
  public static final int txt_product_batch_no = 2131297670;
  
  public static final int txt_product_code = 2131297671;
  
  public static final int txt_product_code_desc = 2131297672;
  
  public static final int txt_product_name = 2131297673;
  
  public static final int txt_product_name_desc = 2131297674;
  
  public static final int txt_product_no = 2131297675;
  
  public static final int txt_product_no_desc = 2131297676;
  
  public static final int txt_product_qty = 2131297677;
  
  public static final int txt_product_qty_title = 2131297678;
  
  public static final int txt_product_specification = 2131297679;
  
  public static final int txt_product_specification_desc = 2131297680;
  
  public static final int txt_production_qty = 2131297681;
  
  public static final int txt_production_qty_title = 2131297682;
  
  public static final int txt_project_code = 2131297683;
  
  public static final int txt_project_code_desc = 2131297684;
  
  public static final int txt_project_desc = 2131297685;
  
  public static final int txt_project_desc_desc = 2131297686;
  
  public static final int txt_project_name = 2131297687;
  
  public static final int txt_project_name_desc = 2131297688;
  
  public static final int txt_project_type = 2131297689;
  
  public static final int txt_project_type_desc = 2131297690;
  
  public static final int txt_purchase_order_no = 2131297691;
  
  public static final int txt_purchase_order_row_no = 2131297692;
  
  public static final int txt_qty = 2131297693;
  
  public static final int txt_qualified_qty = 2131297694;
  
  public static final int txt_quality_inspection_qty = 2131297695;
  
  public static final int txt_quality_text = 2131297696;
  
  public static final int txt_query = 2131297697;
  
  public static final int txt_receipt_date = 2131297698;
  
  public static final int txt_receipt_order_no = 2131297699;
  
  public static final int txt_receipt_order_row_no = 2131297700;
  
  public static final int txt_receipt_qty = 2131297701;
  
  public static final int txt_reject = 2131297702;
  
  public static final int txt_remarks = 2131297703;
  
  public static final int txt_retry = 2131297704;
  
  public static final int txt_return_text = 2131297705;
  
  public static final int txt_rework_finish_qty = 2131297706;
  
  public static final int txt_rework_qty = 2131297707;
  
  public static final int txt_rework_scrap_qty = 2131297708;
  
  public static final int txt_rework_scrap_qty_by_material = 2131297709;
  
  public static final int txt_rework_scrap_qty_by_others = 2131297710;
  
  public static final int txt_rework_scrap_qty_by_process = 2131297711;
  
  public static final int txt_sale_order_no = 2131297712;
  
  public static final int txt_sale_order_no_title = 2131297713;
  
  public static final int txt_sales_order_no = 2131297714;
  
  public static final int txt_sales_order_no_desc = 2131297715;
  
  public static final int txt_save_desc = 2131297716;
  
  public static final int txt_save_reject = 2131297717;
  
  public static final int txt_save_sure = 2131297718;
  
  public static final int txt_save_title = 2131297719;
  
  public static final int txt_scrap_material_text = 2131297720;
  
  public static final int txt_scrap_others_text = 2131297721;
  
  public static final int txt_scrap_process_text = 2131297722;
  
  public static final int txt_scrap_qty = 2131297723;
  
  public static final int txt_scrap_qty_by_material = 2131297724;
  
  public static final int txt_scrap_qty_by_others = 2131297725;
  
  public static final int txt_scrap_qty_by_process = 2131297726;
  
  public static final int txt_scrqty_text = 2131297727;
  
  public static final int txt_serial_number = 2131297728;
  
  public static final int txt_serial_number_title = 2131297729;
  
  public static final int txt_shopfloor = 2131297730;
  
  public static final int txt_source_work_no = 2131297731;
  
  public static final int txt_source_work_no_title = 2131297732;
  
  public static final int txt_space = 2131297733;
  
  public static final int txt_split_card_hint = 2131297734;
  
  public static final int txt_standard_value = 2131297735;
  
  public static final int txt_start_date = 2131297736;
  
  public static final int txt_start_time = 2131297737;
  
  public static final int txt_start_time_desc = 2131297738;
  
  public static final int txt_state = 2131297739;
  
  public static final int txt_sub_type = 2131297740;
  
  public static final int txt_success = 2131297741;
  
  public static final int txt_supplier = 2131297742;
  
  public static final int txt_sure = 2131297743;
  
  public static final int txt_switch_url_desc = 2131297744;
  
  public static final int txt_table_title_card_no = 2131297745;
  
  public static final int txt_task_order_no = 2131297746;
  
  public static final int txt_team_dimension = 2131297747;
  
  public static final int txt_team_name = 2131297748;
  
  public static final int txt_team_version = 2131297749;
  
  /**
   * Blank final set to 2131297750 in the static block. txt_title follows at 2131297751 because 'm'
   * sorts before 't'.
   */
  public static final int txt_time;
  
  public static final int txt_title = 2131297751;
  
  public static final int txt_title_batch_no = 2131297752;
  
  public static final int txt_title_btn = 2131297753;
  
  public static final int txt_title_desc = 2131297754;
  
  public static final int txt_title_device1 = 2131297755;
  
  public static final int txt_title_equipment = 2131297756;
  
  public static final int txt_title_finish_qty = 2131297757;
  
  public static final int txt_title_flow_card_date = 2131297758;
  
  public static final int txt_title_flow_card_no = 2131297759;
  
  public static final int txt_title_flow_card_qty = 2131297760;
  
  public static final int txt_title_material_code = 2131297761;
  
  public static final int txt_title_material_name = 2131297762;
  
  public static final int txt_title_material_spec = 2131297763;
  
  public static final int txt_title_person = 2131297764;
  
  public static final int txt_title_plan_start_date = 2131297765;
  
  public static final int txt_title_process_no = 2131297766;
  
  public static final int txt_title_remarks = 2131297767;
  
  public static final int txt_title_return_qty = 2131297768;
  
  public static final int txt_title_rework_scrap_qty = 2131297769;
  
  public static final int txt_title_rework_scrap_qty_by_material = 2131297770;
  
  public static final int txt_title_rework_scrap_qty_by_others = 2131297771;
  
  public static final int txt_title_rework_scrap_qty_by_process = 2131297772;
  
  public static final int txt_title_sale_order_no = 2131297773;
  
  public static final int txt_title_scrap_qty = 2131297774;
  
  public static final int txt_title_scrap_qty_by_material = 2131297775;
  
  public static final int txt_title_scrap_qty_by_others = 2131297776;
  
  public static final int txt_title_scrap_qty_by_process = 2131297777;
  
  public static final int txt_title_source_work_no = 2131297778;
  
  public static final int txt_title_team = 2131297779;
  
  public static final int txt_title_to_be_produced_qty = 2131297780;
  
  public static final int txt_to_be_produced = 2131297781;
  
  public static final int txt_to_be_produced_qty = 2131297782;
  
  public static final int txt_to_be_produced_qty_desc = 2131297783;
  
  public static final int txt_type_desc = 2131297784;
  
  /**
   * txt_type_scrap_qty (2131297787) precedes its by_material, by_others and by_process variants as
   * their shared prefix. txt_type_rework_qty sorts before all of them because 'r' comes before
   * 's'.
   */
  public static final int txt_type_finish_qty = 2131297785;
  
  public static final int txt_type_rework_qty = 2131297786;
  
  public static final int txt_type_scrap_qty = 2131297787;
  
  public static final int txt_type_scrap_qty_by_material = 2131297788;
  
  public static final int txt_type_scrap_qty_by_others = 2131297789;
  
  public static final int txt_type_scrap_qty_by_process = 2131297790;
  
  public static final int txt_unboxed_qty = 2131297791;
  
  public static final int txt_unit = 2131297792;
  
  public static final int txt_unit_name = 2131297793;
  
  public static final int txt_unit_name_desc = 2131297794;
  
  public static final int txt_unqualified_qty = 2131297795;
  
  public static final int txt_unqualified_remark = 2131297796;
  
  public static final int txt_update = 2131297797;
  
  public static final int txt_update_desc = 2131297798;
  
  public static final int txt_update_progress = 2131297799;
  
  public static final int txt_update_title = 2131297800;
  
  public static final int txt_url = 2131297801;
  
  public static final int txt_user_agreement = 2131297802;
  
  public static final int txt_version = 2131297803;
  
  /**
   * Last blank final in declaration order, set to 2131297804 in the static block. txt_width
   * follows with its literal 2131297805.
   */
  public static final int txt_version_name;
  
  public static final int txt_width = 2131297805;
  
  public static final int unchecked = 2131297806;
  
  public static final int uniform = 2131297807;
  
  public static final int unlabeled = 2131297808;
  
  public static final int up = 2131297809;
  
  public static final int useLogo = 2131297810;
  
  public static final int user_item_view = 2131297811;
  
  public static final int vfView = 2131297812;
  
  public static final int video_line = 2131297813;
  
  public static final int viewBorder = 2131297814;
  
  public static final int viewPager = 2131297815;
  
  public static final int view_blank = 2131297816;
  
  public static final int view_hide = 2131297817;
  
  public static final int view_offset_helper = 2131297818;
  
  public static final int view_tree_lifecycle_owner = 2131297819;
  
  public static final int view_tree_saved_state_registry_owner = 2131297820;
  
  public static final int view_tree_view_model_store_owner = 2131297821;
  
  /**
   * viewfinderView (2131297822) and viewfinder_view (2131297823) are distinct adjacent fields. The
   * capital V sorts before '_', so the camel-case form comes first.
   */
  public static final int viewfinderView = 2131297822;
  
  public static final int viewfinder_view = 2131297823;
  
  public static final int visible = 2131297824;
  
  public static final int visible_removing_fragment_view_tag = 2131297825;
  
  public static final int vp_blueprint_container = 2131297826;
  
  public static final int withText = 2131297827;
  
  public static final int wrap = 2131297828;
  
  public static final int wrap_content = 2131297829;
  
  public static final int wrap_reverse = 2131297830;
  
  /**
   * Final field and top of the sequence: 2131297831 = 2131296256 + 1575, the 1576th value. The
   * position formula holds only as long as declarations and values keep advancing together. The
   * values are literals, so they do not move when fields around them change.
   */
  public static final int year = 2131297831;
  
  static {
    // Runs once, when the class is first initialized, and gives each blank final its single
    // permitted assignment. The assignments follow the same alphabetical order as the
    // declarations, and each value is the one the surrounding literals leave unused. For example,
    // btn_back_login's 2131296365 sits between btn_back at 2131296364 and btn_base_info at
    // 2131296366. Java rejects the class if any blank final here is left unassigned or assigned
    // twice.
    btn_back_login = 2131296365;
    btn_boss_login = 2131296367;
    btn_check_bind = 2131296369;
    btn_retry = 2131296392;
    cb_agreement = 2131296412;
    choose_member_view = 2131296423;
    choose_name_tv = 2131296424;
    choose_scan_iv = 2131296425;
    cl_boss_login = 2131296428;
    cl_phone_number = 2131296432;
    confirm_btn = 2131296457;
    content_edt = 2131296462;
    delete_iv = 2131296476;
    edit_verify = 2131296510;
    et_boss_pwd = 2131296530;
    ic_code_iv = 2131296641;
    img_eye = 2131296681;
    img_retry = 2131296693;
    iv_loading = 2131296770;
    layout_root = 2131296814;
    left_head_tv = 2131296823;
    ll_expire = 2131296847;
    ll_get_bind_info = 2131296848;
    ll_load_center = 2131296855;
    ll_mobile_login = 2131296857;
    llayout_eye_container = 2131296894;
    login_btn = 2131296905;
    login_pwd_tv = 2131296906;
    login_user_name_tv = 2131296907;
    member_name_tv = 2131296915;
    member_no_ll = 2131296916;
    member_no_tv = 2131296917;
    member_rlv = 2131296918;
    // The only name assigned in this block that has no underscore. Its value, 2131297046, fills
    // the gap before recyclerView_all_workmanship at 2131297047.
    recycler = 2131297046;
    tv_agreement = 2131297342;
    tv_boss = 2131297345;
    tv_code_hints = 2131297354;
    tv_code_refresh = 2131297355;
    tv_phone_grant_login = 2131297422;
    txt_address = 2131297512;
    txt_company_name = 2131297530;
    txt_icp = 2131297609;
    txt_msg = 2131297631;
    txt_private_agreement = 2131297663;
    txt_time = 2131297750;
    // Last assignment and the highest value set in this block. It stays below year's literal
    // 2131297831, so every field assigned here falls within the range the literal-initialized
    // fields span.
    txt_version_name = 2131297804;
  }
}
