/*
 * Holds fixed int ids for views and view tags, each exposed as a named constant, with no methods
 * and no mutable state. Every field is public static final and set from an int literal, so each is
 * a compile-time constant that the Java compiler copies into any class that reads it, and a
 * changed value reaches callers only once they are recompiled. Names appear in code-point order,
 * with upper case before lower case and an underscore before any lower-case letter, and the values
 * rise strictly in that same order from 2131296257 to 2131297831. Because the rise is strict, no
 * two fields share a value, but the steps between neighbours vary, so no id can be worked out from
 * another by arithmetic.
 */
package com.ph.report;

/**
 * ================================================
 * <p>
 * Resource ids of views and view tags.
 * <p>
 * ================================================
 */
public final class ReportIds {
    /**
     * The four BaseQuickAdapter ids run without gaps from 2131296257 to 2131296260. They lead the
     * listing only because their names start with an upper-case letter, which sorts before every
     * lower-case name. Every field here is a constant expression, so any of them can serve as a
     * case label in a switch, and because all values differ, any mix of them in one switch
     * compiles without a duplicate-label error.
     */
    public static final int BaseQuickAdapter_databinding_support =2131296257 ;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;

    public static final int BaseQuickAdapter_swiping_support =2131296259 ;

    public static final int BaseQuickAdapter_viewholder_support = 2131296260;

    /**
     * The value jumps from 2131296260 to 2131296266 here, a step of six rather than one. Code must
     * therefore name each constant and never reach one by adding an offset to a neighbouring
     * field. The three TAG_ ids are themselves contiguous, 2131296266 to 2131296268, and they sort
     * after BaseQuickAdapter because 'T' comes after 'B'.
     */
    public static final int TAG_PERMISSION_CLICK_OPERATE_CODE = 2131296266;

    public static final int TAG_PERMISSION_CLICK_SERVICE_CODE = 2131296267;

    /**
     * TAG_SINGLE_CLICK_ID, 2131296268, differs from both permission tag ids, so an == test of one
     * int against these three matches at most one. They are primitives, so no boxing or equals
     * call is involved in such a test.
     */
    public static final int TAG_SINGLE_CLICK_ID = 2131296268;

    /**
     * accessibility_action_clickable_span, 2131296269, comes before the custom action ids because,
     * at the first place the names differ, "action" sorts before "custom". It is one above the
     * last TAG_ id, so the run from 2131296266 through 2131296301 has no gaps.
     */
    public static final int accessibility_action_clickable_span = 2131296269;

    /**
     * The 32 custom action ids, with suffixes 0 to 31, fill 2131296270 to 2131296301 with no gaps,
     * but they follow the text order of the names rather than the numeric suffix. Suffix 0 maps to
     * 2131296270 and suffix 1 to 2131296271, and suffix 10 comes next at 2131296272 because "10"
     * sorts before "2" as text.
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

    /**
     * Suffix 2 lands on 2131296282, eleven above suffix 1, because the ten names ending in 10
     * through 19 sort between them. The formula 2131296270 plus the suffix would give 2131296272,
     * which is the id of suffix 10. The id for a given suffix must therefore come from the named
     * field itself or from a table built from these fields.
     */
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

    /**
     * Suffix 3 is 2131296293, directly after suffix 29, and suffixes 30 and 31 follow it at
     * 2131296294 and 2131296295. After that no two-digit names are left to interleave, so suffixes
     * 4 through 9 run one apart from 2131296296.
     */
    public static final int accessibility_custom_action_3 = 2131296293;

    public static final int accessibility_custom_action_30 = 2131296294;

    public static final int accessibility_custom_action_31 = 2131296295;

    public static final int accessibility_custom_action_4 = 2131296296;

    public static final int accessibility_custom_action_5 = 2131296297;

    public static final int accessibility_custom_action_6 = 2131296298;

    public static final int accessibility_custom_action_7 = 2131296299;

    public static final int accessibility_custom_action_8 = 2131296300;

    /**
     * Suffix 9, 2131296301, holds the highest id in the block, while suffix 31 is only 2131296295.
     * A range built from suffix 0 to suffix 31 would therefore cover 2131296270 to 2131296295 and
     * leave out suffixes 4 through 9.
     */
    public static final int accessibility_custom_action_9 = 2131296301;

    /**
     * action0, 2131296302, sorts before action_bar because the digit 0 has a lower code point than
     * the underscore. From here through action_text the ids run one apart, from 2131296302 to
     * 2131296321.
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

    public static final int actions = 2131296322;

    public static final int activity_chooser_view_content = 2131296323;

    public static final int add = 2131296324;

    public static final int alertTitle = 2131296325;

    /**
     * anim_view, 2131296328, is three above alertTitle at 2131296325, and async later jumps ten,
     * from 2131296330 to 2131296340. Steps between neighbours vary in size throughout the class,
     * so the distance between two nearby names cannot be predicted from the names.
     */
    public static final int anim_view = 2131296328;

    public static final int app_bar = 2131296329;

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

    public static final int bottom_line = 2131296354;

    public static final int bottom_nar_bar = 2131296355;

    /**
     * btnCancel, 2131296356, and btn_cancel, 2131296368, are separate ids even though both names
     * mention cancel. The camel-case form sorts first because 'C' precedes '_'. An id test against
     * one of them is false for the other, so a caller must use the exact field that matches the id
     * it compares against.
     */
    public static final int btnCancel = 2131296356;

    public static final int btnCheck = 2131296357;

    public static final int btnOk = 2131296358;

    public static final int btnSubmit = 2131296359;

    /**
     * btn_cancel begins a run where the btn_ ids rise by irregular steps: 2131296368, 2131296371,
     * 2131296373, 2131296375. The btn_ fields therefore cannot be walked as one contiguous range.
     */
    public static final int btn_cancel = 2131296368;

    public static final int btn_clear = 2131296371;

    public static final int btn_commit = 2131296373;

    public static final int btn_confirm = 2131296375;

    public static final int btn_drawing = 2131296377;

    public static final int btn_filter = 2131296378;

    public static final int btn_left = 2131296381;

    public static final int btn_operation = 2131296385;

    public static final int btn_pause = 2131296388;

    public static final int btn_right_1 = 2131296394;

    public static final int btn_right_2 = 2131296395;

    public static final int btn_save = 2131296396;

    public static final int btn_show_origin = 2131296401;

    public static final int btn_test = 2131296405;

    public static final int btn_yes = 2131296407;

    /**
     * buttonPanel, 2131296408, follows btn_yes at 2131296407 because the second letters compare
     * 't' before 'u'. Every btn and btn_ name thus sorts ahead of buttonPanel.
     */
    public static final int buttonPanel = 2131296408;

    public static final int cancel_action = 2131296410;

    public static final int cb_original = 2131296413;

    public static final int cdv_list_top = 2131296414;

    public static final int center = 2131296415;

    public static final int checkbox = 2131296420;

    public static final int checked = 2131296421;

    public static final int chronometer = 2131296427;

    /**
     * cl_container, 2131296430, comes before classic at 2131296437 because, after "cl", the
     * underscore sorts before 'a'. All five cl_ ids lie between 2131296430 and 2131296435, and the
     * clayout_ ids follow from 2131296438.
     */
    public static final int cl_container = 2131296430;

    public static final int cl_permission_root = 2131296431;

    public static final int cl_right = 2131296433;

    public static final int cl_root = 2131296434;

    public static final int cl_top_info = 2131296435;

    public static final int classic = 2131296437;

    public static final int clayout_btn_container = 2131296438;

    public static final int clayout_company_name = 2131296439;

    public static final int clayout_email = 2131296441;

    public static final int clayout_input_container = 2131296442;

    public static final int clayout_location = 2131296443;

    public static final int clayout_phone = 2131296444;

    public static final int clayout_right_container = 2131296445;

    public static final int clayout_root = 2131296446;

    public static final int clayout_root_container = 2131296447;

    public static final int clayout_top_container = 2131296448;

    public static final int column = 2131296453;

    public static final int column_reverse = 2131296454;

    public static final int common_edit_view = 2131296455;

    /**
     * container, 2131296458, and content, 2131296459, differ by one. Swapping one name for the
     * other still compiles and gives a valid neighbouring id, so the compiler cannot flag that
     * choice.
     */
    public static final int container = 2131296458;

    public static final int content = 2131296459;

    public static final int contentPanel = 2131296460;

    public static final int content_container = 2131296461;

    /**
     * content_edt, 2131296462, and edt_content, 2131296511, hold the same two words in opposite
     * order yet are different ids. So are et_content at 2131296532 and txt_content at 2131297533.
     */
    public static final int content_edt = 2131296462;

    public static final int coordinator = 2131296465;

    public static final int ctv_top_data = 2131296466;

    public static final int custom = 2131296467;

    public static final int customPanel = 2131296468;

    /**
     * day 2131296469, hour 2131296638, min 2131296921, month 2131296923, second 2131297205 and
     * year 2131297831 rise in alphabetic order, which is not the order of the time units they
     * name. Comparing these ids numerically does not rank units by size.
     */
    public static final int day = 2131296469;

    public static final int decimal = 2131296470;

    /**
     * decode, decode_failed and decode_succeeded run without gaps from 2131296471 to 2131296473.
     * Their scankit_ counterparts, 2131297172 to 2131297174, are separate values, so a comparison
     * against an unprefixed name never matches the prefixed one.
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
     * dialog_tilte, 2131296488, and dialog_title, 2131296489, are two distinct ids one apart whose
     * names differ only in the order of two letters. An id comparison against either field is
     * false for the other.
     */
    public static final int dialog_tilte = 2131296488;

    public static final int dialog_title = 2131296489;

    public static final int edit_column = 2131296501;

    public static final int edit_count = 2131296502;

    public static final int edit_filter = 2131296504;

    public static final int edit_query = 2131296506;

    public static final int edt_content = 2131296511;

    public static final int edt_finish_qty = 2131296515;

    public static final int edt_remarks = 2131296516;

    public static final int edt_rework_qty = 2131296517;

    /**
     * The four edt_scrap_qty ids run 2131296518 to 2131296521 in the order plain, by_material,
     * by_others, by_process. The same order and the same gapless run of four hold in the
     * layout_container_, txt_position_, txt_type_ and txt_title_ families, where the names sort
     * identically. For example, txt_title_scrap_qty is 2131297774 and
     * txt_title_scrap_qty_by_process is 2131297777, again three apart.
     */
    public static final int edt_scrap_qty = 2131296518;

    public static final int edt_scrap_qty_by_material = 2131296519;

    public static final int edt_scrap_qty_by_others = 2131296520;

    public static final int edt_scrap_qty_by_process = 2131296521;

    public static final int end = 2131296523;

    public static final int end_padder = 2131296524;

    public static final int errorImage = 2131296527;

    public static final int et_content = 2131296532;

    public static final int et_search_person = 2131296553;

    public static final int expand_activities_button = 2131296584;

    public static final int expanded_menu = 2131296586;

    public static final int fill = 2131296587;

    public static final int filled = 2131296590;

    public static final int fingerDragHelper = 2131296591;

    public static final int first_image = 2131296592;

    public static final int fiv = 2131296593;

    public static final int fixed = 2131296594;

    public static final int fl = 2131296595;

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
     * flex_end, 2131296609, is below flex_start, 2131296610, because 'e' sorts before 's'. A start
     * id is therefore not numerically smaller than its matching end id.
     */
    public static final int flex_end = 2131296609;

    public static final int flex_start = 2131296610;

    public static final int flush_btn = 2131296612;

    public static final int flyt_content = 2131296613;

    public static final int fm_center_progress_container = 2131296614;

    public static final int fm_image_show_origin_container = 2131296615;

    public static final int folder_list = 2131296616;

    public static final int forever = 2131296617;

    public static final int fragment_container = 2131296619;

    public static final int fragment_container_view_tag = 2131296620;

    public static final int gallery_Layout = 2131296621;

    public static final int gallery_Layout_landscape = 2131296622;

    public static final int ghost_view = 2131296623;

    public static final int glide_custom_view_target_tag = 2131296624;

    /**
     * gone 2131296625, invisible 2131296737 and visible 2131297824 are ordered by name alone.
     * Their relative sizes carry no ranking of the states their names describe.
     */
    public static final int gone = 2131296625;

    public static final int grid = 2131296626;

    public static final int group_divider = 2131296627;

    public static final int home = 2131296632;

    public static final int hour = 2131296638;

    public static final int hscroll_table = 2131296640;

    public static final int icon = 2131296642;

    public static final int icon_group = 2131296644;

    public static final int image = 2131296661;

    public static final int imageDescription = 2131296662;

    public static final int imageTitle = 2131296663;

    public static final int image_icon = 2131296666;

    public static final int imgCloseButton = 2131296667;

    public static final int img_btn = 2131296672;

    public static final int img_cancle = 2131296674;

    public static final int img_close = 2131296675;

    public static final int img_delete = 2131296677;

    public static final int img_divider = 2131296678;

    public static final int img_download = 2131296679;

    public static final int img_flowcard_tag = 2131296682;

    public static final int img_horizontal_divider = 2131296684;

    public static final int img_icon = 2131296685;

    public static final int img_image = 2131296686;

    public static final int img_location = 2131296687;

    public static final int img_phone = 2131296690;

    public static final int img_search = 2131296694;

    public static final int img_specification_delete = 2131296696;

    public static final int img_specification_search = 2131296697;

    public static final int img_vertical_divider = 2131296701;

    public static final int immersion_navigation_bar_view = 2131296702;

    public static final int immersion_status_bar_view = 2131296703;

    public static final int info = 2131296706;

    public static final int input_common_view = 2131296711;

    public static final int input_content = 2131296712;

    public static final int input_material = 2131296720;

    public static final int input_process = 2131296726;

    public static final int input_tech = 2131296733;

    public static final int input_tech_route_version = 2131296734;

    public static final int input_type = 2131296735;

    public static final int invisible = 2131296737;

    public static final int italic = 2131296738;

    public static final int item_touch_helper_previous_elevation = 2131296742;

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

    public static final int iv_empty_icon = 2131296759;

    public static final int iv_error = 2131296760;

    public static final int iv_expand_img = 2131296762;

    public static final int iv_file_exp_or_delete = 2131296763;

    public static final int iv_hollow_btn_icon = 2131296766;

    public static final int iv_icon = 2131296767;

    public static final int iv_image = 2131296768;

    public static final int iv_loading = 2131296770;

    public static final int iv_play_back = 2131296771;

    public static final int iv_play_fast = 2131296772;

    public static final int iv_play_video = 2131296773;

    public static final int iv_private_bar = 2131296774;

    public static final int iv_publish = 2131296775;

    public static final int iv_selected = 2131296777;

    public static final int iv_thumbnail = 2131296778;

    public static final int iv_un_support = 2131296779;

    public static final int iv_user_bar = 2131296781;

    public static final int keyboard_top_btn_back = 2131296782;

    public static final int keyboard_top_tv_title = 2131296783;

    public static final int labeled = 2131296784;

    public static final int largeLabel = 2131296785;

    public static final int launch_product_query = 2131296786;

    public static final int layout = 2131296787;

    public static final int layout_button = 2131296791;

    public static final int layout_container = 2131296792;

    /**
     * The layout_container_ ids form seven consecutive values, 2131296793 to 2131296799, for
     * finish_qty, remarks, rework_qty and the four scrap names. remarks falls between finish_qty
     * and rework_qty only because, after the shared 're', 'm' sorts before 'w'.
     */
    public static final int layout_container_finish_qty = 2131296793;

    public static final int layout_container_remarks = 2131296794;

    public static final int layout_container_rework_qty = 2131296795;

    public static final int layout_container_scrap_qty = 2131296796;

    public static final int layout_container_scrap_qty_by_material = 2131296797;

    public static final int layout_container_scrap_qty_by_others = 2131296798;

    public static final int layout_container_scrap_qty_by_process = 2131296799;

    public static final int layout_delete = 2131296804;

    public static final int layout_edit = 2131296806;

    public static final int layout_empty = 2131296807;

    public static final int layout_pause_container = 2131296809;

    public static final int layout_report = 2131296810;

    public static final int layout_report_container = 2131296811;

    public static final int layout_root = 2131296814;

    public static final int layout_select = 2131296816;

    public static final int left = 2131296822;

    public static final int left_head_tv = 2131296823;

    /**
     * line, line1 and line3 take 2131296825, 2131296826 and 2131296827. line3 is exactly two above
     * line, so the digit suffix does not equal the offset from line.
     */
    public static final int line = 2131296825;

    public static final int line1 = 2131296826;

    public static final int line3 = 2131296827;

    public static final int listMode = 2131296828;

    public static final int list_item = 2131296829;

    /**
     * llBack, 2131296830, and llClose, 2131296831, come before every ll_ name because upper-case
     * letters sort before the underscore. The ll_ names in turn come before the llayout_ names,
     * which start at 2131296889, because the underscore sorts before 'a'.
     */
    public static final int llBack = 2131296830;

    public static final int llClose = 2131296831;

    public static final int ll_add_remark = 2131296833;

    public static final int ll_bottom = 2131296837;

    public static final int ll_clear = 2131296838;

    public static final int ll_close = 2131296839;

    public static final int ll_content = 2131296842;

    public static final int ll_expand = 2131296846;

    public static final int ll_hollow_bg = 2131296851;

    public static final int ll_item = 2131296853;

    public static final int ll_loading = 2131296856;

    public static final int ll_parent = 2131296859;

    public static final int ll_permission = 2131296860;

    public static final int ll_play_menu = 2131296861;

    public static final int ll_private = 2131296862;

    public static final int ll_progress = 2131296864;

    public static final int ll_publish = 2131296865;

    public static final int ll_rate = 2131296866;

    public static final int ll_right_root = 2131296868;

    public static final int ll_root = 2131296869;

    public static final int ll_root_container = 2131296870;

    public static final int ll_rv_title = 2131296871;

    public static final int ll_save_content = 2131296872;

    public static final int ll_select = 2131296874;

    public static final int ll_select_self_date = 2131296876;

    public static final int ll_sub_title = 2131296877;

    public static final int ll_tab_parent = 2131296878;

    public static final int ll_top = 2131296880;

    public static final int ll_top_content = 2131296881;

    public static final int ll_user = 2131296884;

    public static final int ll_year_page = 2131296888;

    public static final int llayout_back = 2131296889;

    public static final int llayout_close = 2131296890;

    public static final int llayout_container_search = 2131296891;

    public static final int llayout_content = 2131296892;

    public static final int llayout_content_container = 2131296893;

    public static final int llayout_right_icon_container = 2131296895;

    public static final int llayout_search_container = 2131296897;

    public static final int llayout_title = 2131296898;

    /**
     * The three load_more ids are end 2131296899, fail 2131296900 and loading 2131296901. They
     * follow the alphabetic order of their last words, so a larger value does not mean a later
     * state.
     */
    public static final int load_more_load_end_view = 2131296899;

    public static final int load_more_load_fail_view = 2131296900;

    public static final int load_more_loading_view = 2131296901;

    public static final int loading = 2131296902;

    public static final int loading_progress = 2131296903;

    public static final int loading_text = 2131296904;

    public static final int magical = 2131296909;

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

    public static final int music_seek_bar = 2131296927;

    public static final int navigation_header_container = 2131296928;

    public static final int none = 2131296930;

    public static final int normal = 2131296931;

    public static final int notification_background = 2131296932;

    public static final int notification_main_column = 2131296933;

    public static final int notification_main_column_container = 2131296934;

    public static final int nowrap = 2131296935;

    public static final int nsv_root = 2131296937;

    public static final int nsv_top = 2131296938;

    public static final int number = 2131296939;

    /**
     * off, 2131296940, and on, 2131296941, are adjacent only by name order. Neither number encodes
     * a boolean, and the difference of 1 between them has no meaning of its own.
     */
    public static final int off = 2131296940;

    public static final int on = 2131296941;

    /**
     * options1 to options3 are 2131296943 to 2131296945, and optionspicker follows at 2131296946
     * because a digit sorts before any lower-case letter. Here an options id equals 2131296942
     * plus its digit, which holds only for these single-digit names.
     */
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

    public static final int pb_progress = 2131296956;

    public static final int pdfViewer = 2131296957;

    public static final int pdfview = 2131296958;

    public static final int percent = 2131296959;

    public static final int pin = 2131296961;

    public static final int popular = 2131296962;

    public static final int preview_image = 2131296963;

    public static final int preview_view = 2131296964;

    public static final int prod_line_search_view = 2131296984;

    public static final int progress = 2131296985;

    public static final int progressBar = 2131296986;

    public static final int progress_circular = 2131296987;

    public static final int progress_horizontal = 2131296988;

    public static final int progress_view = 2131296989;

    /**
     * The sixteen ps_ ids form one gapless block from 2131296992 to 2131297007. The step from
     * 2131296999 to 2131297000 is an ordinary increment. Among this class's fields, the test id >=
     * 2131296992 && id <= 2131297007 matches exactly these sixteen.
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

    public static final int quit = 2131297039;

    public static final int radio = 2131297040;

    public static final int recycler = 2131297046;

    public static final int recycler_material = 2131297054;

    public static final int recycler_process = 2131297056;

    public static final int recycler_tech_route = 2131297057;

    public static final int recycler_view = 2131297059;

    public static final int refresh_layout = 2131297060;

    /**
     * The remark ids use two-digit, zero-padded suffixes, so text order equals numeric order, and
     * remark_id_n equals 2131297060 plus n for n from 1 to 16. For example, remark_id_09 is
     * 2131297069 and remark_id_10 is 2131297070. Unlike the accessibility custom action block,
     * this formula holds across the whole range.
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
     * The report_*_view ids climb by one from 2131297088 to 2131297092, then step by two to
     * 2131297094 for report_scr_qty_view, and climb by one again up to 2131297099. A range test
     * built from report_finish_qty_view plus a count of fields would therefore end one short of
     * report_time_view.
     */
    public static final int report_finish_qty_view = 2131297088;

    public static final int report_input_equipment_view = 2131297089;

    public static final int report_pre_process_no_view = 2131297090;

    public static final int report_remarks_view = 2131297091;

    public static final int report_return_qty_view = 2131297092;

    public static final int report_scr_qty_view = 2131297094;

    public static final int report_scrap_material_qty_view = 2131297095;

    public static final int report_scrap_others_qty_view = 2131297096;

    public static final int report_scrap_process_qty_view = 2131297097;

    public static final int report_team_view = 2131297098;

    public static final int report_time_view = 2131297099;

    /**
     * restart_preview, 2131297100, and return_scan_result, 2131297101, have scankit_ counterparts
     * at 2131297178 and 2131297179. The unprefixed and prefixed names never share a value.
     */
    public static final int restart_preview = 2131297100;

    public static final int return_scan_result = 2131297101;

    public static final int rg_indicator = 2131297113;

    public static final int right = 2131297114;

    public static final int right_icon = 2131297115;

    public static final int right_side = 2131297117;

    public static final int rim = 2131297118;

    public static final int rlTitle = 2131297119;

    public static final int rl_confirm = 2131297121;

    public static final int rl_title_bar = 2131297122;

    public static final int rlayout_root = 2131297125;

    public static final int rootView = 2131297145;

    public static final int rootViewBg = 2131297146;

    public static final int round_group = 2131297147;

    public static final int row = 2131297148;

    public static final int row_reverse = 2131297149;

    public static final int rv_person_list = 2131297150;

    public static final int rv_topbar = 2131297154;

    public static final int rv_year = 2131297156;

    public static final int rvl_remark = 2131297157;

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

    /**
     * The twelve scankit_ ids fill 2131297171 to 2131297182 with no gaps, in name order from
     * back_img_in_land to title_scan_land_level_two. The last name is one above title_scan_land
     * because a name sorts directly after any name that is its prefix.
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

    /**
     * scrollIndicatorDown, 2131297186, comes before scrollIndicatorUp, 2131297187, because 'D'
     * sorts before 'U'. The values say nothing about direction.
     */
    public static final int scrollIndicatorDown = 2131297186;

    public static final int scrollIndicatorUp = 2131297187;

    /**
     * scrollView, 2131297188, and scrollview, 2131297192, differ only in the case of one letter.
     * Java identifiers are case-sensitive, so both fields exist side by side with different
     * values. The upper-case form sorts earlier, and the scroll_ names fall between the two.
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

    public static final int search_go_btn = 2131297199;

    public static final int search_mag_icon = 2131297200;

    public static final int search_plate = 2131297201;

    public static final int search_src_text = 2131297202;

    public static final int search_voice_btn = 2131297204;

    public static final int second = 2131297205;

    public static final int select_click_area = 2131297207;

    public static final int select_dialog_listview = 2131297208;

    public static final int selected = 2131297209;

    public static final int sh_progress_text = 2131297210;

    public static final int sh_progress_view = 2131297211;

    public static final int shopfloor_search_view = 2131297212;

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

    /**
     * start is 2131297236 and end is 2131296523, and flex_start likewise exceeds flex_end. When
     * two such ids are compared numerically, the larger one is not the later or trailing one; name
     * order alone sets which is larger.
     */
    public static final int start = 2131297236;

    public static final int static_view = 2131297241;

    public static final int status_bar_latest_event_content = 2131297242;

    public static final int status_view = 2131297243;

    public static final int stretch = 2131297244;

    public static final int submenuarrow = 2131297245;

    public static final int submit_area = 2131297246;

    public static final int support_container = 2131297247;

    public static final int surfaceView = 2131297248;

    public static final int switch_device_view = 2131297250;

    public static final int switch_process_view = 2131297251;

    public static final int switch_scan_view = 2131297252;

    public static final int tabMode = 2131297253;

    /**
     * The tab_by_ ids run from 2131297254 to 2131297264 with steps of two after equipment and
     * after picture_info. tab_by_tech_drawing and tab_by_tech_drawing_folder are adjacent at
     * 2131297261 and 2131297262, with the shorter name first because it is a prefix of the longer
     * one.
     */
    public static final int tab_by_equipment = 2131297254;

    public static final int tab_by_material = 2131297256;

    public static final int tab_by_picture_info = 2131297257;

    public static final int tab_by_product = 2131297259;

    public static final int tab_by_special = 2131297260;

    public static final int tab_by_tech_drawing = 2131297261;

    public static final int tab_by_tech_drawing_folder = 2131297262;

    public static final int tab_by_technology = 2131297263;

    public static final int tab_by_yi = 2131297264;

    public static final int table_top_layout = 2131297265;

    /**
     * The eight lower-case tag_ ids run without gaps from 2131297266 to 2131297273. They sort far
     * from the upper-case TAG_ ids, whose first value, 2131296266, is exactly 1000 lower. The
     * shared word "tag" does not place the two groups near each other.
     */
    public static final int tag_accessibility_actions = 2131297266;

    public static final int tag_accessibility_clickable_spans = 2131297267;

    public static final int tag_accessibility_heading = 2131297268;

    public static final int tag_accessibility_pane_title = 2131297269;

    public static final int tag_screen_reader_focusable = 2131297270;

    public static final int tag_transition_group = 2131297271;

    public static final int tag_unhandled_key_event_manager = 2131297272;

    public static final int tag_unhandled_key_listeners = 2131297273;

    /**
     * text 2131297275, text2 2131297276, textSpacerNoButtons 2131297277 and textSpacerNoTitle
     * 2131297278 are consecutive. text2 comes before the textSpacer names because '2' sorts before
     * 'S'.
     */
    public static final int text = 2131297275;

    public static final int text2 = 2131297276;

    public static final int textSpacerNoButtons = 2131297277;

    public static final int textSpacerNoTitle = 2131297278;

    public static final int text_image_view_code = 2131297298;

    public static final int text_image_view_pre_batch_no = 2131297299;

    public static final int text_image_view_spec = 2131297302;

    public static final int text_input_password_toggle = 2131297303;

    public static final int textinput_counter = 2131297305;

    public static final int textinput_error = 2131297306;

    public static final int textinput_helper_text = 2131297307;

    public static final int time = 2131297308;

    public static final int timepicker = 2131297309;

    /**
     * title is 2131297310, while tvTitle is 2131297340, tv_title 2131297486 and txt_title
     * 2131297751. These are four unrelated values, so the exact field must match the id being
     * tested.
     */
    public static final int title = 2131297310;

    public static final int titleDividerNoCustom = 2131297311;

    public static final int title_bar = 2131297312;

    public static final int title_bar_line = 2131297313;

    public static final int title_scan = 2131297314;

    public static final int title_scan_level_two = 2131297315;

    public static final int title_template = 2131297316;

    public static final int tool_bar = 2131297318;

    public static final int top = 2131297319;

    public static final int topPanel = 2131297320;

    public static final int top_line = 2131297321;

    public static final int top_status_bar = 2131297322;

    public static final int touch_outside = 2131297323;

    /**
     * The five transition_ ids, from transition_current_scene to transition_transform, run without
     * gaps from 2131297324 to 2131297328.
     */
    public static final int transition_current_scene = 2131297324;

    public static final int transition_layout_save = 2131297325;

    public static final int transition_position = 2131297326;

    public static final int transition_scene_layoutid_cache = 2131297327;

    public static final int transition_transform = 2131297328;

    public static final int trl_table = 2131297333;

    public static final int tv1 = 2131297335;

    public static final int tvBack = 2131297336;

    public static final int tvCamera = 2131297337;

    public static final int tvChangeMode = 2131297338;

    public static final int tvCheck = 2131297339;

    public static final int tvTitle = 2131297340;

    public static final int tv_add = 2131297341;

    public static final int tv_audio_name = 2131297343;

    public static final int tv_cancel = 2131297346;

    public static final int tv_card = 2131297347;

    public static final int tv_card_no = 2131297348;

    public static final int tv_center = 2131297350;

    public static final int tv_code = 2131297353;

    public static final int tv_column_name = 2131297357;

    public static final int tv_column_name_last = 2131297358;

    public static final int tv_column_system = 2131297359;

    public static final int tv_column_user = 2131297360;

    public static final int tv_confirm = 2131297361;

    public static final int tv_content = 2131297363;

    public static final int tv_copy_scheme = 2131297365;

    public static final int tv_current_data_time = 2131297367;

    public static final int tv_current_time = 2131297368;

    public static final int tv_data_empty = 2131297369;

    public static final int tv_date = 2131297370;

    public static final int tv_delete = 2131297371;

    public static final int tv_des = 2131297372;

    public static final int tv_duration = 2131297374;

    public static final int tv_edit_name = 2131297375;

    public static final int tv_empty_tip = 2131297377;

    public static final int tv_error = 2131297378;

    public static final int tv_filter = 2131297384;

    public static final int tv_fix_scheme = 2131297386;

    public static final int tv_flow_card = 2131297388;

    public static final int tv_folder_name = 2131297391;

    public static final int tv_head_title = 2131297392;

    public static final int tv_hint_content = 2131297393;

    public static final int tv_hollow_btn_tip = 2131297395;

    public static final int tv_indicator = 2131297396;

    public static final int tv_manage_scheme = 2131297400;

    public static final int tv_media_tag = 2131297408;

    public static final int tv_must = 2131297411;

    public static final int tv_name = 2131297412;

    public static final int tv_operation = 2131297415;

    public static final int tv_permission_message = 2131297420;

    public static final int tv_permission_title = 2131297421;

    public static final int tv_private_agreement = 2131297425;

    public static final int tv_progress = 2131297437;

    public static final int tv_prompt = 2131297439;

    public static final int tv_publish_hints = 2131297440;

    public static final int tv_recent_half_year = 2131297442;

    public static final int tv_recent_year = 2131297443;

    public static final int tv_report_count = 2131297445;

    public static final int tv_report_submit = 2131297448;

    public static final int tv_save_scheme = 2131297454;

    public static final int tv_save_user = 2131297455;

    /**
     * tv_select_1 to tv_select_5 are 2131297456 to 2131297460, so tv_select_n equals 2131297455
     * plus n for n from 1 to 5. The next name, tv_select_end_date at 2131297462, is two above, so
     * the formula stops at 5.
     */
    public static final int tv_select_1 = 2131297456;

    public static final int tv_select_2 = 2131297457;

    public static final int tv_select_3 = 2131297458;

    public static final int tv_select_4 = 2131297459;

    public static final int tv_select_5 = 2131297460;

    public static final int tv_select_end_date = 2131297462;

    public static final int tv_select_start_date = 2131297463;

    public static final int tv_select_tag = 2131297464;

    public static final int tv_serial_number = 2131297467;

    public static final int tv_size = 2131297469;

    public static final int tv_snack_message = 2131297470;

    public static final int tv_swap = 2131297480;

    public static final int tv_test = 2131297484;

    public static final int tv_tip = 2131297485;

    public static final int tv_title = 2131297486;

    public static final int tv_total_duration = 2131297489;

    public static final int tv_type = 2131297490;

    public static final int tv_user = 2131297493;

    public static final int tv_user_agreement = 2131297494;

    public static final int tv_user_own = 2131297495;

    public static final int tv_user_whole = 2131297496;

    /**
     * tv_year 2131297508, tv_year_include 2131297509, tv_year_next 2131297510 and tv_year_pre
     * 2131297511 follow 'i' before 'n' before 'p'. The id for pre is the largest of the four, so
     * value order does not follow earlier and later years.
     */
    public static final int tv_year = 2131297508;

    public static final int tv_year_include = 2131297509;

    public static final int tv_year_next = 2131297510;

    public static final int tv_year_pre = 2131297511;

    public static final int txt_agree = 2131297514;

    public static final int txt_btn = 2131297524;

    public static final int txt_cancel = 2131297525;

    public static final int txt_card_no = 2131297527;

    public static final int txt_clear = 2131297528;

    public static final int txt_code = 2131297529;

    public static final int txt_company_name = 2131297530;

    public static final int txt_confirm = 2131297531;

    public static final int txt_content = 2131297533;

    public static final int txt_content_text = 2131297534;

    public static final int txt_desc = 2131297548;

    public static final int txt_desc_click = 2131297549;

    public static final int txt_desc_company_name = 2131297550;

    public static final int txt_desc_email = 2131297551;

    public static final int txt_desc_location = 2131297552;

    public static final int txt_desc_phone = 2131297553;

    public static final int txt_drawing_type = 2131297557;

    public static final int txt_email = 2131297572;

    public static final int txt_empty = 2131297573;

    public static final int txt_equipment = 2131297575;

    public static final int txt_equipment_desc = 2131297576;

    public static final int txt_exit_app = 2131297584;

    public static final int txt_finish = 2131297586;

    public static final int txt_finish_time = 2131297588;

    public static final int txt_finish_time_desc = 2131297589;

    public static final int txt_flow_card_no = 2131297595;

    public static final int txt_flow_card_no_desc = 2131297596;

    public static final int txt_flow_card_no_title = 2131297597;

    public static final int txt_groups = 2131297604;

    public static final int txt_hint = 2131297608;

    public static final int txt_img = 2131297610;

    public static final int txt_location = 2131297615;

    public static final int txt_look = 2131297616;

    public static final int txt_material_code = 2131297617;

    public static final int txt_material_code_title = 2131297619;

    public static final int txt_material_spec_title = 2131297624;

    public static final int txt_member = 2131297627;

    public static final int txt_msg = 2131297631;

    public static final int txt_mto = 2131297633;

    public static final int txt_name = 2131297635;

    public static final int txt_no = 2131297636;

    public static final int txt_not_agree = 2131297637;

    public static final int txt_number_desc = 2131297638;

    public static final int txt_pause_reason = 2131297641;

    public static final int txt_pause_reason_desc = 2131297642;

    public static final int txt_pause_time = 2131297643;

    public static final int txt_pause_time_desc = 2131297644;

    public static final int txt_person = 2131297645;

    public static final int txt_person_desc = 2131297646;

    public static final int txt_phone = 2131297647;

    /**
     * txt_position_desc, 2131297651, sits just below the six txt_position_ quantity ids at
     * 2131297652 to 2131297657, because 'd' sorts before 'f', 'r' and 's'. Those six run
     * finish_qty, rework_qty, then the four scrap names.
     */
    public static final int txt_position_desc = 2131297651;

    public static final int txt_position_finish_qty = 2131297652;

    public static final int txt_position_rework_qty = 2131297653;

    public static final int txt_position_scrap_qty = 2131297654;

    public static final int txt_position_scrap_qty_by_material = 2131297655;

    public static final int txt_position_scrap_qty_by_others = 2131297656;

    public static final int txt_position_scrap_qty_by_process = 2131297657;

    public static final int txt_process = 2131297664;

    public static final int txt_product_code = 2131297671;

    public static final int txt_product_code_desc = 2131297672;

    public static final int txt_product_name = 2131297673;

    public static final int txt_product_name_desc = 2131297674;

    public static final int txt_product_specification = 2131297679;

    public static final int txt_product_specification_desc = 2131297680;

    public static final int txt_production_qty_title = 2131297682;

    public static final int txt_qty = 2131297693;

    public static final int txt_query = 2131297697;

    public static final int txt_reject = 2131297702;

    public static final int txt_sale_order_no = 2131297712;

    public static final int txt_save_desc = 2131297716;

    public static final int txt_save_reject = 2131297717;

    public static final int txt_save_sure = 2131297718;

    public static final int txt_save_title = 2131297719;

    public static final int txt_sure = 2131297743;

    public static final int txt_task_order_no = 2131297746;

    public static final int txt_title = 2131297751;

    public static final int txt_title_equipment = 2131297756;

    public static final int txt_title_remarks = 2131297767;

    public static final int txt_title_scrap_qty = 2131297774;

    public static final int txt_title_scrap_qty_by_material = 2131297775;

    public static final int txt_title_scrap_qty_by_others = 2131297776;

    public static final int txt_title_scrap_qty_by_process = 2131297777;

    public static final int txt_title_team = 2131297779;

    /**
     * txt_type_desc, 2131297784, precedes the six txt_type_ quantity ids at 2131297785 to
     * 2131297790, the same layout as the txt_position_ family. Matching names in the two families
     * differ by exactly 133: txt_type_finish_qty minus txt_position_finish_qty is 2131297785 minus
     * 2131297652, and the scrap_qty_by_process pair gives 2131297790 minus 2131297657.
     */
    public static final int txt_type_desc = 2131297784;

    public static final int txt_type_finish_qty = 2131297785;

    public static final int txt_type_rework_qty = 2131297786;

    public static final int txt_type_scrap_qty = 2131297787;

    public static final int txt_type_scrap_qty_by_material = 2131297788;

    public static final int txt_type_scrap_qty_by_others = 2131297789;

    public static final int txt_type_scrap_qty_by_process = 2131297790;

    public static final int txt_unit = 2131297792;

    public static final int txt_width = 2131297805;

    public static final int unchecked = 2131297806;

    public static final int uniform = 2131297807;

    public static final int unlabeled = 2131297808;

    public static final int up = 2131297809;

    public static final int vfView = 2131297812;

    public static final int video_line = 2131297813;

    public static final int viewBorder = 2131297814;

    public static final int viewPager = 2131297815;

    public static final int view_hide = 2131297817;

    public static final int view_offset_helper = 2131297818;

    /**
     * The three view_tree_ ids, for lifecycle_owner, saved_state_registry_owner and
     * view_model_store_owner, run without gaps from 2131297819 to 2131297821.
     */
    public static final int view_tree_lifecycle_owner = 2131297819;

    public static final int view_tree_saved_state_registry_owner = 2131297820;

    public static final int view_tree_view_model_store_owner = 2131297821;

    /**
     * viewfinderView, 2131297822, and viewfinder_view, 2131297823, are adjacent but distinct. The
     * camel-case form comes first because 'V' sorts before '_'.
     */
    public static final int viewfinderView = 2131297822;

    public static final int viewfinder_view = 2131297823;

    public static final int visible = 2131297824;

    public static final int visible_removing_fragment_view_tag = 2131297825;

    public static final int vp_blueprint_container = 2131297826;

    public static final int wrap = 2131297828;

    public static final int wrap_content = 2131297829;

    public static final int wrap_reverse = 2131297830;

    /**
     * year holds the largest value here, 2131297831, which is 16185816 below Integer.MAX_VALUE of
     * 2147483647. The whole range spans only 1574 from the smallest id, 2131296257. Subtracting
     * any two ids in this class therefore stays well inside int range and cannot overflow, though
     * adding two of them would exceed it.
     */
    public static final int year = 2131297831;
}
