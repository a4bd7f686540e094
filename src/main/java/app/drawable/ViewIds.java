/*
 * Holds the integer ids of views as named `int` constants, so other code refers to each id by
 * field name rather than by its number. Most fields are compile-time constants with their value on
 * the declaration line. A group of blank finals gets its values in the static initializer at the
 * end, which runs when the class is first initialized. The values rise in the same order as the
 * field names sort as strings, but with gaps, so neither a field's position nor arithmetic on one
 * id reliably yields another. The class has no methods and no mutable state, because every field
 * is `static` and `final`.
 */
package app.drawable;

// Resource ids of views.
public final class ViewIds {
  /**
   * Smallest value in the class. Every id here shares the upper half `0x7f09` and differs only in
   * the low 16 bits, here `0x0001`. Because the initializer is a constant expression, classes that
   * use this field copy the number into their own compiled code. Changing it here therefore has no
   * effect on them until they are recompiled.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090001;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090002;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090003;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090004;

  /**
   * The four ids above run `0x0001` to `0x0004` without a gap, but this one jumps to `0x000a`. No
   * field here uses `0x0005` to `0x0009`, so a loop from the first id to the last would meet
   * numbers that match no constant.
   */
  public static final int TAG_PERMISSION_CLICK_OPERATE_CODE = 0x7f09000a;

  public static final int TAG_PERMISSION_CLICK_SERVICE_CODE = 0x7f09000b;

  public static final int TAG_SINGLE_CLICK_ID = 0x7f09000c;

  /**
   * Names starting with an upper-case letter come before lower-case ones, because the values
   * follow the character codes of the names. `TAG_SINGLE_CLICK_ID` is `0x000c`, and this first
   * lower-case name takes the next value, `0x000d`.
   */
  public static final int accessibility_action_clickable_span = 0x7f09000d;

  /**
   * The numbered custom-action ids are ordered by the text of the name, not by the number in it.
   * `_0` is `0x000e` and `_1` is `0x000f`, then `_10` through `_19` take `0x0010` to `0x0019`, and
   * `_2` only comes at `0x001a`. Computing `accessibility_custom_action_0 + n` gives the wrong
   * field for any n above 1; for n = 2 it yields `0x0010`, which is `_10`.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000e;

  public static final int accessibility_custom_action_1 = 0x7f09000f;

  public static final int accessibility_custom_action_10 = 0x7f090010;

  public static final int accessibility_custom_action_11 = 0x7f090011;

  public static final int accessibility_custom_action_12 = 0x7f090012;

  public static final int accessibility_custom_action_13 = 0x7f090013;

  public static final int accessibility_custom_action_14 = 0x7f090014;

  public static final int accessibility_custom_action_15 = 0x7f090015;

  public static final int accessibility_custom_action_16 = 0x7f090016;

  public static final int accessibility_custom_action_17 = 0x7f090017;

  public static final int accessibility_custom_action_18 = 0x7f090018;

  public static final int accessibility_custom_action_19 = 0x7f090019;

  /**
   * Here is the text ordering traced: "accessibility_custom_action_19" sorts before
   * "accessibility_custom_action_2" because '1' has a lower character code than '2'. That is why
   * `_19` holds `0x0019` and `_2` holds `0x001a`.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001a;

  public static final int accessibility_custom_action_20 = 0x7f09001b;

  public static final int accessibility_custom_action_21 = 0x7f09001c;

  public static final int accessibility_custom_action_22 = 0x7f09001d;

  public static final int accessibility_custom_action_23 = 0x7f09001e;

  public static final int accessibility_custom_action_24 = 0x7f09001f;

  public static final int accessibility_custom_action_25 = 0x7f090020;

  public static final int accessibility_custom_action_26 = 0x7f090021;

  public static final int accessibility_custom_action_27 = 0x7f090022;

  public static final int accessibility_custom_action_28 = 0x7f090023;

  public static final int accessibility_custom_action_29 = 0x7f090024;

  /**
   * `_29` is `0x0024`, `_3` is `0x0025` and `_30` is `0x0026`. Each single-digit name sits just
   * before the two-digit names that start with the same digit, not at the start of the list.
   */
  public static final int accessibility_custom_action_3 = 0x7f090025;

  public static final int accessibility_custom_action_30 = 0x7f090026;

  public static final int accessibility_custom_action_31 = 0x7f090027;

  public static final int accessibility_custom_action_4 = 0x7f090028;

  public static final int accessibility_custom_action_5 = 0x7f090029;

  public static final int accessibility_custom_action_6 = 0x7f09002a;

  public static final int accessibility_custom_action_7 = 0x7f09002b;

  public static final int accessibility_custom_action_8 = 0x7f09002c;

  /**
   * `_9` at `0x002d` closes the 32 custom-action ids. Together they span `0x000e` to `0x002d`, 32
   * consecutive values with no gap; only the mapping between names and numbers is shuffled.
   */
  public static final int accessibility_custom_action_9 = 0x7f09002d;

  public static final int action0 = 0x7f09002e;

  public static final int action_bar = 0x7f09002f;

  public static final int action_bar_activity_content = 0x7f090030;

  public static final int action_bar_container = 0x7f090031;

  public static final int action_bar_root = 0x7f090032;

  public static final int action_bar_spinner = 0x7f090033;

  public static final int action_bar_subtitle = 0x7f090034;

  public static final int action_bar_title = 0x7f090035;

  public static final int action_container = 0x7f090036;

  public static final int action_context_bar = 0x7f090037;

  public static final int action_desc_tv = 0x7f090038;

  public static final int action_divider = 0x7f090039;

  public static final int action_image = 0x7f09003a;

  public static final int action_item_iv = 0x7f09003b;

  public static final int action_menu_divider = 0x7f09003c;

  public static final int action_menu_presenter = 0x7f09003d;

  public static final int action_mode_bar = 0x7f09003e;

  public static final int action_mode_bar_stub = 0x7f09003f;

  public static final int action_mode_close_button = 0x7f090040;

  public static final int action_text = 0x7f090041;

  public static final int actions = 0x7f090042;

  public static final int activity_chooser_view_content = 0x7f090043;

  public static final int add = 0x7f090044;

  public static final int alertTitle = 0x7f090045;

  /**
   * The values skip from `0x0045` to `0x0048` here, so no field uses `0x0046` or `0x0047`. Gaps
   * like this recur through the list, and the class gives them no meaning.
   */
  public static final int anim_view = 0x7f090048;

  public static final int app_bar = 0x7f090049;

  public static final int arch_base_tool_bar_activity_parent = 0x7f09004a;

  /**
   * Nine low values, `0x004b` to `0x0053`, lie between `arch_base_tool_bar_activity_parent` and
   * this field, and no field here uses them.
   */
  public static final int async = 0x7f090054;

  public static final int auto = 0x7f090056;

  public static final int auto_focus = 0x7f090058;

  public static final int back_img = 0x7f090059;

  public static final int back_img_in = 0x7f09005a;

  public static final int back_layout = 0x7f09005b;

  public static final int back_layout_landscape = 0x7f09005c;

  public static final int barrier = 0x7f09005d;

  public static final int baseline = 0x7f09005e;

  public static final int blocking = 0x7f090060;

  public static final int bottom = 0x7f090061;

  public static final int bottom_line = 0x7f090062;

  public static final int bottom_nar_bar = 0x7f090063;

  public static final int btnCancel = 0x7f090064;

  public static final int btnCheck = 0x7f090065;

  public static final int btnOk = 0x7f090066;

  public static final int btnSubmit = 0x7f090067;

  public static final int btn_cancel = 0x7f090070;

  /**
   * A blank final: it has no initializer and receives `0x7f090074` in the static block at the end.
   * Java requires a static final field like this to be assigned exactly once before the static
   * initializer finishes. Deleting its assignment there, or adding a second one, is a compile
   * error. Its value is not a constant expression, so it cannot be a `switch` case label, and
   * other classes read it at run time instead of copying the number.
   */
  public static final int btn_collect;

  /**
   * `btn_commit` at `0x0075` sits right after `btn_collect`'s `0x0074`, which is set in the static
   * block. The blank fields therefore keep the same ascending order as the rest, though the
   * declarations alone do not show it.
   */
  public static final int btn_commit = 0x7f090075;

  public static final int btn_confirm = 0x7f090077;

  public static final int btn_left = 0x7f09007d;

  public static final int btn_operation = 0x7f090081;

  public static final int btn_right_1 = 0x7f09008a;

  public static final int btn_right_2 = 0x7f09008b;

  public static final int btn_save = 0x7f09008c;

  public static final int btn_show_origin = 0x7f090091;

  public static final int btn_yes = 0x7f090097;

  public static final int buttonPanel = 0x7f090098;

  public static final int cancel_action = 0x7f09009a;

  public static final int cb_original = 0x7f09009d;

  public static final int center = 0x7f09009f;

  public static final int checkbox = 0x7f0900a4;

  public static final int checked = 0x7f0900a5;

  public static final int chronometer = 0x7f0900ab;

  public static final int cl_container = 0x7f0900ae;

  public static final int cl_permission_root = 0x7f0900af;

  public static final int cl_right = 0x7f0900b1;

  public static final int cl_root = 0x7f0900b2;

  public static final int classic = 0x7f0900b5;

  public static final int clayout_btn_container = 0x7f0900b6;

  public static final int clayout_company_name = 0x7f0900b7;

  public static final int clayout_email = 0x7f0900b9;

  public static final int clayout_input_container = 0x7f0900ba;

  public static final int clayout_location = 0x7f0900bb;

  public static final int clayout_phone = 0x7f0900bc;

  public static final int clayout_root = 0x7f0900be;

  public static final int clayout_root_container = 0x7f0900bf;

  public static final int clayout_top_container = 0x7f0900c0;

  public static final int column = 0x7f0900c5;

  public static final int column_reverse = 0x7f0900c6;

  public static final int common_edit_view = 0x7f0900c7;

  public static final int container = 0x7f0900ca;

  public static final int content = 0x7f0900cb;

  public static final int contentPanel = 0x7f0900cc;

  public static final int content_container = 0x7f0900cd;

  public static final int content_edt = 0x7f0900ce;

  public static final int coordinator = 0x7f0900d1;

  public static final int custom = 0x7f0900d3;

  public static final int customPanel = 0x7f0900d4;

  public static final int day = 0x7f0900d5;

  public static final int decimal = 0x7f0900d6;

  public static final int decode = 0x7f0900d7;

  public static final int decode_failed = 0x7f0900d8;

  public static final int decode_succeeded = 0x7f0900d9;

  public static final int decor_content_parent = 0x7f0900da;

  public static final int default_activity_button = 0x7f0900db;

  public static final int design_bottom_sheet = 0x7f0900dd;

  public static final int design_menu_item_action_area = 0x7f0900de;

  public static final int design_menu_item_action_area_stub = 0x7f0900df;

  public static final int design_menu_item_text = 0x7f0900e0;

  public static final int design_navigation_view = 0x7f0900e1;

  public static final int dialog_button = 0x7f0900e2;

  public static final int dialog_content = 0x7f0900e3;

  public static final int dialog_message = 0x7f0900e4;

  public static final int dialog_negative = 0x7f0900e5;

  public static final int dialog_positive = 0x7f0900e6;

  public static final int dialog_sure_btn = 0x7f0900e7;

  /**
   * `dialog_tilte` (`0x00e8`) and `dialog_title` (`0x00e9`) are two separate constants. An `==`
   * test between them is false, so writing one name in place of the other changes which id a
   * caller gets.
   */
  public static final int dialog_tilte = 0x7f0900e8;

  public static final int dialog_title = 0x7f0900e9;

  public static final int edit_column = 0x7f0900f5;

  public static final int edit_count = 0x7f0900f6;

  public static final int edit_filter = 0x7f0900f8;

  public static final int edit_query = 0x7f0900fa;

  public static final int edt_content = 0x7f0900ff;

  public static final int end = 0x7f09010b;

  public static final int end_padder = 0x7f09010c;

  public static final int errorImage = 0x7f09010f;

  public static final int et_content = 0x7f090114;

  /**
   * The six consecutive blank finals from `et_flow_card_no` to `et_task_no` get their values in
   * the static block: `0x011b`, `0x011d`, `0x011e`, `0x0125`, `0x0129` and `0x012b`. `et_content`
   * just above, by contrast, carries `0x0114` on its own line.
   */
  public static final int et_flow_card_no;

  public static final int et_inspect_date;

  public static final int et_inspect_name;

  public static final int et_project_no;

  public static final int et_search_person;

  public static final int et_task_no;

  /**
   * `expand_activities_button` at `0x0148` follows `et_task_no`'s `0x012b` from the static block.
   * The 28 values between them are not used by any field here.
   */
  public static final int expand_activities_button = 0x7f090148;

  public static final int expanded_menu = 0x7f09014a;

  public static final int fill = 0x7f09014b;

  public static final int filled = 0x7f09014e;

  public static final int fingerDragHelper = 0x7f09014f;

  public static final int first_image = 0x7f090150;

  public static final int fiv = 0x7f090151;

  public static final int fixed = 0x7f090152;

  /**
   * A blank final assigned `0x0156` in the static block. That places it between `fixed` (`0x0152`)
   * and `flash_light_layout` (`0x0158`), in the same position its name takes in the sorted list.
   */
  public static final int fl_image_view;

  public static final int flash_light_layout = 0x7f090158;

  public static final int flash_light_ll = 0x7f090159;

  public static final int flash_light_text = 0x7f09015a;

  public static final int flayout_agreement_container = 0x7f09015b;

  public static final int flayout_toolbar_left = 0x7f09015e;

  public static final int flayout_top = 0x7f09015f;

  public static final int flayout_web_container = 0x7f090160;

  public static final int flex_end = 0x7f090161;

  public static final int flex_start = 0x7f090162;

  public static final int flush_btn = 0x7f090164;

  public static final int flyt_content = 0x7f090165;

  public static final int fm_center_progress_container = 0x7f090166;

  public static final int fm_image_show_origin_container = 0x7f090167;

  public static final int folder_list = 0x7f090168;

  public static final int forever = 0x7f090169;

  public static final int fragment_container = 0x7f09016b;

  public static final int fragment_container_view_tag = 0x7f09016c;

  /**
   * `gallery_Layout` keeps its upper-case L, and Java names are case-sensitive, so only that exact
   * spelling compiles. It sorts before `ghost_view` because 'a' precedes 'h'.
   */
  public static final int gallery_Layout = 0x7f09016d;

  public static final int gallery_Layout_landscape = 0x7f09016e;

  public static final int ghost_view = 0x7f09016f;

  public static final int glide_custom_view_target_tag = 0x7f090170;

  public static final int gone = 0x7f090171;

  public static final int grid = 0x7f090172;

  public static final int group_divider = 0x7f090173;

  public static final int home = 0x7f090178;

  public static final int hour = 0x7f09017e;

  public static final int hs_top_view = 0x7f09017f;

  public static final int hscroll_table = 0x7f090180;

  public static final int icon = 0x7f090182;

  public static final int icon_group = 0x7f090184;

  /**
   * `image` is `0x0195`, `imageDescription` `0x0196`, `imageTitle` `0x0197` and `image_icon`
   * `0x019a`. Upper-case letters have lower character codes than '_', which is why the camel-case
   * names come first.
   */
  public static final int image = 0x7f090195;

  public static final int imageDescription = 0x7f090196;

  public static final int imageTitle = 0x7f090197;

  public static final int image_icon = 0x7f09019a;

  public static final int imgCloseButton = 0x7f09019b;

  public static final int img_btn = 0x7f0901a0;

  public static final int img_cancle = 0x7f0901a2;

  public static final int img_close = 0x7f0901a3;

  public static final int img_delete = 0x7f0901a5;

  public static final int img_divider = 0x7f0901a6;

  public static final int img_download = 0x7f0901a7;

  public static final int img_flowcard_tag = 0x7f0901aa;

  public static final int img_horizontal_divider = 0x7f0901ac;

  public static final int img_icon = 0x7f0901ad;

  public static final int img_image = 0x7f0901ae;

  public static final int img_location = 0x7f0901af;

  public static final int img_phone = 0x7f0901b2;

  /**
   * A blank final set to `0x01b3` in the static block, between `img_phone` (`0x01b2`) and
   * `img_search` (`0x01b6`).
   */
  public static final int img_process_drawings;

  public static final int img_search = 0x7f0901b6;

  public static final int img_specification_delete = 0x7f0901b8;

  public static final int img_specification_search = 0x7f0901b9;

  public static final int img_vertical_divider = 0x7f0901bd;

  public static final int immersion_navigation_bar_view = 0x7f0901be;

  public static final int immersion_status_bar_view = 0x7f0901bf;

  public static final int info = 0x7f0901c2;

  public static final int input_common_view = 0x7f0901c7;

  public static final int input_content = 0x7f0901c8;

  public static final int invisible = 0x7f0901e1;

  public static final int italic = 0x7f0901e2;

  public static final int item_touch_helper_previous_elevation = 0x7f0901e6;

  /**
   * `ivEditor` through `ivScan` take `0x01e7` to `0x01ec` and come before `iv_add` at `0x01ed`.
   * The same rule applies: the upper-case letters after "iv" sort below '_'.
   */
  public static final int ivEditor = 0x7f0901e7;

  public static final int ivFlash = 0x7f0901e8;

  public static final int ivImage = 0x7f0901e9;

  public static final int ivPicture = 0x7f0901ea;

  public static final int ivPlay = 0x7f0901eb;

  public static final int ivScan = 0x7f0901ec;

  public static final int iv_add = 0x7f0901ed;

  public static final int iv_back = 0x7f0901ee;

  public static final int iv_bar_line = 0x7f0901ef;

  public static final int iv_center_edit = 0x7f0901f0;

  /**
   * `iv_close` receives `0x01f1` in the static block, which fills the apparent hole between
   * `iv_center_edit` (`0x01f0`) and `iv_del` (`0x01f2`). Once initialization has run, the run from
   * `0x01f0` to `0x01f3` is unbroken.
   */
  public static final int iv_close;

  public static final int iv_del = 0x7f0901f2;

  public static final int iv_delete = 0x7f0901f3;

  public static final int iv_empty_icon = 0x7f0901f7;

  public static final int iv_expand_img = 0x7f0901fa;

  /**
   * A blank final set to `0x01fc` in the static block. Its declared neighbours are `iv_expand_img`
   * at `0x01fa` and `iv_head_pic` at `0x01fd`.
   */
  public static final int iv_fold;

  public static final int iv_head_pic = 0x7f0901fd;

  public static final int iv_hollow_btn_icon = 0x7f0901fe;

  public static final int iv_icon = 0x7f0901ff;

  public static final int iv_loading = 0x7f090202;

  public static final int iv_play_back = 0x7f090203;

  public static final int iv_play_fast = 0x7f090204;

  public static final int iv_play_video = 0x7f090205;

  public static final int iv_private_bar = 0x7f090206;

  public static final int iv_publish = 0x7f090207;

  public static final int iv_selected = 0x7f090209;

  public static final int iv_user_bar = 0x7f09020d;

  public static final int keyboard_top_btn_back = 0x7f09020e;

  public static final int keyboard_top_tv_title = 0x7f09020f;

  public static final int labeled = 0x7f090210;

  public static final int largeLabel = 0x7f090211;

  public static final int launch_product_query = 0x7f090212;

  public static final int layout = 0x7f090213;

  public static final int layout_container = 0x7f090218;

  public static final int layout_delete = 0x7f090224;

  public static final int layout_edit = 0x7f090226;

  public static final int layout_empty = 0x7f090227;

  public static final int layout_report = 0x7f09022a;

  public static final int layout_root = 0x7f09022e;

  public static final int layout_select = 0x7f090230;

  public static final int left = 0x7f090236;

  public static final int left_head_tv = 0x7f090237;

  public static final int line = 0x7f090239;

  public static final int line1 = 0x7f09023a;

  public static final int line3 = 0x7f09023b;

  public static final int listMode = 0x7f09023c;

  public static final int list_item = 0x7f09023d;

  public static final int ll_add_remark = 0x7f090241;

  /**
   * A blank final set to `0x0242` in the static block, right after `ll_add_remark`'s `0x0241`.
   */
  public static final int ll_base_info;

  public static final int ll_bottom = 0x7f090245;

  public static final int ll_clear = 0x7f090246;

  public static final int ll_close = 0x7f090247;

  public static final int ll_content = 0x7f09024a;

  public static final int ll_expand = 0x7f09024e;

  public static final int ll_hollow_bg = 0x7f090253;

  public static final int ll_item = 0x7f090255;

  /**
   * A blank final set to `0x0256` in the static block, one above `ll_item` at `0x0255`.
   */
  public static final int ll_list;

  public static final int ll_permission = 0x7f09025c;

  public static final int ll_play_menu = 0x7f09025d;

  public static final int ll_private = 0x7f09025e;

  public static final int ll_process_draw = 0x7f09025f;

  public static final int ll_progress = 0x7f090260;

  public static final int ll_publish = 0x7f090261;

  public static final int ll_right_root = 0x7f090264;

  /**
   * `ll_root` takes `0x0265` in the static block. Its declared neighbours `0x0264` and `0x0266`
   * seem to skip a value, but the run is unbroken after initialization.
   */
  public static final int ll_root;

  public static final int ll_root_container = 0x7f090266;

  public static final int ll_rv_title = 0x7f090267;

  public static final int ll_save_content = 0x7f090268;

  public static final int ll_select = 0x7f09026a;

  /**
   * A blank final set to `0x026b`, which sits between `ll_select` (`0x026a`) and
   * `ll_select_self_date` (`0x026c`).
   */
  public static final int ll_select_picture;

  public static final int ll_select_self_date = 0x7f09026c;

  public static final int ll_sub_title = 0x7f09026d;

  public static final int ll_top = 0x7f090270;

  public static final int ll_user = 0x7f090274;

  /**
   * A blank final set to `0x0276` in the static block. That places it between `ll_user` at
   * `0x0274` and `ll_year_page` at `0x0278`.
   */
  public static final int ll_view_picture;

  public static final int ll_year_page = 0x7f090278;

  public static final int llayout_back = 0x7f090279;

  public static final int llayout_close = 0x7f09027a;

  public static final int llayout_container_search = 0x7f09027b;

  public static final int llayout_content = 0x7f09027c;

  public static final int llayout_content_container = 0x7f09027d;

  public static final int llayout_right_icon_container = 0x7f09027f;

  public static final int llayout_search_container = 0x7f090281;

  public static final int llayout_title = 0x7f090282;

  public static final int load_more_load_end_view = 0x7f090283;

  public static final int load_more_load_fail_view = 0x7f090284;

  public static final int load_more_loading_view = 0x7f090285;

  public static final int loading = 0x7f090286;

  public static final int loading_progress = 0x7f090287;

  public static final int loading_text = 0x7f090288;

  public static final int magical = 0x7f09028d;

  public static final int masked = 0x7f09028f;

  public static final int media_actions = 0x7f090290;

  public static final int message = 0x7f090297;

  public static final int middle = 0x7f090298;

  public static final int min = 0x7f090299;

  public static final int mini = 0x7f09029a;

  public static final int month = 0x7f09029b;

  public static final int mtrl_child_content_container = 0x7f09029c;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09029d;

  public static final int multiply = 0x7f09029e;

  public static final int music_seek_bar = 0x7f09029f;

  public static final int navigation_header_container = 0x7f0902a0;

  public static final int none = 0x7f0902a2;

  public static final int normal = 0x7f0902a3;

  public static final int notification_background = 0x7f0902a4;

  public static final int notification_main_column = 0x7f0902a5;

  public static final int notification_main_column_container = 0x7f0902a6;

  public static final int nowrap = 0x7f0902a7;

  public static final int nsv_root = 0x7f0902a9;

  public static final int number = 0x7f0902ab;

  public static final int off = 0x7f0902ac;

  public static final int on = 0x7f0902ad;

  /**
   * `options1` to `options3` are consecutive at `0x02af` to `0x02b1`, and `optionspicker` follows
   * at `0x02b2`. The digit-suffixed names come first because '1' to '3' sort below 'p'.
   */
  public static final int options1 = 0x7f0902af;

  public static final int options2 = 0x7f0902b0;

  public static final int options3 = 0x7f0902b1;

  public static final int optionspicker = 0x7f0902b2;

  public static final int outline = 0x7f0902b4;

  public static final int outmost_container = 0x7f0902b5;

  public static final int packed = 0x7f0902b6;

  public static final int parallax = 0x7f0902b8;

  public static final int parent = 0x7f0902b9;

  public static final int parentPanel = 0x7f0902ba;

  public static final int parent_matrix = 0x7f0902bb;

  public static final int pb_progress = 0x7f0902bc;

  public static final int percent = 0x7f0902bf;

  public static final int pin = 0x7f0902c1;

  public static final int popular = 0x7f0902c2;

  public static final int preview_image = 0x7f0902c3;

  public static final int preview_view = 0x7f0902c4;

  /**
   * `progress` at `0x02d9` follows `preview_view` at `0x02c4`. The 20 values `0x02c5` to `0x02d8`
   * belong to no field here.
   */
  public static final int progress = 0x7f0902d9;

  public static final int progress_circular = 0x7f0902db;

  public static final int progress_horizontal = 0x7f0902dc;

  public static final int progress_view = 0x7f0902dd;

  public static final int ps_complete_select = 0x7f0902e0;

  public static final int ps_iv_arrow = 0x7f0902e1;

  public static final int ps_iv_delete = 0x7f0902e2;

  public static final int ps_iv_left_back = 0x7f0902e3;

  public static final int ps_rl_album_bg = 0x7f0902e4;

  public static final int ps_rl_album_click = 0x7f0902e5;

  public static final int ps_tv_cancel = 0x7f0902e6;

  public static final int ps_tv_complete = 0x7f0902e7;

  public static final int ps_tv_editor = 0x7f0902e8;

  public static final int ps_tv_photo = 0x7f0902e9;

  public static final int ps_tv_preview = 0x7f0902ea;

  public static final int ps_tv_select_num = 0x7f0902eb;

  public static final int ps_tv_selected = 0x7f0902ec;

  public static final int ps_tv_selected_word = 0x7f0902ed;

  public static final int ps_tv_title = 0x7f0902ee;

  public static final int ps_tv_video = 0x7f0902ef;

  /**
   * `psv_select` is a blank final set to `0x02f0`, one above `ps_tv_video` at `0x02ef`. The next
   * field, `quit`, is at `0x030f`, leaving 30 unused values between them.
   */
  public static final int psv_select;

  public static final int quit = 0x7f09030f;

  public static final int radio = 0x7f090310;

  public static final int recycler = 0x7f090316;

  public static final int recycler_view = 0x7f090323;

  public static final int refresh_layout = 0x7f090324;

  /**
   * `remark_id_01` to `remark_id_16` hold `0x0325` to `0x0334` with no gap. Their two-digit zero
   * padding keeps string order equal to numeric order, so with these values `remark_id_01 + (n -
   * 1)` equals `remark_id_n` for n from 1 to 16. The unpadded custom-action names above lack that
   * property.
   */
  public static final int remark_id_01 = 0x7f090325;

  public static final int remark_id_02 = 0x7f090326;

  public static final int remark_id_03 = 0x7f090327;

  public static final int remark_id_04 = 0x7f090328;

  public static final int remark_id_05 = 0x7f090329;

  public static final int remark_id_06 = 0x7f09032a;

  public static final int remark_id_07 = 0x7f09032b;

  public static final int remark_id_08 = 0x7f09032c;

  public static final int remark_id_09 = 0x7f09032d;

  public static final int remark_id_10 = 0x7f09032e;

  public static final int remark_id_11 = 0x7f09032f;

  public static final int remark_id_12 = 0x7f090330;

  public static final int remark_id_13 = 0x7f090331;

  public static final int remark_id_14 = 0x7f090332;

  public static final int remark_id_15 = 0x7f090333;

  public static final int remark_id_16 = 0x7f090334;

  /**
   * `restart_preview` at `0x034c` follows `remark_id_16` at `0x0334`. The 23 values in between are
   * unused by any field here.
   */
  public static final int restart_preview = 0x7f09034c;

  public static final int return_scan_result = 0x7f09034d;

  public static final int right = 0x7f09035a;

  public static final int right_icon = 0x7f09035b;

  public static final int right_side = 0x7f09035d;

  public static final int rim = 0x7f09035e;

  /**
   * A blank final set to `0x0360` in the static block, directly before `rl_confirm` at `0x0361`.
   */
  public static final int rl_bottom;

  public static final int rl_confirm = 0x7f090361;

  public static final int rl_title_bar = 0x7f090362;

  public static final int rlayout_root = 0x7f090365;

  public static final int rootView = 0x7f090379;

  public static final int rootViewBg = 0x7f09037a;

  public static final int round_group = 0x7f09037b;

  public static final int row = 0x7f09037c;

  public static final int row_reverse = 0x7f09037d;

  /**
   * A blank final set to `0x037e` in the static block, after `row_reverse` at `0x037d`.
   */
  public static final int rv_person_list;

  public static final int rv_topbar = 0x7f090382;

  public static final int rv_year = 0x7f090384;

  public static final int save_image_matrix = 0x7f090386;

  public static final int save_layout_btn_container = 0x7f090387;

  public static final int save_layout_root = 0x7f090388;

  public static final int save_non_transition_alpha = 0x7f090389;

  public static final int save_scale_type = 0x7f09038a;

  public static final int scanLayout = 0x7f09038c;

  public static final int scan_parent_view = 0x7f09038d;

  public static final int scan_root_view = 0x7f09038e;

  public static final int scan_title = 0x7f09038f;

  public static final int scan_title_landscape = 0x7f090390;

  public static final int scan_title_layout = 0x7f090391;

  public static final int scan_view = 0x7f090392;

  /**
   * The `scankit_`-prefixed decode and result ids are separate constants from the unprefixed
   * `decode` (`0x00d7`), `decode_failed` (`0x00d8`) and `decode_succeeded` (`0x00d9`) earlier in
   * the list. The prefixed ones take `0x0394` to `0x0396`, so the two families never compare
   * equal.
   */
  public static final int scankit_back_img_in_land = 0x7f090393;

  public static final int scankit_decode = 0x7f090394;

  public static final int scankit_decode_failed = 0x7f090395;

  public static final int scankit_decode_succeeded = 0x7f090396;

  public static final int scankit_img_btn_in_land = 0x7f090397;

  public static final int scankit_launch_product_query = 0x7f090398;

  public static final int scankit_quit = 0x7f090399;

  public static final int scankit_restart_preview = 0x7f09039a;

  public static final int scankit_return_scan_result = 0x7f09039b;

  public static final int scankit_title_frame = 0x7f09039c;

  public static final int scankit_title_scan_land = 0x7f09039d;

  public static final int scankit_title_scan_land_level_two = 0x7f09039e;

  public static final int scanner_edt = 0x7f09039f;

  public static final int screen = 0x7f0903a0;

  public static final int scrollIndicatorDown = 0x7f0903a2;

  public static final int scrollIndicatorUp = 0x7f0903a3;

  /**
   * `scrollView` (`0x03a4`) and `scrollview` (`0x03a8`) differ only in letter case, yet they are
   * different fields with different values. `scrollable` at `0x03a7` sorts between them because
   * 'V' < 'a' < 'v'.
   */
  public static final int scrollView = 0x7f0903a4;

  public static final int scrollable = 0x7f0903a7;

  public static final int scrollview = 0x7f0903a8;

  public static final int search_badge = 0x7f0903a9;

  public static final int search_bar = 0x7f0903aa;

  public static final int search_button = 0x7f0903ab;

  public static final int search_close_btn = 0x7f0903ac;

  public static final int search_edit_frame = 0x7f0903ad;

  public static final int search_go_btn = 0x7f0903af;

  public static final int search_mag_icon = 0x7f0903b0;

  public static final int search_plate = 0x7f0903b1;

  public static final int search_src_text = 0x7f0903b2;

  public static final int search_voice_btn = 0x7f0903b4;

  public static final int second = 0x7f0903b5;

  public static final int select_click_area = 0x7f0903b7;

  public static final int select_dialog_listview = 0x7f0903b8;

  public static final int selected = 0x7f0903b9;

  public static final int sh_progress_text = 0x7f0903ba;

  public static final int sh_progress_view = 0x7f0903bb;

  /**
   * A blank final set to `0x03bc`, between `sh_progress_view` (`0x03bb`) and `shortcut`
   * (`0x03bd`).
   */
  public static final int shopfloor_search_view;

  public static final int shortcut = 0x7f0903bd;

  public static final int smallLabel = 0x7f0903c1;

  public static final int snackbar_action = 0x7f0903c2;

  public static final int snackbar_text = 0x7f0903c3;

  public static final int space_around = 0x7f0903c6;

  public static final int space_between = 0x7f0903c7;

  public static final int space_evenly = 0x7f0903c8;

  public static final int spacer = 0x7f0903c9;

  public static final int special_effects_controller_view_tag = 0x7f0903ca;

  public static final int split_action_bar = 0x7f0903cb;

  public static final int spread = 0x7f0903ce;

  public static final int spread_inside = 0x7f0903cf;

  public static final int src_atop = 0x7f0903d0;

  public static final int src_in = 0x7f0903d1;

  public static final int src_over = 0x7f0903d2;

  public static final int standard = 0x7f0903d3;

  public static final int start = 0x7f0903d4;

  /**
   * `start_btn` (`0x03d5`) and `start_operate_ll` (`0x03d8`) are blank finals assigned in the
   * static block. They sort after `start` (`0x03d4`) because a name that is a prefix of another
   * sorts first.
   */
  public static final int start_btn;

  public static final int start_operate_ll;

  public static final int static_view = 0x7f0903d9;

  public static final int status_bar_latest_event_content = 0x7f0903da;

  public static final int status_view = 0x7f0903db;

  public static final int stretch = 0x7f0903dc;

  public static final int submenuarrow = 0x7f0903dd;

  public static final int submit_area = 0x7f0903de;

  public static final int support_container = 0x7f0903df;

  public static final int surfaceView = 0x7f0903e0;

  public static final int tabMode = 0x7f0903e5;

  public static final int table_top_layout = 0x7f0903f1;

  public static final int tag_accessibility_actions = 0x7f0903f2;

  public static final int tag_accessibility_clickable_spans = 0x7f0903f3;

  public static final int tag_accessibility_heading = 0x7f0903f4;

  public static final int tag_accessibility_pane_title = 0x7f0903f5;

  public static final int tag_screen_reader_focusable = 0x7f0903f6;

  public static final int tag_transition_group = 0x7f0903f7;

  public static final int tag_unhandled_key_event_manager = 0x7f0903f8;

  public static final int tag_unhandled_key_listeners = 0x7f0903f9;

  public static final int text = 0x7f0903fb;

  public static final int text2 = 0x7f0903fc;

  public static final int textSpacerNoButtons = 0x7f0903fd;

  public static final int textSpacerNoTitle = 0x7f0903fe;

  public static final int text_input_password_toggle = 0x7f090417;

  public static final int textinput_counter = 0x7f090419;

  public static final int textinput_error = 0x7f09041a;

  public static final int textinput_helper_text = 0x7f09041b;

  public static final int time = 0x7f09041c;

  public static final int timepicker = 0x7f09041d;

  public static final int title = 0x7f09041e;

  public static final int titleDividerNoCustom = 0x7f09041f;

  public static final int title_bar = 0x7f090420;

  public static final int title_bar_line = 0x7f090421;

  public static final int title_scan = 0x7f090422;

  public static final int title_scan_level_two = 0x7f090423;

  public static final int title_template = 0x7f090424;

  /**
   * A blank final set to `0x0425` in the static block, between `title_template` (`0x0424`) and
   * `tool_bar` (`0x0426`).
   */
  public static final int tiv_recipient;

  public static final int tool_bar = 0x7f090426;

  public static final int top = 0x7f090427;

  public static final int topPanel = 0x7f090428;

  public static final int top_line = 0x7f090429;

  public static final int top_status_bar = 0x7f09042a;

  public static final int touch_outside = 0x7f09042b;

  public static final int transition_current_scene = 0x7f09042c;

  public static final int transition_layout_save = 0x7f09042d;

  public static final int transition_position = 0x7f09042e;

  public static final int transition_scene_layoutid_cache = 0x7f09042f;

  public static final int transition_transform = 0x7f090430;

  public static final int trl_table = 0x7f090435;

  /**
   * `tv1` at `0x0437` precedes `tvBack` at `0x0438` because the digit '1' has a lower character
   * code than any letter.
   */
  public static final int tv1 = 0x7f090437;

  public static final int tvBack = 0x7f090438;

  public static final int tvCamera = 0x7f090439;

  public static final int tvChangeMode = 0x7f09043a;

  public static final int tvCheck = 0x7f09043b;

  public static final int tvTitle = 0x7f09043c;

  public static final int tv_add = 0x7f09043d;

  public static final int tv_audio_name = 0x7f09043f;

  public static final int tv_cancel = 0x7f090442;

  /**
   * `tv_card_no` is the first of many blank finals among the `tv_` names. Each gets its value from
   * the static block, so the ids shown on declaration lines in this range are not the only ones in
   * use.
   */
  public static final int tv_card_no;

  public static final int tv_code;

  public static final int tv_collect_name;

  public static final int tv_column_name = 0x7f09044d;

  public static final int tv_column_name_last = 0x7f09044e;

  public static final int tv_column_system = 0x7f09044f;

  public static final int tv_column_user = 0x7f090450;

  public static final int tv_confirm = 0x7f090451;

  public static final int tv_content = 0x7f090453;

  public static final int tv_copy_scheme = 0x7f090455;

  public static final int tv_current_data_time = 0x7f090457;

  public static final int tv_current_time = 0x7f090458;

  public static final int tv_data_empty = 0x7f090459;

  public static final int tv_date = 0x7f09045a;

  public static final int tv_delete = 0x7f09045b;

  public static final int tv_des = 0x7f09045c;

  /**
   * A blank final set to `0x045d`, between `tv_des` (`0x045c`) and `tv_duration` (`0x045e`).
   */
  public static final int tv_device;

  public static final int tv_duration = 0x7f09045e;

  public static final int tv_edit_name = 0x7f09045f;

  public static final int tv_empty_tip = 0x7f090461;

  public static final int tv_filter = 0x7f090468;

  public static final int tv_fix_scheme = 0x7f09046a;

  public static final int tv_flow_card = 0x7f09046c;

  public static final int tv_flowcard_status;

  public static final int tv_folder_name = 0x7f09046f;

  public static final int tv_head_title = 0x7f090470;

  public static final int tv_hint_content = 0x7f090471;

  public static final int tv_holding_time;

  public static final int tv_hollow_btn_tip = 0x7f090473;

  public static final int tv_indicator = 0x7f090474;

  public static final int tv_into_temperature;

  public static final int tv_manage_scheme = 0x7f090478;

  public static final int tv_mark;

  public static final int tv_material_code;

  public static final int tv_media_tag = 0x7f090480;

  public static final int tv_must = 0x7f090483;

  /**
   * `tv_name`, `tv_no` and `tv_num` receive `0x0484`, `0x0485` and `0x0486` in the static block.
   * Together with `tv_operation` at `0x0487`, they form one unbroken run.
   */
  public static final int tv_name;

  public static final int tv_no;

  public static final int tv_num;

  public static final int tv_operation = 0x7f090487;

  public static final int tv_out_temperature;

  public static final int tv_part_name;

  public static final int tv_part_photo_name;

  public static final int tv_permission_message = 0x7f09048c;

  public static final int tv_permission_title = 0x7f09048d;

  public static final int tv_private_agreement = 0x7f090491;

  public static final int tv_process_code;

  public static final int tv_product_name;

  public static final int tv_product_photo_no;

  public static final int tv_progress = 0x7f09049d;

  public static final int tv_project_no;

  public static final int tv_prompt = 0x7f09049f;

  public static final int tv_publish_hints = 0x7f0904a0;

  public static final int tv_recent_half_year = 0x7f0904a2;

  public static final int tv_recent_year = 0x7f0904a3;

  public static final int tv_report_count = 0x7f0904a5;

  public static final int tv_report_submit = 0x7f0904a8;

  public static final int tv_require_time;

  public static final int tv_sample;

  public static final int tv_save_scheme = 0x7f0904ae;

  public static final int tv_save_user = 0x7f0904af;

  public static final int tv_select_1 = 0x7f0904b0;

  public static final int tv_select_2 = 0x7f0904b1;

  public static final int tv_select_3 = 0x7f0904b2;

  public static final int tv_select_4 = 0x7f0904b3;

  public static final int tv_select_5 = 0x7f0904b4;

  public static final int tv_select_end_date = 0x7f0904b6;

  public static final int tv_select_start_date = 0x7f0904b7;

  public static final int tv_select_tag = 0x7f0904b8;

  public static final int tv_serial_number = 0x7f0904bb;

  public static final int tv_shopfloor;

  public static final int tv_snack_message = 0x7f0904be;

  /**
   * A blank final set to `0x04c5`. The nearest declared value below it is `tv_snack_message` at
   * `0x04be`.
   */
  public static final int tv_status;

  public static final int tv_swap = 0x7f0904c8;

  public static final int tv_task_no;

  public static final int tv_task_start_time;

  public static final int tv_temperature_down_speed;

  public static final int tv_tip = 0x7f0904cd;

  public static final int tv_title = 0x7f0904ce;

  public static final int tv_total_duration = 0x7f0904d1;

  /**
   * A blank final set to `0x04d4`, the highest value assigned in the static block. It sits just
   * below `tv_user` at `0x04d5`.
   */
  public static final int tv_up_temperature_speed;

  public static final int tv_user = 0x7f0904d5;

  public static final int tv_user_agreement = 0x7f0904d6;

  public static final int tv_user_own = 0x7f0904d7;

  public static final int tv_user_whole = 0x7f0904d8;

  /**
   * `tv_year` at `0x04e4` follows `tv_user_whole` at `0x04d8`. The 11 values in between are unused
   * here.
   */
  public static final int tv_year = 0x7f0904e4;

  public static final int tv_year_include = 0x7f0904e5;

  public static final int tv_year_next = 0x7f0904e6;

  public static final int tv_year_pre = 0x7f0904e7;

  public static final int txt_agree = 0x7f0904ea;

  public static final int txt_btn = 0x7f0904f4;

  public static final int txt_cancel = 0x7f0904f5;

  public static final int txt_card_no = 0x7f0904f7;

  public static final int txt_clear = 0x7f0904f8;

  public static final int txt_code = 0x7f0904f9;

  public static final int txt_company_name = 0x7f0904fa;

  public static final int txt_confirm = 0x7f0904fb;

  public static final int txt_content = 0x7f0904fd;

  public static final int txt_content_text = 0x7f0904fe;

  /**
   * `txt_desc` at `0x050c` follows `txt_content_text` at `0x04fe`, with 13 unused values between
   * them.
   */
  public static final int txt_desc = 0x7f09050c;

  public static final int txt_desc_click = 0x7f09050d;

  public static final int txt_desc_company_name = 0x7f09050e;

  public static final int txt_desc_email = 0x7f09050f;

  public static final int txt_desc_location = 0x7f090510;

  public static final int txt_desc_phone = 0x7f090511;

  public static final int txt_email = 0x7f090524;

  public static final int txt_empty = 0x7f090525;

  public static final int txt_exit_app = 0x7f090530;

  public static final int txt_finish = 0x7f090532;

  public static final int txt_flow_card_qty_title = 0x7f090541;

  public static final int txt_groups = 0x7f090544;

  public static final int txt_hint = 0x7f090548;

  public static final int txt_img = 0x7f09054a;

  public static final int txt_location = 0x7f09054f;

  public static final int txt_look = 0x7f090550;

  public static final int txt_member = 0x7f09055b;

  public static final int txt_msg = 0x7f09055f;

  public static final int txt_name = 0x7f090563;

  public static final int txt_no = 0x7f090564;

  public static final int txt_not_agree = 0x7f090565;

  public static final int txt_phone = 0x7f09056f;

  /**
   * `txt_qty` at `0x059d` follows `txt_phone` at `0x056f`. This is one of the widest gaps in the
   * list: 45 values.
   */
  public static final int txt_qty = 0x7f09059d;

  public static final int txt_query = 0x7f0905a1;

  public static final int txt_reject = 0x7f0905a6;

  public static final int txt_sale_order_no_title = 0x7f0905b1;

  public static final int txt_save_desc = 0x7f0905b4;

  public static final int txt_save_reject = 0x7f0905b5;

  public static final int txt_save_sure = 0x7f0905b6;

  public static final int txt_save_title = 0x7f0905b7;

  public static final int txt_serial_number_title = 0x7f0905c1;

  public static final int txt_source_work_no_title = 0x7f0905c4;

  public static final int txt_sure = 0x7f0905cf;

  public static final int txt_title = 0x7f0905d7;

  /**
   * `txt_unit` at `0x0600` follows `txt_title` at `0x05d7`, with 40 unused values between them.
   */
  public static final int txt_unit = 0x7f090600;

  public static final int txt_width = 0x7f09060d;

  public static final int unchecked = 0x7f09060e;

  public static final int uniform = 0x7f09060f;

  public static final int unlabeled = 0x7f090610;

  public static final int up = 0x7f090611;

  public static final int vfView = 0x7f090614;

  public static final int video_line = 0x7f090615;

  public static final int viewBorder = 0x7f090616;

  public static final int viewPager = 0x7f090617;

  public static final int view_hide = 0x7f090619;

  public static final int view_offset_helper = 0x7f09061a;

  public static final int view_tree_lifecycle_owner = 0x7f09061b;

  public static final int view_tree_saved_state_registry_owner = 0x7f09061c;

  public static final int view_tree_view_model_store_owner = 0x7f09061d;

  public static final int viewfinderView = 0x7f09061e;

  public static final int viewfinder_view = 0x7f09061f;

  public static final int visible = 0x7f090620;

  public static final int visible_removing_fragment_view_tag = 0x7f090621;

  public static final int wrap = 0x7f090624;

  public static final int wrap_content = 0x7f090625;

  public static final int wrap_reverse = 0x7f090626;

  /**
   * The largest value in the class, `0x0627`. Nothing assigned in the static block exceeds
   * `0x04d4`, so every id here lies between `0x7f090001` and this one.
   */
  public static final int year = 0x7f090627;

  static {
    // Runs once, when the class is first initialized. A first read of any of these fields from
    // another class triggers this block before the value is returned. The block assigns each blank
    // final declared above, in the names' sorted order, so the values rise from `0x0074` here to
    // `0x04d4`. If a declaration gains an initializer, its line here must be removed, because a
    // final field cannot be assigned twice.
    btn_collect = 0x7f090074;
    et_flow_card_no = 0x7f09011b;
    et_inspect_date = 0x7f09011d;
    et_inspect_name = 0x7f09011e;
    // `et_project_no` (`0x0125`) and `tv_project_no` (`0x049e`, assigned further down) share a
    // suffix but are separate ids.
    et_project_no = 0x7f090125;
    et_search_person = 0x7f090129;
    et_task_no = 0x7f09012b;
    fl_image_view = 0x7f090156;
    img_process_drawings = 0x7f0901b3;
    iv_close = 0x7f0901f1;
    iv_fold = 0x7f0901fc;
    ll_base_info = 0x7f090242;
    ll_list = 0x7f090256;
    // This assignment fills the one value between `ll_right_root`'s `0x0264` and
    // `ll_root_container`'s `0x0266`.
    ll_root = 0x7f090265;
    ll_select_picture = 0x7f09026b;
    ll_view_picture = 0x7f090276;
    psv_select = 0x7f0902f0;
    rl_bottom = 0x7f090360;
    rv_person_list = 0x7f09037e;
    shopfloor_search_view = 0x7f0903bc;
    start_btn = 0x7f0903d5;
    start_operate_ll = 0x7f0903d8;
    tiv_recipient = 0x7f090425;
    tv_card_no = 0x7f090444;
    // `tv_code` here is `0x0449`, while `txt_code` is declared with `0x04f9`. The two prefixes
    // give unrelated values, so one cannot stand in for the other.
    tv_code = 0x7f090449;
    tv_collect_name = 0x7f09044c;
    tv_device = 0x7f09045d;
    tv_flowcard_status = 0x7f09046e;
    tv_holding_time = 0x7f090472;
    tv_into_temperature = 0x7f090475;
    tv_mark = 0x7f090479;
    tv_material_code = 0x7f09047a;
    // `tv_name` gets `0x0484`, unrelated to `txt_name` at `0x0563`. As elsewhere, only the sorted
    // position of the name decides where the value falls.
    tv_name = 0x7f090484;
    tv_no = 0x7f090485;
    tv_num = 0x7f090486;
    tv_out_temperature = 0x7f090488;
    tv_part_name = 0x7f090489;
    tv_part_photo_name = 0x7f09048b;
    tv_process_code = 0x7f090495;
    tv_product_name = 0x7f090498;
    tv_product_photo_no = 0x7f09049a;
    tv_project_no = 0x7f09049e;
    tv_require_time = 0x7f0904aa;
    tv_sample = 0x7f0904ad;
    tv_shopfloor = 0x7f0904bc;
    tv_status = 0x7f0904c5;
    tv_task_no = 0x7f0904c9;
    tv_task_start_time = 0x7f0904ca;
    tv_temperature_down_speed = 0x7f0904cb;
    // Last assignment. Each blank final declared above has exactly one line in this block, so a
    // new blank field needs a matching line here or the class will not compile.
    tv_up_temperature_speed = 0x7f0904d4;
  }
}
