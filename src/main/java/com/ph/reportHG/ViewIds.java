/*
 * Gives each view id a second name. Each field of ViewIds is a static final int whose initializer
 * reads the field of R.id with exactly the same name, so callers can write ViewIds.title where
 * they would write R.id.title. No initializer reads another ViewIds field, so the fields do not
 * depend on their order and share no state beyond R.id. A field is a compile-time constant only if
 * its R.id counterpart is one; otherwise it is read when ViewIds is first initialized and cannot
 * be used as a switch case label.
 */
package com.ph.reportHG;

/**
 * Final, with no methods, so the class only holds static fields. To add an entry, add a line whose
 * name matches an R.id field exactly, case and underscores included. A name that R.id lacks fails
 * at compile time, not at run time. If the R.id values are constant variables, javac copies them
 * into every class that uses ViewIds. Such a class keeps the old numbers until it is recompiled.
 */
public final class ViewIds {
  /**
   * From here down to year the names are in ASCII order. Uppercase letters (0x41–0x5A) sort before
   * lowercase ones, which is why these BaseQuickAdapter_ names and the TAG_ names come first. No
   * code depends on this order. Java rejects a second field of the same name wherever it is
   * placed, so order is no guard against duplicates; it only makes them easier to spot.
   */
  public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;
  
  public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;
  
  public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;
  
  public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;
  
  /**
   * Although spelled in capitals, these TAG_ fields are plain ints filled from R.id like every
   * other entry. Nothing in this class attaches them to a view or gives them a role.
   */
  public static final int TAG_PERMISSION_CLICK_OPERATE_CODE = R.id.TAG_PERMISSION_CLICK_OPERATE_CODE;
  
  public static final int TAG_PERMISSION_CLICK_SERVICE_CODE = R.id.TAG_PERMISSION_CLICK_SERVICE_CODE;
  
  public static final int TAG_SINGLE_CLICK_ID = R.id.TAG_SINGLE_CLICK_ID;
  
  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
  
  /**
   * There are 32 fields here, numbered 0 through 31. Because names sort as strings, the sequence
   * runs 0, 1, 10…19, 2, 20…29, 3, 30, 31, 4…9, not numerically. Counting 0, 1, ten in the teens,
   * 2, ten in the twenties, then 3, 30, 31 and 4 through 9 gives all 32 with none missing. A new
   * number belongs at its string position, not after 31.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
  
  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
  
  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
  
  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
  
  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
  
  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
  
  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
  
  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
  
  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
  
  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
  
  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
  
  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
  
  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
  
  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
  
  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
  
  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
  
  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
  
  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
  
  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
  
  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
  
  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
  
  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
  
  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
  
  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
  
  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
  
  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
  
  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
  
  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
  
  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
  
  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
  
  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
  
  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
  
  /**
   * action0 sorts before action_bar because the digit '0' (0x30) is lower than '_' (0x5F). For the
   * same reason, actions comes after every action_ name: 's' (0x73) is higher than '_'.
   */
  public static final int action0 = R.id.action0;
  
  public static final int action_bar = R.id.action_bar;
  
  public static final int action_bar_activity_content = R.id.action_bar_activity_content;
  
  public static final int action_bar_container = R.id.action_bar_container;
  
  public static final int action_bar_root = R.id.action_bar_root;
  
  public static final int action_bar_spinner = R.id.action_bar_spinner;
  
  public static final int action_bar_subtitle = R.id.action_bar_subtitle;
  
  public static final int action_bar_title = R.id.action_bar_title;
  
  public static final int action_container = R.id.action_container;
  
  public static final int action_context_bar = R.id.action_context_bar;
  
  public static final int action_desc_tv = R.id.action_desc_tv;
  
  public static final int action_divider = R.id.action_divider;
  
  public static final int action_image = R.id.action_image;
  
  public static final int action_item_iv = R.id.action_item_iv;
  
  public static final int action_menu_divider = R.id.action_menu_divider;
  
  public static final int action_menu_presenter = R.id.action_menu_presenter;
  
  public static final int action_mode_bar = R.id.action_mode_bar;
  
  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
  
  public static final int action_mode_close_button = R.id.action_mode_close_button;
  
  public static final int action_text = R.id.action_text;
  
  public static final int actions = R.id.actions;
  
  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
  
  public static final int add = R.id.add;
  
  /**
   * camelCase names such as alertTitle sit alongside snake_case ones. Each keeps the exact
   * spelling of its R.id field, because the initializer refers to that field by this same name.
   */
  public static final int alertTitle = R.id.alertTitle;
  
  public static final int anim_view = R.id.anim_view;
  
  public static final int app_bar = R.id.app_bar;
  
  public static final int arch_base_tool_bar_activity_parent = R.id.arch_base_tool_bar_activity_parent;
  
  public static final int async = R.id.async;
  
  public static final int auto = R.id.auto;
  
  public static final int auto_focus = R.id.auto_focus;
  
  public static final int back_img = R.id.back_img;
  
  public static final int back_img_in = R.id.back_img_in;
  
  public static final int back_layout = R.id.back_layout;
  
  public static final int back_layout_landscape = R.id.back_layout_landscape;
  
  public static final int barrier = R.id.barrier;
  
  public static final int baseline = R.id.baseline;
  
  public static final int blocking = R.id.blocking;
  
  public static final int bottom = R.id.bottom;
  
  public static final int bottom_line = R.id.bottom_line;
  
  public static final int bottom_nar_bar = R.id.bottom_nar_bar;
  
  /**
   * btnCancel and btn_cancel are two separate fields, each copying its own R.id entry. They need
   * not hold the same number. Both are int, so using one where the other was meant still compiles.
   * btnCancel sorts first because 'C' (0x43) is lower than '_' (0x5F).
   */
  public static final int btnCancel = R.id.btnCancel;
  
  public static final int btnCheck = R.id.btnCheck;
  
  public static final int btnOk = R.id.btnOk;
  
  public static final int btnSubmit = R.id.btnSubmit;
  
  /**
   * btn_cancel, btn_commit and the other btn_ entries down to btn_yes are the first block's btn_
   * names. btn_base_info, btn_clear, btn_confirm, btn_drawing, btn_pause and btn_save appear only
   * in the block that follows year.
   */
  public static final int btn_cancel = R.id.btn_cancel;
  
  public static final int btn_commit = R.id.btn_commit;
  
  public static final int btn_filter = R.id.btn_filter;
  
  public static final int btn_left = R.id.btn_left;
  
  public static final int btn_operation = R.id.btn_operation;
  
  public static final int btn_right_1 = R.id.btn_right_1;
  
  public static final int btn_right_2 = R.id.btn_right_2;
  
  public static final int btn_show_origin = R.id.btn_show_origin;
  
  public static final int btn_test = R.id.btn_test;
  
  public static final int btn_yes = R.id.btn_yes;
  
  public static final int buttonPanel = R.id.buttonPanel;
  
  public static final int cancel_action = R.id.cancel_action;
  
  public static final int cb_original = R.id.cb_original;
  
  public static final int center = R.id.center;
  
  public static final int checkbox = R.id.checkbox;
  
  public static final int checked = R.id.checked;
  
  public static final int chronometer = R.id.chronometer;
  
  /**
   * cl_, clayout_ and, further down, clayout_root_container in the second block are unrelated
   * prefixes as far as this code goes. Each field reads only its own R.id name.
   */
  public static final int cl_container = R.id.cl_container;
  
  public static final int cl_permission_root = R.id.cl_permission_root;
  
  public static final int cl_root = R.id.cl_root;
  
  public static final int cl_top_info = R.id.cl_top_info;
  
  public static final int classic = R.id.classic;
  
  public static final int clayout_btn_container = R.id.clayout_btn_container;
  
  public static final int clayout_company_name = R.id.clayout_company_name;
  
  public static final int clayout_email = R.id.clayout_email;
  
  public static final int clayout_input_container = R.id.clayout_input_container;
  
  public static final int clayout_location = R.id.clayout_location;
  
  public static final int clayout_phone = R.id.clayout_phone;
  
  public static final int clayout_right_container = R.id.clayout_right_container;
  
  public static final int clayout_root = R.id.clayout_root;
  
  public static final int clayout_top_container = R.id.clayout_top_container;
  
  public static final int column = R.id.column;
  
  public static final int column_reverse = R.id.column_reverse;
  
  public static final int common_edit_view = R.id.common_edit_view;
  
  public static final int container = R.id.container;
  
  public static final int content = R.id.content;
  
  public static final int contentPanel = R.id.contentPanel;
  
  public static final int content_container = R.id.content_container;
  
  public static final int content_edt = R.id.content_edt;
  
  public static final int coordinator = R.id.coordinator;
  
  public static final int custom = R.id.custom;
  
  public static final int customPanel = R.id.customPanel;
  
  /**
   * day, hour, month, second, time and year each appear once, scattered by alphabetical position.
   * Nothing here groups them.
   */
  public static final int day = R.id.day;
  
  public static final int decimal = R.id.decimal;
  
  /**
   * decode, decode_failed and decode_succeeded are separate from the scankit_decode fields further
   * down. Each name maps to its own R.id field, so the two sets are not interchangeable.
   */
  public static final int decode = R.id.decode;
  
  public static final int decode_failed = R.id.decode_failed;
  
  public static final int decode_succeeded = R.id.decode_succeeded;
  
  public static final int decor_content_parent = R.id.decor_content_parent;
  
  public static final int default_activity_button = R.id.default_activity_button;
  
  public static final int design_bottom_sheet = R.id.design_bottom_sheet;
  
  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
  
  public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
  
  public static final int design_menu_item_text = R.id.design_menu_item_text;
  
  public static final int design_navigation_view = R.id.design_navigation_view;
  
  public static final int dialog_button = R.id.dialog_button;
  
  public static final int dialog_content = R.id.dialog_content;
  
  public static final int dialog_message = R.id.dialog_message;
  
  public static final int dialog_negative = R.id.dialog_negative;
  
  public static final int dialog_positive = R.id.dialog_positive;
  
  public static final int dialog_sure_btn = R.id.dialog_sure_btn;
  
  /**
   * dialog_tilte and dialog_title are two distinct fields reading two distinct R.id entries.
   * Renaming either one to match the other would declare the same field twice, which is a compile
   * error. It would also change which R.id value callers get.
   */
  public static final int dialog_tilte = R.id.dialog_tilte;
  
  public static final int dialog_title = R.id.dialog_title;
  
  public static final int edit_column = R.id.edit_column;
  
  public static final int edit_count = R.id.edit_count;
  
  public static final int edit_filter = R.id.edit_filter;
  
  public static final int edit_query = R.id.edit_query;
  
  public static final int edt_content = R.id.edt_content;
  
  public static final int end = R.id.end;
  
  public static final int end_padder = R.id.end_padder;
  
  public static final int errorImage = R.id.errorImage;
  
  public static final int et_content = R.id.et_content;
  
  public static final int et_search_person = R.id.et_search_person;
  
  public static final int expand_activities_button = R.id.expand_activities_button;
  
  public static final int expanded_menu = R.id.expanded_menu;
  
  public static final int fill = R.id.fill;
  
  public static final int filled = R.id.filled;
  
  /**
   * fingerDragHelper keeps its internal capitals. 'D' (0x44) is compared against the next letters
   * of neighbouring names only after the shared prefix, so it falls between filled and
   * first_image.
   */
  public static final int fingerDragHelper = R.id.fingerDragHelper;
  
  public static final int first_image = R.id.first_image;
  
  public static final int fiv = R.id.fiv;
  
  public static final int fixed = R.id.fixed;
  
  public static final int fl = R.id.fl;
  
  public static final int flash_light_layout = R.id.flash_light_layout;
  
  public static final int flash_light_ll = R.id.flash_light_ll;
  
  public static final int flash_light_text = R.id.flash_light_text;
  
  public static final int flayout_agreement_container = R.id.flayout_agreement_container;
  
  /**
   * flayout_fragment_container and flayout_fragment_container_hg are separate entries. A name that
   * extends another sorts right after it because the shorter string is a prefix of the longer one.
   */
  public static final int flayout_fragment_container = R.id.flayout_fragment_container;
  
  public static final int flayout_fragment_container_hg = R.id.flayout_fragment_container_hg;
  
  public static final int flayout_toolbar_left = R.id.flayout_toolbar_left;
  
  public static final int flayout_top = R.id.flayout_top;
  
  public static final int flayout_web_container = R.id.flayout_web_container;
  
  public static final int flex_end = R.id.flex_end;
  
  public static final int flex_start = R.id.flex_start;
  
  public static final int flush_btn = R.id.flush_btn;
  
  public static final int flyt_content = R.id.flyt_content;
  
  public static final int fm_center_progress_container = R.id.fm_center_progress_container;
  
  public static final int fm_image_show_origin_container = R.id.fm_image_show_origin_container;
  
  public static final int folder_list = R.id.folder_list;
  
  public static final int forever = R.id.forever;
  
  public static final int fragment_container = R.id.fragment_container;
  
  public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
  
  /**
   * gallery_Layout and gallery_Layout_landscape keep the uppercase L in their names. Writing
   * gallery_layout instead would not compile, because no field of that spelling exists here.
   */
  public static final int gallery_Layout = R.id.gallery_Layout;
  
  public static final int gallery_Layout_landscape = R.id.gallery_Layout_landscape;
  
  public static final int ghost_view = R.id.ghost_view;
  
  public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
  
  public static final int gone = R.id.gone;
  
  public static final int grid = R.id.grid;
  
  public static final int group_divider = R.id.group_divider;
  
  public static final int home = R.id.home;
  
  public static final int hour = R.id.hour;
  
  public static final int hscroll_table = R.id.hscroll_table;
  
  public static final int icon = R.id.icon;
  
  public static final int icon_group = R.id.icon_group;
  
  public static final int image = R.id.image;
  
  public static final int imageDescription = R.id.imageDescription;
  
  public static final int imageTitle = R.id.imageTitle;
  
  public static final int image_icon = R.id.image_icon;
  
  public static final int imgCloseButton = R.id.imgCloseButton;
  
  public static final int img_btn = R.id.img_btn;
  
  public static final int img_cancle = R.id.img_cancle;
  
  public static final int img_delete = R.id.img_delete;
  
  public static final int img_divider = R.id.img_divider;
  
  public static final int img_download = R.id.img_download;
  
  public static final int img_flowcard_tag = R.id.img_flowcard_tag;
  
  public static final int img_horizontal_divider = R.id.img_horizontal_divider;
  
  public static final int img_icon = R.id.img_icon;
  
  public static final int img_image = R.id.img_image;
  
  public static final int img_location = R.id.img_location;
  
  public static final int img_phone = R.id.img_phone;
  
  public static final int img_search = R.id.img_search;
  
  public static final int img_specification_delete = R.id.img_specification_delete;
  
  public static final int img_specification_search = R.id.img_specification_search;
  
  public static final int img_vertical_divider = R.id.img_vertical_divider;
  
  public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;
  
  public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;
  
  public static final int info = R.id.info;
  
  public static final int input_common_view = R.id.input_common_view;
  
  public static final int input_content = R.id.input_content;
  
  public static final int input_material = R.id.input_material;
  
  public static final int input_process = R.id.input_process;
  
  public static final int input_tech = R.id.input_tech;
  
  public static final int input_tech_route_version = R.id.input_tech_route_version;
  
  public static final int input_type = R.id.input_type;
  
  public static final int invisible = R.id.invisible;
  
  public static final int italic = R.id.italic;
  
  /**
   * Like every field, item_touch_helper_previous_elevation is static final. Assigning to it
   * anywhere fails to compile, so its value is fixed once ViewIds is initialized.
   */
  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
  
  public static final int ivEditor = R.id.ivEditor;
  
  public static final int ivFlash = R.id.ivFlash;
  
  public static final int ivImage = R.id.ivImage;
  
  public static final int ivPicture = R.id.ivPicture;
  
  public static final int ivPlay = R.id.ivPlay;
  
  public static final int ivScan = R.id.ivScan;
  
  public static final int iv_add = R.id.iv_add;
  
  public static final int iv_back = R.id.iv_back;
  
  public static final int iv_bar_line = R.id.iv_bar_line;
  
  public static final int iv_center_edit = R.id.iv_center_edit;
  
  public static final int iv_close = R.id.iv_close;
  
  public static final int iv_del = R.id.iv_del;
  
  public static final int iv_delete = R.id.iv_delete;
  
  public static final int iv_empty_icon = R.id.iv_empty_icon;
  
  public static final int iv_error = R.id.iv_error;
  
  public static final int iv_expand_img = R.id.iv_expand_img;
  
  public static final int iv_file_exp_or_delete = R.id.iv_file_exp_or_delete;
  
  public static final int iv_hollow_btn_icon = R.id.iv_hollow_btn_icon;
  
  public static final int iv_icon = R.id.iv_icon;
  
  public static final int iv_image = R.id.iv_image;
  
  public static final int iv_loading = R.id.iv_loading;
  
  public static final int iv_play_back = R.id.iv_play_back;
  
  public static final int iv_play_fast = R.id.iv_play_fast;
  
  public static final int iv_play_video = R.id.iv_play_video;
  
  public static final int iv_private_bar = R.id.iv_private_bar;
  
  public static final int iv_publish = R.id.iv_publish;
  
  public static final int iv_selected = R.id.iv_selected;
  
  public static final int iv_thumbnail = R.id.iv_thumbnail;
  
  public static final int iv_un_support = R.id.iv_un_support;
  
  public static final int iv_user_bar = R.id.iv_user_bar;
  
  public static final int keyboard_top_btn_back = R.id.keyboard_top_btn_back;
  
  public static final int keyboard_top_tv_title = R.id.keyboard_top_tv_title;
  
  public static final int labeled = R.id.labeled;
  
  public static final int largeLabel = R.id.largeLabel;
  
  public static final int launch_product_query = R.id.launch_product_query;
  
  public static final int layout = R.id.layout;
  
  public static final int layout_button = R.id.layout_button;
  
  public static final int layout_container = R.id.layout_container;
  
  /**
   * layout_container_finish_qty, _remarks and _rework_qty are in this block. The
   * layout_container_scrap_qty family (scrap_qty, _by_material, _by_others, _by_process) appears
   * only after year, so a search for that prefix has to cover both blocks.
   */
  public static final int layout_container_finish_qty = R.id.layout_container_finish_qty;
  
  public static final int layout_container_remarks = R.id.layout_container_remarks;
  
  public static final int layout_container_rework_qty = R.id.layout_container_rework_qty;
  
  public static final int layout_delete = R.id.layout_delete;
  
  public static final int layout_edit = R.id.layout_edit;
  
  public static final int layout_empty = R.id.layout_empty;
  
  public static final int layout_report = R.id.layout_report;
  
  public static final int layout_root = R.id.layout_root;
  
  public static final int layout_select = R.id.layout_select;
  
  public static final int left = R.id.left;
  
  public static final int left_head_tv = R.id.left_head_tv;
  
  public static final int line = R.id.line;
  
  public static final int line1 = R.id.line1;
  
  public static final int line3 = R.id.line3;
  
  /**
   * listMode precedes list_item because 'M' (0x4D) is lower than '_' (0x5F). The same rule places
   * llBack and llClose ahead of ll_add_remark below.
   */
  public static final int listMode = R.id.listMode;
  
  public static final int list_item = R.id.list_item;
  
  public static final int llBack = R.id.llBack;
  
  public static final int llClose = R.id.llClose;
  
  public static final int ll_add_remark = R.id.ll_add_remark;
  
  public static final int ll_bottom = R.id.ll_bottom;
  
  public static final int ll_clear = R.id.ll_clear;
  
  public static final int ll_close = R.id.ll_close;
  
  public static final int ll_content = R.id.ll_content;
  
  public static final int ll_expand = R.id.ll_expand;
  
  public static final int ll_hollow_bg = R.id.ll_hollow_bg;
  
  public static final int ll_item = R.id.ll_item;
  
  public static final int ll_loading = R.id.ll_loading;
  
  public static final int ll_parent = R.id.ll_parent;
  
  public static final int ll_permission = R.id.ll_permission;
  
  public static final int ll_play_menu = R.id.ll_play_menu;
  
  public static final int ll_private = R.id.ll_private;
  
  public static final int ll_progress = R.id.ll_progress;
  
  public static final int ll_publish = R.id.ll_publish;
  
  public static final int ll_rate = R.id.ll_rate;
  
  public static final int ll_right_root = R.id.ll_right_root;
  
  public static final int ll_root = R.id.ll_root;
  
  public static final int ll_root_container = R.id.ll_root_container;
  
  public static final int ll_rv_title = R.id.ll_rv_title;
  
  public static final int ll_save_content = R.id.ll_save_content;
  
  public static final int ll_select = R.id.ll_select;
  
  public static final int ll_select_self_date = R.id.ll_select_self_date;
  
  public static final int ll_sub_title = R.id.ll_sub_title;
  
  public static final int ll_tab_parent = R.id.ll_tab_parent;
  
  public static final int ll_top = R.id.ll_top;
  
  public static final int ll_top_content = R.id.ll_top_content;
  
  public static final int ll_user = R.id.ll_user;
  
  public static final int ll_year_page = R.id.ll_year_page;
  
  public static final int llayout_back = R.id.llayout_back;
  
  public static final int llayout_close = R.id.llayout_close;
  
  public static final int llayout_container_search = R.id.llayout_container_search;
  
  public static final int llayout_content = R.id.llayout_content;
  
  public static final int llayout_content_container = R.id.llayout_content_container;
  
  public static final int llayout_right_icon_container = R.id.llayout_right_icon_container;
  
  public static final int llayout_search_container = R.id.llayout_search_container;
  
  public static final int llayout_title = R.id.llayout_title;
  
  /**
   * The three load_more_ fields are independent ints. Nothing in this class ties them together or
   * orders them beyond their names.
   */
  public static final int load_more_load_end_view = R.id.load_more_load_end_view;
  
  public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
  
  public static final int load_more_loading_view = R.id.load_more_loading_view;
  
  public static final int loading = R.id.loading;
  
  public static final int loading_progress = R.id.loading_progress;
  
  public static final int loading_text = R.id.loading_text;
  
  public static final int magical = R.id.magical;
  
  public static final int masked = R.id.masked;
  
  public static final int media_actions = R.id.media_actions;
  
  public static final int message = R.id.message;
  
  public static final int middle = R.id.middle;
  
  public static final int min = R.id.min;
  
  public static final int mini = R.id.mini;
  
  public static final int month = R.id.month;
  
  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
  
  public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
  
  public static final int multiply = R.id.multiply;
  
  public static final int music_seek_bar = R.id.music_seek_bar;
  
  public static final int navigation_header_container = R.id.navigation_header_container;
  
  public static final int none = R.id.none;
  
  public static final int normal = R.id.normal;
  
  public static final int notification_background = R.id.notification_background;
  
  public static final int notification_main_column = R.id.notification_main_column;
  
  public static final int notification_main_column_container = R.id.notification_main_column_container;
  
  public static final int nowrap = R.id.nowrap;
  
  public static final int nsv_root = R.id.nsv_root;
  
  public static final int nsv_top = R.id.nsv_top;
  
  public static final int number = R.id.number;
  
  public static final int off = R.id.off;
  
  public static final int on = R.id.on;
  
  /**
   * options1, options2 and options3 sort by their final digit, and optionspicker follows them
   * because 'p' (0x70) is higher than '3' (0x33).
   */
  public static final int options1 = R.id.options1;
  
  public static final int options2 = R.id.options2;
  
  public static final int options3 = R.id.options3;
  
  public static final int optionspicker = R.id.optionspicker;
  
  public static final int outline = R.id.outline;
  
  public static final int outmost_container = R.id.outmost_container;
  
  public static final int packed = R.id.packed;
  
  public static final int parallax = R.id.parallax;
  
  public static final int parent = R.id.parent;
  
  public static final int parentPanel = R.id.parentPanel;
  
  public static final int parent_matrix = R.id.parent_matrix;
  
  public static final int pb_progress = R.id.pb_progress;
  
  public static final int pdfViewer = R.id.pdfViewer;
  
  public static final int pdfview = R.id.pdfview;
  
  public static final int percent = R.id.percent;
  
  public static final int pin = R.id.pin;
  
  public static final int popular = R.id.popular;
  
  public static final int preview_image = R.id.preview_image;
  
  public static final int preview_view = R.id.preview_view;
  
  public static final int progress = R.id.progress;
  
  public static final int progressBar = R.id.progressBar;
  
  public static final int progress_circular = R.id.progress_circular;
  
  public static final int progress_horizontal = R.id.progress_horizontal;
  
  public static final int progress_view = R.id.progress_view;
  
  public static final int ps_complete_select = R.id.ps_complete_select;
  
  public static final int ps_iv_arrow = R.id.ps_iv_arrow;
  
  public static final int ps_iv_delete = R.id.ps_iv_delete;
  
  public static final int ps_iv_left_back = R.id.ps_iv_left_back;
  
  public static final int ps_rl_album_bg = R.id.ps_rl_album_bg;
  
  public static final int ps_rl_album_click = R.id.ps_rl_album_click;
  
  public static final int ps_tv_cancel = R.id.ps_tv_cancel;
  
  public static final int ps_tv_complete = R.id.ps_tv_complete;
  
  public static final int ps_tv_editor = R.id.ps_tv_editor;
  
  public static final int ps_tv_photo = R.id.ps_tv_photo;
  
  public static final int ps_tv_preview = R.id.ps_tv_preview;
  
  public static final int ps_tv_select_num = R.id.ps_tv_select_num;
  
  public static final int ps_tv_selected = R.id.ps_tv_selected;
  
  public static final int ps_tv_selected_word = R.id.ps_tv_selected_word;
  
  public static final int ps_tv_title = R.id.ps_tv_title;
  
  public static final int ps_tv_video = R.id.ps_tv_video;
  
  public static final int quit = R.id.quit;
  
  public static final int radio = R.id.radio;
  
  public static final int recycler = R.id.recycler;
  
  public static final int recycler_material = R.id.recycler_material;
  
  public static final int recycler_process = R.id.recycler_process;
  
  public static final int recycler_tech_route = R.id.recycler_tech_route;
  
  public static final int recycler_view = R.id.recycler_view;
  
  public static final int refresh_layout = R.id.refresh_layout;
  
  /**
   * There are sixteen fields, remark_id_01 to remark_id_16. They are zero-padded to two digits, so
   * string order matches numeric order here, unlike the accessibility_custom_action_ fields. A
   * seventeenth would be remark_id_17, placed directly after remark_id_16.
   */
  public static final int remark_id_01 = R.id.remark_id_01;
  
  public static final int remark_id_02 = R.id.remark_id_02;
  
  public static final int remark_id_03 = R.id.remark_id_03;
  
  public static final int remark_id_04 = R.id.remark_id_04;
  
  public static final int remark_id_05 = R.id.remark_id_05;
  
  public static final int remark_id_06 = R.id.remark_id_06;
  
  public static final int remark_id_07 = R.id.remark_id_07;
  
  public static final int remark_id_08 = R.id.remark_id_08;
  
  public static final int remark_id_09 = R.id.remark_id_09;
  
  public static final int remark_id_10 = R.id.remark_id_10;
  
  public static final int remark_id_11 = R.id.remark_id_11;
  
  public static final int remark_id_12 = R.id.remark_id_12;
  
  public static final int remark_id_13 = R.id.remark_id_13;
  
  public static final int remark_id_14 = R.id.remark_id_14;
  
  public static final int remark_id_15 = R.id.remark_id_15;
  
  public static final int remark_id_16 = R.id.remark_id_16;
  
  public static final int restart_preview = R.id.restart_preview;
  
  public static final int return_scan_result = R.id.return_scan_result;
  
  public static final int rg_indicator = R.id.rg_indicator;
  
  public static final int right = R.id.right;
  
  public static final int right_icon = R.id.right_icon;
  
  public static final int right_side = R.id.right_side;
  
  public static final int rim = R.id.rim;
  
  public static final int rlTitle = R.id.rlTitle;
  
  public static final int rl_confirm = R.id.rl_confirm;
  
  public static final int rl_title_bar = R.id.rl_title_bar;
  
  public static final int rlayout_root = R.id.rlayout_root;
  
  /**
   * rootView and rootViewBg are separate. The longer name sorts after the shorter because rootView
   * is a prefix of it.
   */
  public static final int rootView = R.id.rootView;
  
  public static final int rootViewBg = R.id.rootViewBg;
  
  public static final int round_group = R.id.round_group;
  
  public static final int row = R.id.row;
  
  public static final int row_reverse = R.id.row_reverse;
  
  public static final int rv_person_list = R.id.rv_person_list;
  
  public static final int rv_topbar = R.id.rv_topbar;
  
  public static final int rv_year = R.id.rv_year;
  
  public static final int save_image_matrix = R.id.save_image_matrix;
  
  public static final int save_layout_btn_container = R.id.save_layout_btn_container;
  
  public static final int save_layout_root = R.id.save_layout_root;
  
  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
  
  public static final int save_scale_type = R.id.save_scale_type;
  
  public static final int scanLayout = R.id.scanLayout;
  
  public static final int scan_parent_view = R.id.scan_parent_view;
  
  public static final int scan_root_view = R.id.scan_root_view;
  
  public static final int scan_title = R.id.scan_title;
  
  public static final int scan_title_landscape = R.id.scan_title_landscape;
  
  public static final int scan_title_layout = R.id.scan_title_layout;
  
  public static final int scan_view = R.id.scan_view;
  
  /**
   * The scankit_ fields parallel names found elsewhere, such as decode, quit, restart_preview and
   * return_scan_result. Each reads a differently named R.id field, so the values are not assumed
   * to match.
   */
  public static final int scankit_back_img_in_land = R.id.scankit_back_img_in_land;
  
  public static final int scankit_decode = R.id.scankit_decode;
  
  public static final int scankit_decode_failed = R.id.scankit_decode_failed;
  
  public static final int scankit_decode_succeeded = R.id.scankit_decode_succeeded;
  
  public static final int scankit_img_btn_in_land = R.id.scankit_img_btn_in_land;
  
  public static final int scankit_launch_product_query = R.id.scankit_launch_product_query;
  
  public static final int scankit_quit = R.id.scankit_quit;
  
  public static final int scankit_restart_preview = R.id.scankit_restart_preview;
  
  public static final int scankit_return_scan_result = R.id.scankit_return_scan_result;
  
  public static final int scankit_title_frame = R.id.scankit_title_frame;
  
  public static final int scankit_title_scan_land = R.id.scankit_title_scan_land;
  
  public static final int scankit_title_scan_land_level_two = R.id.scankit_title_scan_land_level_two;
  
  public static final int scanner_edt = R.id.scanner_edt;
  
  public static final int screen = R.id.screen;
  
  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
  
  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
  
  /**
   * scrollView and scrollview differ only in letter case. Java identifiers are case-sensitive, so
   * both are legal and distinct, and the compiler will not flag one used in place of the other.
   */
  public static final int scrollView = R.id.scrollView;
  
  public static final int scroll_content_container = R.id.scroll_content_container;
  
  public static final int scroll_left = R.id.scroll_left;
  
  public static final int scrollable = R.id.scrollable;
  
  public static final int scrollview = R.id.scrollview;
  
  public static final int search_badge = R.id.search_badge;
  
  public static final int search_bar = R.id.search_bar;
  
  public static final int search_button = R.id.search_button;
  
  public static final int search_close_btn = R.id.search_close_btn;
  
  public static final int search_edit_frame = R.id.search_edit_frame;
  
  public static final int search_go_btn = R.id.search_go_btn;
  
  public static final int search_mag_icon = R.id.search_mag_icon;
  
  public static final int search_plate = R.id.search_plate;
  
  public static final int search_src_text = R.id.search_src_text;
  
  public static final int search_voice_btn = R.id.search_voice_btn;
  
  public static final int second = R.id.second;
  
  public static final int select_click_area = R.id.select_click_area;
  
  public static final int select_dialog_listview = R.id.select_dialog_listview;
  
  public static final int selected = R.id.selected;
  
  public static final int sh_progress_text = R.id.sh_progress_text;
  
  public static final int sh_progress_view = R.id.sh_progress_view;
  
  public static final int shortcut = R.id.shortcut;
  
  public static final int smallLabel = R.id.smallLabel;
  
  public static final int snackbar_action = R.id.snackbar_action;
  
  public static final int snackbar_text = R.id.snackbar_text;
  
  public static final int space_around = R.id.space_around;
  
  public static final int space_between = R.id.space_between;
  
  public static final int space_evenly = R.id.space_evenly;
  
  public static final int spacer = R.id.spacer;
  
  public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
  
  public static final int split_action_bar = R.id.split_action_bar;
  
  public static final int spread = R.id.spread;
  
  public static final int spread_inside = R.id.spread_inside;
  
  public static final int src_atop = R.id.src_atop;
  
  public static final int src_in = R.id.src_in;
  
  public static final int src_over = R.id.src_over;
  
  public static final int standard = R.id.standard;
  
  public static final int start = R.id.start;
  
  public static final int static_view = R.id.static_view;
  
  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
  
  public static final int status_view = R.id.status_view;
  
  public static final int stretch = R.id.stretch;
  
  public static final int submenuarrow = R.id.submenuarrow;
  
  public static final int submit_area = R.id.submit_area;
  
  public static final int support_container = R.id.support_container;
  
  public static final int surfaceView = R.id.surfaceView;
  
  /**
   * tabMode sorts before the tab_by_ entries because 'M' (0x4D) is lower than '_' (0x5F). The nine
   * tab_by_ fields then follow in string order, which puts tab_by_tech_drawing_folder after
   * tab_by_tech_drawing.
   */
  public static final int tabMode = R.id.tabMode;
  
  public static final int tab_by_equipment = R.id.tab_by_equipment;
  
  public static final int tab_by_material = R.id.tab_by_material;
  
  public static final int tab_by_picture_info = R.id.tab_by_picture_info;
  
  public static final int tab_by_product = R.id.tab_by_product;
  
  public static final int tab_by_special = R.id.tab_by_special;
  
  public static final int tab_by_tech_drawing = R.id.tab_by_tech_drawing;
  
  public static final int tab_by_tech_drawing_folder = R.id.tab_by_tech_drawing_folder;
  
  public static final int tab_by_technology = R.id.tab_by_technology;
  
  public static final int tab_by_yi = R.id.tab_by_yi;
  
  public static final int table_top_layout = R.id.table_top_layout;
  
  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
  
  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
  
  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
  
  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
  
  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
  
  public static final int tag_transition_group = R.id.tag_transition_group;
  
  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
  
  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
  
  /**
   * text, then text2, then textSpacerNoButtons, then text_image_view_code: the bare prefix sorts
   * first, followed by '2' (0x32), 'S' (0x53) and '_' (0x5F) in that order.
   */
  public static final int text = R.id.text;
  
  public static final int text2 = R.id.text2;
  
  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
  
  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
  
  public static final int text_image_view_code = R.id.text_image_view_code;
  
  public static final int text_image_view_pre_batch_no = R.id.text_image_view_pre_batch_no;
  
  public static final int text_image_view_spec = R.id.text_image_view_spec;
  
  public static final int text_input_password_toggle = R.id.text_input_password_toggle;
  
  public static final int textinput_counter = R.id.textinput_counter;
  
  public static final int textinput_error = R.id.textinput_error;
  
  public static final int textinput_helper_text = R.id.textinput_helper_text;
  
  public static final int time = R.id.time;
  
  public static final int timepicker = R.id.timepicker;
  
  public static final int title = R.id.title;
  
  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
  
  public static final int title_bar = R.id.title_bar;
  
  public static final int title_bar_line = R.id.title_bar_line;
  
  public static final int title_scan = R.id.title_scan;
  
  public static final int title_scan_level_two = R.id.title_scan_level_two;
  
  public static final int title_template = R.id.title_template;
  
  public static final int tool_bar = R.id.tool_bar;
  
  public static final int top = R.id.top;
  
  public static final int topPanel = R.id.topPanel;
  
  public static final int top_line = R.id.top_line;
  
  public static final int top_status_bar = R.id.top_status_bar;
  
  public static final int touch_outside = R.id.touch_outside;
  
  public static final int transition_current_scene = R.id.transition_current_scene;
  
  public static final int transition_layout_save = R.id.transition_layout_save;
  
  public static final int transition_position = R.id.transition_position;
  
  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
  
  public static final int transition_transform = R.id.transition_transform;
  
  public static final int trl_table = R.id.trl_table;
  
  /**
   * tv1, tvBack and tv_add show the sort rule on a short prefix: '1' (0x31) is lower than 'B'
   * (0x42), which is lower than '_' (0x5F). So the tv camelCase names come before every tv_ name.
   */
  public static final int tv1 = R.id.tv1;
  
  public static final int tvBack = R.id.tvBack;
  
  public static final int tvCamera = R.id.tvCamera;
  
  public static final int tvChangeMode = R.id.tvChangeMode;
  
  public static final int tvCheck = R.id.tvCheck;
  
  public static final int tvTitle = R.id.tvTitle;
  
  public static final int tv_add = R.id.tv_add;
  
  public static final int tv_audio_name = R.id.tv_audio_name;
  
  public static final int tv_cancel = R.id.tv_cancel;
  
  public static final int tv_card = R.id.tv_card;
  
  public static final int tv_card_no = R.id.tv_card_no;
  
  public static final int tv_center = R.id.tv_center;
  
  public static final int tv_code = R.id.tv_code;
  
  public static final int tv_column_name = R.id.tv_column_name;
  
  public static final int tv_column_name_last = R.id.tv_column_name_last;
  
  public static final int tv_column_system = R.id.tv_column_system;
  
  public static final int tv_column_user = R.id.tv_column_user;
  
  public static final int tv_confirm = R.id.tv_confirm;
  
  public static final int tv_content = R.id.tv_content;
  
  public static final int tv_copy_scheme = R.id.tv_copy_scheme;
  
  public static final int tv_current_data_time = R.id.tv_current_data_time;
  
  public static final int tv_current_time = R.id.tv_current_time;
  
  public static final int tv_data_empty = R.id.tv_data_empty;
  
  public static final int tv_date = R.id.tv_date;
  
  public static final int tv_delete = R.id.tv_delete;
  
  public static final int tv_des = R.id.tv_des;
  
  public static final int tv_duration = R.id.tv_duration;
  
  public static final int tv_edit_name = R.id.tv_edit_name;
  
  public static final int tv_empty_tip = R.id.tv_empty_tip;
  
  public static final int tv_error = R.id.tv_error;
  
  public static final int tv_filter = R.id.tv_filter;
  
  public static final int tv_fix_scheme = R.id.tv_fix_scheme;
  
  public static final int tv_flow_card = R.id.tv_flow_card;
  
  public static final int tv_folder_name = R.id.tv_folder_name;
  
  public static final int tv_head_title = R.id.tv_head_title;
  
  public static final int tv_hint_content = R.id.tv_hint_content;
  
  public static final int tv_hollow_btn_tip = R.id.tv_hollow_btn_tip;
  
  public static final int tv_indicator = R.id.tv_indicator;
  
  public static final int tv_manage_scheme = R.id.tv_manage_scheme;
  
  public static final int tv_media_tag = R.id.tv_media_tag;
  
  public static final int tv_must = R.id.tv_must;
  
  public static final int tv_name = R.id.tv_name;
  
  public static final int tv_operation = R.id.tv_operation;
  
  public static final int tv_permission_message = R.id.tv_permission_message;
  
  public static final int tv_permission_title = R.id.tv_permission_title;
  
  public static final int tv_private_agreement = R.id.tv_private_agreement;
  
  public static final int tv_progress = R.id.tv_progress;
  
  public static final int tv_prompt = R.id.tv_prompt;
  
  public static final int tv_publish_hints = R.id.tv_publish_hints;
  
  public static final int tv_recent_half_year = R.id.tv_recent_half_year;
  
  public static final int tv_recent_year = R.id.tv_recent_year;
  
  public static final int tv_report_count = R.id.tv_report_count;
  
  public static final int tv_report_submit = R.id.tv_report_submit;
  
  public static final int tv_save_scheme = R.id.tv_save_scheme;
  
  public static final int tv_save_user = R.id.tv_save_user;
  
  /**
   * tv_select_1 to tv_select_5 are five single-digit fields, so string order and numeric order
   * agree. tv_select_end_date and the other tv_select_ names sort after them because letters are
   * higher than digits.
   */
  public static final int tv_select_1 = R.id.tv_select_1;
  
  public static final int tv_select_2 = R.id.tv_select_2;
  
  public static final int tv_select_3 = R.id.tv_select_3;
  
  public static final int tv_select_4 = R.id.tv_select_4;
  
  public static final int tv_select_5 = R.id.tv_select_5;
  
  public static final int tv_select_end_date = R.id.tv_select_end_date;
  
  public static final int tv_select_start_date = R.id.tv_select_start_date;
  
  public static final int tv_select_tag = R.id.tv_select_tag;
  
  public static final int tv_serial_number = R.id.tv_serial_number;
  
  public static final int tv_size = R.id.tv_size;
  
  public static final int tv_snack_message = R.id.tv_snack_message;
  
  public static final int tv_swap = R.id.tv_swap;
  
  public static final int tv_test = R.id.tv_test;
  
  public static final int tv_tip = R.id.tv_tip;
  
  public static final int tv_title = R.id.tv_title;
  
  public static final int tv_total_duration = R.id.tv_total_duration;
  
  public static final int tv_type = R.id.tv_type;
  
  public static final int tv_user = R.id.tv_user;
  
  public static final int tv_user_agreement = R.id.tv_user_agreement;
  
  public static final int tv_user_own = R.id.tv_user_own;
  
  public static final int tv_user_whole = R.id.tv_user_whole;
  
  public static final int tv_year = R.id.tv_year;
  
  public static final int tv_year_include = R.id.tv_year_include;
  
  public static final int tv_year_next = R.id.tv_year_next;
  
  public static final int tv_year_pre = R.id.tv_year_pre;
  
  public static final int txt_agree = R.id.txt_agree;
  
  public static final int txt_btn = R.id.txt_btn;
  
  public static final int txt_cancel = R.id.txt_cancel;
  
  public static final int txt_card_no = R.id.txt_card_no;
  
  public static final int txt_clear = R.id.txt_clear;
  
  public static final int txt_code = R.id.txt_code;
  
  public static final int txt_company_name = R.id.txt_company_name;
  
  public static final int txt_confirm = R.id.txt_confirm;
  
  public static final int txt_content = R.id.txt_content;
  
  public static final int txt_content_text = R.id.txt_content_text;
  
  public static final int txt_desc = R.id.txt_desc;
  
  public static final int txt_desc_click = R.id.txt_desc_click;
  
  public static final int txt_desc_company_name = R.id.txt_desc_company_name;
  
  public static final int txt_desc_email = R.id.txt_desc_email;
  
  public static final int txt_desc_location = R.id.txt_desc_location;
  
  public static final int txt_desc_phone = R.id.txt_desc_phone;
  
  public static final int txt_drawing_type = R.id.txt_drawing_type;
  
  public static final int txt_email = R.id.txt_email;
  
  public static final int txt_empty = R.id.txt_empty;
  
  public static final int txt_exit_app = R.id.txt_exit_app;
  
  /**
   * txt_finish_time_desc is in this block while txt_finish_time is after year.
   * txt_flow_card_no_desc, txt_pause_reason_desc, txt_pause_time_desc, txt_person_desc and
   * txt_product_code_desc likewise sit apart from their shorter counterparts further down.
   */
  public static final int txt_finish_time_desc = R.id.txt_finish_time_desc;
  
  public static final int txt_flow_card_no_desc = R.id.txt_flow_card_no_desc;
  
  public static final int txt_flow_card_no_title = R.id.txt_flow_card_no_title;
  
  public static final int txt_hint = R.id.txt_hint;
  
  public static final int txt_img = R.id.txt_img;
  
  public static final int txt_location = R.id.txt_location;
  
  public static final int txt_look = R.id.txt_look;
  
  public static final int txt_material_code = R.id.txt_material_code;
  
  public static final int txt_material_code_title = R.id.txt_material_code_title;
  
  public static final int txt_material_spec_title = R.id.txt_material_spec_title;
  
  public static final int txt_member = R.id.txt_member;
  
  public static final int txt_msg = R.id.txt_msg;
  
  public static final int txt_mto = R.id.txt_mto;
  
  public static final int txt_name = R.id.txt_name;
  
  public static final int txt_no = R.id.txt_no;
  
  public static final int txt_not_agree = R.id.txt_not_agree;
  
  public static final int txt_number_desc = R.id.txt_number_desc;
  
  public static final int txt_pause_reason_desc = R.id.txt_pause_reason_desc;
  
  public static final int txt_pause_time_desc = R.id.txt_pause_time_desc;
  
  public static final int txt_person_desc = R.id.txt_person_desc;
  
  public static final int txt_phone = R.id.txt_phone;
  
  public static final int txt_position_desc = R.id.txt_position_desc;
  
  /**
   * txt_position_finish_qty and the three txt_position_scrap_qty_by_ fields are here.
   * txt_position_rework_qty appears only in the block after year.
   */
  public static final int txt_position_finish_qty = R.id.txt_position_finish_qty;
  
  public static final int txt_position_scrap_qty = R.id.txt_position_scrap_qty;
  
  public static final int txt_position_scrap_qty_by_material = R.id.txt_position_scrap_qty_by_material;
  
  public static final int txt_position_scrap_qty_by_others = R.id.txt_position_scrap_qty_by_others;
  
  public static final int txt_position_scrap_qty_by_process = R.id.txt_position_scrap_qty_by_process;
  
  public static final int txt_process = R.id.txt_process;
  
  public static final int txt_product_code_desc = R.id.txt_product_code_desc;
  
  public static final int txt_product_name_desc = R.id.txt_product_name_desc;
  
  public static final int txt_product_specification_desc = R.id.txt_product_specification_desc;
  
  public static final int txt_production_qty_title = R.id.txt_production_qty_title;
  
  public static final int txt_qty = R.id.txt_qty;
  
  public static final int txt_query = R.id.txt_query;
  
  public static final int txt_reject = R.id.txt_reject;
  
  public static final int txt_sale_order_no = R.id.txt_sale_order_no;
  
  public static final int txt_save_desc = R.id.txt_save_desc;
  
  public static final int txt_save_reject = R.id.txt_save_reject;
  
  public static final int txt_save_sure = R.id.txt_save_sure;
  
  public static final int txt_save_title = R.id.txt_save_title;
  
  public static final int txt_sure = R.id.txt_sure;
  
  public static final int txt_task_order_no = R.id.txt_task_order_no;
  
  public static final int txt_title = R.id.txt_title;
  
  /**
   * txt_title_ and txt_type_ each have a scrap_qty entry plus _by_material, _by_others and
   * _by_process variants, four names per prefix. Adding a new variant means one new field per
   * prefix, each matching its R.id name.
   */
  public static final int txt_title_equipment = R.id.txt_title_equipment;
  
  public static final int txt_title_remarks = R.id.txt_title_remarks;
  
  public static final int txt_title_scrap_qty = R.id.txt_title_scrap_qty;
  
  public static final int txt_title_scrap_qty_by_material = R.id.txt_title_scrap_qty_by_material;
  
  public static final int txt_title_scrap_qty_by_others = R.id.txt_title_scrap_qty_by_others;
  
  public static final int txt_title_scrap_qty_by_process = R.id.txt_title_scrap_qty_by_process;
  
  public static final int txt_title_team = R.id.txt_title_team;
  
  public static final int txt_title_to_be_produced_qty = R.id.txt_title_to_be_produced_qty;
  
  public static final int txt_type_desc = R.id.txt_type_desc;
  
  public static final int txt_type_finish_qty = R.id.txt_type_finish_qty;
  
  public static final int txt_type_rework_qty = R.id.txt_type_rework_qty;
  
  public static final int txt_type_scrap_qty = R.id.txt_type_scrap_qty;
  
  public static final int txt_type_scrap_qty_by_material = R.id.txt_type_scrap_qty_by_material;
  
  public static final int txt_type_scrap_qty_by_others = R.id.txt_type_scrap_qty_by_others;
  
  public static final int txt_type_scrap_qty_by_process = R.id.txt_type_scrap_qty_by_process;
  
  public static final int txt_unit = R.id.txt_unit;
  
  public static final int txt_width = R.id.txt_width;
  
  public static final int unchecked = R.id.unchecked;
  
  public static final int uniform = R.id.uniform;
  
  public static final int unlabeled = R.id.unlabeled;
  
  public static final int up = R.id.up;
  
  /**
   * vfView, viewBorder and the view_tree_ fields are unrelated ints as far as this class shows.
   * Each initializer touches only its own R.id field.
   */
  public static final int vfView = R.id.vfView;
  
  public static final int video_line = R.id.video_line;
  
  public static final int viewBorder = R.id.viewBorder;
  
  public static final int viewPager = R.id.viewPager;
  
  public static final int view_hide = R.id.view_hide;
  
  public static final int view_offset_helper = R.id.view_offset_helper;
  
  public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
  
  public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
  
  public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
  
  /**
   * viewfinderView and viewfinder_view, like scrollView and scrollview, are two fields whose names
   * differ only in case and underscore. Each carries its own R.id value.
   */
  public static final int viewfinderView = R.id.viewfinderView;
  
  public static final int viewfinder_view = R.id.viewfinder_view;
  
  public static final int visible = R.id.visible;
  
  public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
  
  public static final int vp_blueprint_container = R.id.vp_blueprint_container;
  
  public static final int wrap = R.id.wrap;
  
  public static final int wrap_content = R.id.wrap_content;
  
  public static final int wrap_reverse = R.id.wrap_reverse;
  
  /**
   * year closes the alphabetically ordered run that began with
   * BaseQuickAdapter_databinding_support.
   */
  public static final int year = R.id.year;
  
  /**
   * A second run in ASCII order starts here, after year, so btn_base_info is not next to the
   * earlier btn_ fields. A name added here that already exists above is a duplicate field
   * declaration and will not compile, so check both runs before adding.
   */
  public static final int btn_base_info = R.id.btn_base_info;
  
  public static final int btn_clear = R.id.btn_clear;
  
  public static final int btn_confirm = R.id.btn_confirm;
  
  public static final int btn_drawing = R.id.btn_drawing;
  
  public static final int btn_pause = R.id.btn_pause;
  
  public static final int btn_save = R.id.btn_save;
  
  public static final int cdv_list_top = R.id.cdv_list_top;
  
  public static final int cl_right = R.id.cl_right;
  
  public static final int clayout_root_container = R.id.clayout_root_container;
  
  public static final int ctv_top_data = R.id.ctv_top_data;
  
  /**
   * The edt_ entries here cover finish_qty, remarks, rework_qty, scrap_qty and the three
   * scrap_qty_by_ variants. That is seven fields, which line up by suffix with the
   * layout_container_ and txt_type_ families.
   */
  public static final int edt_finish_qty = R.id.edt_finish_qty;
  
  public static final int edt_remarks = R.id.edt_remarks;
  
  public static final int edt_rework_qty = R.id.edt_rework_qty;
  
  public static final int edt_scrap_qty = R.id.edt_scrap_qty;
  
  public static final int edt_scrap_qty_by_material = R.id.edt_scrap_qty_by_material;
  
  public static final int edt_scrap_qty_by_others = R.id.edt_scrap_qty_by_others;
  
  public static final int edt_scrap_qty_by_process = R.id.edt_scrap_qty_by_process;
  
  public static final int img_close = R.id.img_close;
  
  public static final int layout_container_scrap_qty = R.id.layout_container_scrap_qty;
  
  public static final int layout_container_scrap_qty_by_material = R.id.layout_container_scrap_qty_by_material;
  
  public static final int layout_container_scrap_qty_by_others = R.id.layout_container_scrap_qty_by_others;
  
  public static final int layout_container_scrap_qty_by_process = R.id.layout_container_scrap_qty_by_process;
  
  public static final int layout_pause_container = R.id.layout_pause_container;
  
  public static final int layout_report_container = R.id.layout_report_container;
  
  public static final int prod_line_search_view = R.id.prod_line_search_view;
  
  /**
   * The ten reportHG_ fields use the same mixed-case HG spelling as the package name. Since the
   * names must match R.id exactly, that casing cannot be changed here alone.
   */
  public static final int reportHG_finish_qty_view = R.id.reportHG_finish_qty_view;
  
  public static final int reportHG_input_equipment_view = R.id.reportHG_input_equipment_view;
  
  public static final int reportHG_pre_process_no_view = R.id.reportHG_pre_process_no_view;
  
  public static final int reportHG_remarks_view = R.id.reportHG_remarks_view;
  
  public static final int reportHG_return_qty_view = R.id.reportHG_return_qty_view;
  
  public static final int reportHG_scr_qty_view = R.id.reportHG_scr_qty_view;
  
  public static final int reportHG_scrap_material_qty_view = R.id.reportHG_scrap_material_qty_view;
  
  public static final int reportHG_scrap_others_qty_view = R.id.reportHG_scrap_others_qty_view;
  
  public static final int reportHG_scrap_process_qty_view = R.id.reportHG_scrap_process_qty_view;
  
  public static final int reportHG_team_view = R.id.reportHG_team_view;
  
  public static final int reportHG_time_view = R.id.reportHG_time_view;
  
  public static final int rvl_remark = R.id.rvl_remark;
  
  public static final int shopfloor_search_view = R.id.shopfloor_search_view;
  
  public static final int switch_device_view = R.id.switch_device_view;
  
  public static final int switch_process_view = R.id.switch_process_view;
  
  public static final int switch_scan_view = R.id.switch_scan_view;
  
  /**
   * txt_equipment and txt_equipment_desc both sit in this block. Most other _desc names sit in the
   * first block, away from their base name.
   */
  public static final int txt_equipment = R.id.txt_equipment;
  
  public static final int txt_equipment_desc = R.id.txt_equipment_desc;
  
  public static final int txt_finish = R.id.txt_finish;
  
  public static final int txt_finish_time = R.id.txt_finish_time;
  
  public static final int txt_flow_card_no = R.id.txt_flow_card_no;
  
  public static final int txt_groups = R.id.txt_groups;
  
  public static final int txt_pause_reason = R.id.txt_pause_reason;
  
  public static final int txt_pause_time = R.id.txt_pause_time;
  
  public static final int txt_person = R.id.txt_person;
  
  public static final int txt_position_rework_qty = R.id.txt_position_rework_qty;
  
  public static final int txt_product_code = R.id.txt_product_code;
  
  public static final int txt_product_name = R.id.txt_product_name;
  
  /**
   * txt_product_specification is the last field. Its _desc counterpart,
   * txt_product_specification_desc, is in the first block next to txt_product_name_desc.
   */
  public static final int txt_product_specification = R.id.txt_product_specification;
}
