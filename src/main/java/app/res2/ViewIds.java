/*
 * Holds named int identifier constants and nothing else, with no methods and no mutable state.
 * Each value is written as a hex literal beginning 0x7F09, and the values mostly rise with the
 * names compared by character code: uppercase sorts before underscore, and underscore before
 * lowercase. For example, btnCancel (0x7F090064) comes before btn_cancel (0x7F090070). Every field
 * is a compile-time constant, so its value is folded into each referencing class when that class
 * is compiled. A changed value therefore reaches a caller only after the caller is rebuilt.
 * Nothing here maps an int back to its name.
 */
package app.res2;

/**
 * Declared final, so a subclass cannot add look-alike names. Other code stores and compares the
 * int values, not the names. Two similarly named constants are different keys whenever their
 * values differ.
 */
public final class ViewIds{
	/**
	 * The four BaseQuickAdapter_ constants hold the lowest values in the class and run from
	 * 0x7F090001 to 0x7F090004 with no gap. A range test from BaseQuickAdapter_databinding_support
	 * to BaseQuickAdapter_viewholder_support covers exactly these four.
	 */
	public static final int BaseQuickAdapter_databinding_support=0x7F090001;

	public static final int BaseQuickAdapter_dragging_support=0x7F090002;

	public static final int BaseQuickAdapter_swiping_support=0x7F090003;

	public static final int BaseQuickAdapter_viewholder_support=0x7F090004;

	/**
	 * The values jump from 0x7F090004 to 0x7F09000A here, so 0x7F090005 through 0x7F090009 have no
	 * name in this class. The three uppercase TAG_ names are consecutive at 0x0A, 0x0B and 0x0C in
	 * the low byte. They sort before the lowercase accessibility_ names because uppercase letters
	 * have lower character codes.
	 */
	public static final int TAG_PERMISSION_CLICK_OPERATE_CODE=0x7F09000A;

	public static final int TAG_PERMISSION_CLICK_SERVICE_CODE=0x7F09000B;

	public static final int TAG_SINGLE_CLICK_ID=0x7F09000C;

	public static final int accessibility_action_clickable_span=0x7F09000D;

	/**
	 * The accessibility_custom_action_ constants fill the gap-free block 0x7F09000E to 0x7F09002D,
	 * thirty-two values in all. Their order follows the text of the suffix, not its number: _1 is
	 * 0x7F09000F, then _10 to _19 take 0x7F090010 to 0x7F090019. So accessibility_custom_action_0
	 * + n matches suffix n only for n = 0 and n = 1. For n = 2 it gives 0x7F090010, which is _10.
	 */
	public static final int accessibility_custom_action_0=0x7F09000E;

	public static final int accessibility_custom_action_1=0x7F09000F;

	public static final int accessibility_custom_action_10=0x7F090010;

	public static final int accessibility_custom_action_11=0x7F090011;

	public static final int accessibility_custom_action_12=0x7F090012;

	public static final int accessibility_custom_action_13=0x7F090013;

	public static final int accessibility_custom_action_14=0x7F090014;

	public static final int accessibility_custom_action_15=0x7F090015;

	public static final int accessibility_custom_action_16=0x7F090016;

	public static final int accessibility_custom_action_17=0x7F090017;

	public static final int accessibility_custom_action_18=0x7F090018;

	public static final int accessibility_custom_action_19=0x7F090019;

	/**
	 * In text order _2 follows _19 and precedes _20, so it sits at 0x7F09001A, between 0x7F090019
	 * and 0x7F09001B.
	 */
	public static final int accessibility_custom_action_2=0x7F09001A;

	public static final int accessibility_custom_action_20=0x7F09001B;

	public static final int accessibility_custom_action_21=0x7F09001C;

	public static final int accessibility_custom_action_22=0x7F09001D;

	public static final int accessibility_custom_action_23=0x7F09001E;

	public static final int accessibility_custom_action_24=0x7F09001F;

	public static final int accessibility_custom_action_25=0x7F090020;

	public static final int accessibility_custom_action_26=0x7F090021;

	public static final int accessibility_custom_action_27=0x7F090022;

	public static final int accessibility_custom_action_28=0x7F090023;

	public static final int accessibility_custom_action_29=0x7F090024;

	/**
	 * In the same way, _3 lands at 0x7F090025, just after _29 (0x7F090024). The values _4 to _9
	 * come only after _31 (0x7F090027), at 0x7F090028 to 0x7F09002D.
	 */
	public static final int accessibility_custom_action_3=0x7F090025;

	public static final int accessibility_custom_action_30=0x7F090026;

	public static final int accessibility_custom_action_31=0x7F090027;

	public static final int accessibility_custom_action_4=0x7F090028;

	public static final int accessibility_custom_action_5=0x7F090029;

	public static final int accessibility_custom_action_6=0x7F09002A;

	public static final int accessibility_custom_action_7=0x7F09002B;

	public static final int accessibility_custom_action_8=0x7F09002C;

	public static final int accessibility_custom_action_9=0x7F09002D;

	/**
	 * action0 through alertTitle run without a gap from 0x7F09002E to 0x7F090045, twenty-four
	 * consecutive values. After alertTitle, 0x7F090046 and 0x7F090047 have no name here.
	 */
	public static final int action0=0x7F09002E;

	public static final int action_bar=0x7F09002F;

	public static final int action_bar_activity_content=0x7F090030;

	public static final int action_bar_container=0x7F090031;

	public static final int action_bar_root=0x7F090032;

	public static final int action_bar_spinner=0x7F090033;

	public static final int action_bar_subtitle=0x7F090034;

	public static final int action_bar_title=0x7F090035;

	public static final int action_container=0x7F090036;

	public static final int action_context_bar=0x7F090037;

	public static final int action_desc_tv=0x7F090038;

	public static final int action_divider=0x7F090039;

	public static final int action_image=0x7F09003A;

	public static final int action_item_iv=0x7F09003B;

	public static final int action_menu_divider=0x7F09003C;

	public static final int action_menu_presenter=0x7F09003D;

	public static final int action_mode_bar=0x7F09003E;

	public static final int action_mode_bar_stub=0x7F09003F;

	public static final int action_mode_close_button=0x7F090040;

	public static final int action_text=0x7F090041;

	public static final int actions=0x7F090042;

	public static final int activity_chooser_view_content=0x7F090043;

	public static final int add=0x7F090044;

	public static final int alertTitle=0x7F090045;

	public static final int anim_view=0x7F090048;

	public static final int app_bar=0x7F090049;

	public static final int arch_base_tool_bar_activity_parent=0x7F09004A;

	/**
	 * async (0x7F090054), attach_conetent_tv and auto (0x7F090056) are declared above the astv_
	 * block although their values are higher. From here to the astv_ block, source order and
	 * numeric order disagree. A table built by reading these fields top to bottom would need
	 * sorting before any ordered search.
	 */
	public static final int async=0x7F090054;

	public static final int attach_conetent_tv=0x7F090055;

	public static final int auto=0x7F090056;

	/**
	 * The nine astv_ constants are contiguous from 0x7F09004B to 0x7F090053. They fill exactly the
	 * span between arch_base_tool_bar_activity_parent (0x7F09004A) and async (0x7F090054). By
	 * character code "astv" precedes "async" because t comes before y, which matches their lower
	 * values even though they are declared later.
	 */
	public static final int astv_card_code=0x7F09004B;

	public static final int astv_card_no=0x7F09004C;

	public static final int astv_flow_card_count_finish_count=0x7F09004D;

	public static final int astv_person=0x7F09004E;

	public static final int astv_prod_batch_no=0x7F09004F;

	public static final int astv_prod_name=0x7F090050;

	public static final int astv_sale_order_no=0x7F090051;

	public static final int astv_source_card_no=0x7F090052;

	public static final int astv_spec=0x7F090053;

	/**
	 * From autoSubmitTextView at 0x7F090057, source order and numeric order agree again. The
	 * sequence resumes one above auto (0x7F090056).
	 */
	public static final int autoSubmitTextView=0x7F090057;

	public static final int auto_focus=0x7F090058;

	public static final int back_img=0x7F090059;

	public static final int back_img_in=0x7F09005A;

	public static final int back_layout=0x7F09005B;

	public static final int back_layout_landscape=0x7F09005C;

	public static final int barrier=0x7F09005D;

	public static final int baseline=0x7F09005E;

	/**
	 * blocking is 0x7F090060, so 0x7F09005F, between baseline and blocking, has no constant in
	 * this class.
	 */
	public static final int blocking=0x7F090060;

	public static final int bottom=0x7F090061;

	public static final int bottom_line=0x7F090062;

	public static final int bottom_nar_bar=0x7F090063;

	/**
	 * btnCancel (0x7F090064), btn_cancel (0x7F090070), tv_cancel (0x7F090442) and txt_cancel
	 * (0x7F0904F5) are four different values. Likewise btnOk, btn_confirm, tv_confirm and
	 * txt_confirm are 0x7F090066, 0x7F090077, 0x7F090451 and 0x7F0904FB. A comparison against one
	 * of these never matches another.
	 */
	public static final int btnCancel=0x7F090064;

	public static final int btnCheck=0x7F090065;

	public static final int btnOk=0x7F090066;

	public static final int btnSubmit=0x7F090067;

	/**
	 * The btn_ values are sparse: btn_cancel is 0x7F090070, btn_commit 0x7F090075 and btn_confirm
	 * 0x7F090077. The ints between them belong to no constant here, so one btn_ constant cannot be
	 * reached from another by counting.
	 */
	public static final int btn_cancel=0x7F090070;

	public static final int btn_commit=0x7F090075;

	public static final int btn_confirm=0x7F090077;

	public static final int btn_left=0x7F09007D;

	public static final int btn_operation=0x7F090081;

	public static final int btn_right_1=0x7F09008A;

	public static final int btn_right_2=0x7F09008B;

	public static final int btn_save=0x7F09008C;

	public static final int btn_show_origin=0x7F090091;

	public static final int btn_yes=0x7F090097;

	public static final int buttonPanel=0x7F090098;

	public static final int cameraScanCheck=0x7F090099;

	public static final int cancel_action=0x7F09009A;

	public static final int cb_original=0x7F09009D;

	public static final int center=0x7F09009F;

	public static final int checkbox=0x7F0900A4;

	public static final int checked=0x7F0900A5;

	public static final int chronometer=0x7F0900AB;

	/**
	 * cl_ and clayout_ are separate prefixes with separate values. For example, cl_root is
	 * 0x7F0900B2, while clayout_root is 0x7F0900BE and clayout_root_container is 0x7F0900BF.
	 */
	public static final int cl_container=0x7F0900AE;

	public static final int cl_permission_root=0x7F0900AF;

	public static final int cl_right=0x7F0900B1;

	public static final int cl_root=0x7F0900B2;

	public static final int classic=0x7F0900B5;

	public static final int clayout_btn_container=0x7F0900B6;

	public static final int clayout_company_name=0x7F0900B7;

	public static final int clayout_email=0x7F0900B9;

	public static final int clayout_input_container=0x7F0900BA;

	public static final int clayout_location=0x7F0900BB;

	public static final int clayout_phone=0x7F0900BC;

	public static final int clayout_root=0x7F0900BE;

	public static final int clayout_root_container=0x7F0900BF;

	public static final int clayout_top_container=0x7F0900C0;

	public static final int column=0x7F0900C5;

	public static final int column_reverse=0x7F0900C6;

	public static final int common_edit_view=0x7F0900C7;

	/**
	 * conetent_tv (0x7F0900C8), content_tv (0x7F0900D0) and tv_content (0x7F090453) are three
	 * distinct values. Each spelling is a real constant, so picking the wrong one still compiles
	 * and silently yields a different id.
	 */
	public static final int conetent_tv=0x7F0900C8;

	public static final int container=0x7F0900CA;

	public static final int content=0x7F0900CB;

	public static final int contentPanel=0x7F0900CC;

	public static final int content_container=0x7F0900CD;

	public static final int content_edt=0x7F0900CE;

	public static final int content_icon=0x7F0900CF;

	public static final int content_tv=0x7F0900D0;

	public static final int coordinator=0x7F0900D1;

	public static final int custom=0x7F0900D3;

	public static final int customPanel=0x7F0900D4;

	/**
	 * day (0x7F0900D5), hour (0x7F09017E), min (0x7F090299), month (0x7F09029B), second
	 * (0x7F0903B5) and year (0x7F090627) are spread far apart because the values follow name
	 * order. Code needing them as a set must list them explicitly.
	 */
	public static final int day=0x7F0900D5;

	public static final int decimal=0x7F0900D6;

	/**
	 * decode, decode_failed and decode_succeeded (0x7F0900D7 to 0x7F0900D9) differ from the
	 * scankit_decode trio (0x7F090394 to 0x7F090396). A received int that equals one set never
	 * equals the other.
	 */
	public static final int decode=0x7F0900D7;

	public static final int decode_failed=0x7F0900D8;

	public static final int decode_succeeded=0x7F0900D9;

	public static final int decor_content_parent=0x7F0900DA;

	public static final int default_activity_button=0x7F0900DB;

	public static final int design_bottom_sheet=0x7F0900DD;

	public static final int design_menu_item_action_area=0x7F0900DE;

	public static final int design_menu_item_action_area_stub=0x7F0900DF;

	public static final int design_menu_item_text=0x7F0900E0;

	public static final int design_navigation_view=0x7F0900E1;

	public static final int dialog_button=0x7F0900E2;

	public static final int dialog_content=0x7F0900E3;

	public static final int dialog_message=0x7F0900E4;

	public static final int dialog_negative=0x7F0900E5;

	public static final int dialog_positive=0x7F0900E6;

	public static final int dialog_sure_btn=0x7F0900E7;

	/**
	 * dialog_tilte (0x7F0900E8) and dialog_title (0x7F0900E9) are both declared and differ by one.
	 * Each must be used exactly as spelled, since either spelling compiles.
	 */
	public static final int dialog_tilte=0x7F0900E8;

	public static final int dialog_title=0x7F0900E9;

	/**
	 * edit_column jumps to 0x7F0900F5 from dialog_title at 0x7F0900E9, so 0x7F0900EA through
	 * 0x7F0900F4, eleven values, have no name here.
	 */
	public static final int edit_column=0x7F0900F5;

	public static final int edit_count=0x7F0900F6;

	public static final int edit_filter=0x7F0900F8;

	public static final int edit_query=0x7F0900FA;

	public static final int edt_content=0x7F0900FF;

	public static final int el_expand=0x7F09010A;

	public static final int end=0x7F09010B;

	public static final int end_padder=0x7F09010C;

	public static final int errorImage=0x7F09010F;

	/**
	 * The et_ constants are not evenly spaced. et_batch_no and et_bf_count are adjacent
	 * (0x7F090110, 0x7F090111), but et_content at 0x7F090114 skips two values, and et_qtf_count at
	 * 0x7F090126 follows et_lf_count at 0x7F09011F.
	 */
	public static final int et_batch_no=0x7F090110;

	public static final int et_bf_count=0x7F090111;

	public static final int et_content=0x7F090114;

	public static final int et_device=0x7F090117;

	public static final int et_fg_count=0x7F090118;

	public static final int et_finish_count=0x7F090119;

	public static final int et_finish_time=0x7F09011A;

	public static final int et_gf_count=0x7F09011C;

	public static final int et_lf_count=0x7F09011F;

	public static final int et_qtf_count=0x7F090126;

	public static final int et_remark=0x7F090127;

	public static final int et_search_person=0x7F090129;

	/**
	 * expand_activities_button at 0x7F090148 follows et_search_person at 0x7F090129. The thirty
	 * values from 0x7F09012A to 0x7F090147 carry no constant in this class.
	 */
	public static final int expand_activities_button=0x7F090148;

	public static final int expand_ib=0x7F090149;

	public static final int expanded_menu=0x7F09014A;

	public static final int fill=0x7F09014B;

	public static final int filled=0x7F09014E;

	public static final int fingerDragHelper=0x7F09014F;

	public static final int first_image=0x7F090150;

	public static final int fiv=0x7F090151;

	public static final int fixed=0x7F090152;

	public static final int flash_light_layout=0x7F090158;

	public static final int flash_light_ll=0x7F090159;

	public static final int flash_light_text=0x7F09015A;

	public static final int flayout_agreement_container=0x7F09015B;

	public static final int flayout_toolbar_left=0x7F09015E;

	public static final int flayout_top=0x7F09015F;

	public static final int flayout_web_container=0x7F090160;

	public static final int flex_end=0x7F090161;

	public static final int flex_start=0x7F090162;

	public static final int flush_btn=0x7F090164;

	public static final int flyt_content=0x7F090165;

	public static final int fm_center_progress_container=0x7F090166;

	public static final int fm_image_show_origin_container=0x7F090167;

	public static final int folder_list=0x7F090168;

	public static final int forever=0x7F090169;

	public static final int fragment_container=0x7F09016B;

	public static final int fragment_container_view_tag=0x7F09016C;

	/**
	 * gallery_Layout and gallery_Layout_landscape keep an uppercase L. Java names are case
	 * sensitive, so gallery_layout would not resolve against this class.
	 */
	public static final int gallery_Layout=0x7F09016D;

	public static final int gallery_Layout_landscape=0x7F09016E;

	public static final int ghost_view=0x7F09016F;

	public static final int glide_custom_view_target_tag=0x7F090170;

	public static final int gone=0x7F090171;

	public static final int grid=0x7F090172;

	public static final int group_divider=0x7F090173;

	public static final int guideline5=0x7F090175;

	public static final int gun_mask=0x7F090176;

	public static final int home=0x7F090178;

	public static final int hour=0x7F09017E;

	public static final int icon=0x7F090182;

	public static final int icon_camera=0x7F090183;

	public static final int icon_group=0x7F090184;

	public static final int icon_pda=0x7F090185;

	/**
	 * image sits at 0x7F090195, fifteen unnamed values after icon_pda (0x7F090185). image,
	 * image_icon (0x7F09019A), img_image (0x7F0901AE) and ivImage (0x7F0901E9) are four separate
	 * ids.
	 */
	public static final int image=0x7F090195;

	public static final int imageDescription=0x7F090196;

	public static final int imageTitle=0x7F090197;

	public static final int image_icon=0x7F09019A;

	public static final int imgCloseButton=0x7F09019B;

	public static final int img_barcode=0x7F09019D;

	public static final int img_btn=0x7F0901A0;

	public static final int img_btn_sound=0x7F0901A1;

	public static final int img_cancle=0x7F0901A2;

	public static final int img_close=0x7F0901A3;

	public static final int img_delete=0x7F0901A5;

	public static final int img_divider=0x7F0901A6;

	public static final int img_download=0x7F0901A7;

	public static final int img_flowcard_tag=0x7F0901AA;

	public static final int img_horizontal_divider=0x7F0901AC;

	public static final int img_icon=0x7F0901AD;

	public static final int img_image=0x7F0901AE;

	public static final int img_location=0x7F0901AF;

	public static final int img_phone=0x7F0901B2;

	public static final int img_search=0x7F0901B6;

	public static final int img_specification_delete=0x7F0901B8;

	public static final int img_specification_search=0x7F0901B9;

	public static final int img_vertical_divider=0x7F0901BD;

	/**
	 * The two immersion_ constants are adjacent, at 0x7F0901BE and 0x7F0901BF.
	 */
	public static final int immersion_navigation_bar_view=0x7F0901BE;

	public static final int immersion_status_bar_view=0x7F0901BF;

	public static final int info=0x7F0901C2;

	public static final int input_common_view=0x7F0901C7;

	public static final int input_content=0x7F0901C8;

	/**
	 * invisible at 0x7F0901E1 follows input_content at 0x7F0901C8. The twenty-four values from
	 * 0x7F0901C9 to 0x7F0901E0 have no name here.
	 */
	public static final int invisible=0x7F0901E1;

	public static final int italic=0x7F0901E2;

	public static final int item_touch_helper_previous_elevation=0x7F0901E6;

	/**
	 * ivEditor through ivScan are contiguous from 0x7F0901E7 to 0x7F0901EC, and iv_add continues
	 * at 0x7F0901ED because uppercase sorts before underscore. Similar pairs still differ: ivImage
	 * is 0x7F0901E9 and iv_icon is 0x7F0901FF.
	 */
	public static final int ivEditor=0x7F0901E7;

	public static final int ivFlash=0x7F0901E8;

	public static final int ivImage=0x7F0901E9;

	public static final int ivPicture=0x7F0901EA;

	public static final int ivPlay=0x7F0901EB;

	public static final int ivScan=0x7F0901EC;

	public static final int iv_add=0x7F0901ED;

	public static final int iv_back=0x7F0901EE;

	public static final int iv_bar_line=0x7F0901EF;

	public static final int iv_center_edit=0x7F0901F0;

	public static final int iv_close=0x7F0901F1;

	public static final int iv_del=0x7F0901F2;

	public static final int iv_delete=0x7F0901F3;

	public static final int iv_empty_icon=0x7F0901F7;

	public static final int iv_expand_img=0x7F0901FA;

	public static final int iv_hollow_btn_icon=0x7F0901FE;

	public static final int iv_icon=0x7F0901FF;

	public static final int iv_loading=0x7F090202;

	public static final int iv_play_back=0x7F090203;

	public static final int iv_play_fast=0x7F090204;

	public static final int iv_play_video=0x7F090205;

	public static final int iv_private_bar=0x7F090206;

	public static final int iv_publish=0x7F090207;

	public static final int iv_selected=0x7F090209;

	public static final int iv_user_bar=0x7F09020D;

	public static final int keyboard_top_btn_back=0x7F09020E;

	public static final int keyboard_top_tv_title=0x7F09020F;

	public static final int labeled=0x7F090210;

	public static final int largeLabel=0x7F090211;

	public static final int launch_product_query=0x7F090212;

	public static final int layout=0x7F090213;

	/**
	 * layout (0x7F090213) and layout_container (0x7F090218) are not adjacent. Among the layout_
	 * names, layout_edit and layout_empty are consecutive (0x7F090226, 0x7F090227), but
	 * layout_report jumps to 0x7F09022A.
	 */
	public static final int layout_container=0x7F090218;

	public static final int layout_delete=0x7F090224;

	public static final int layout_edit=0x7F090226;

	public static final int layout_empty=0x7F090227;

	public static final int layout_report=0x7F09022A;

	public static final int layout_root=0x7F09022E;

	public static final int layout_select=0x7F090230;

	public static final int left=0x7F090236;

	public static final int left_head_tv=0x7F090237;

	/**
	 * line1 (0x7F09023A) and line3 (0x7F09023B) are adjacent, and no line2 is declared. line1 + 1
	 * therefore equals line3.
	 */
	public static final int line=0x7F090239;

	public static final int line1=0x7F09023A;

	public static final int line3=0x7F09023B;

	public static final int listMode=0x7F09023C;

	public static final int list_item=0x7F09023D;

	/**
	 * The ll_ values skip often, for example from ll_add_remark at 0x7F090241 to ll_bottom at
	 * 0x7F090245. Offsets between ll_ constants carry no meaning.
	 */
	public static final int ll_add_remark=0x7F090241;

	public static final int ll_bottom=0x7F090245;

	public static final int ll_clear=0x7F090246;

	public static final int ll_close=0x7F090247;

	public static final int ll_content=0x7F09024A;

	public static final int ll_expand=0x7F09024E;

	public static final int ll_hollow_bg=0x7F090253;

	public static final int ll_item=0x7F090255;

	public static final int ll_permission=0x7F09025C;

	public static final int ll_play_menu=0x7F09025D;

	public static final int ll_private=0x7F09025E;

	public static final int ll_progress=0x7F090260;

	public static final int ll_publish=0x7F090261;

	public static final int ll_right_root=0x7F090264;

	public static final int ll_root=0x7F090265;

	public static final int ll_root_container=0x7F090266;

	public static final int ll_rv_title=0x7F090267;

	public static final int ll_save_content=0x7F090268;

	public static final int ll_scrap=0x7F090269;

	public static final int ll_select=0x7F09026A;

	public static final int ll_select_self_date=0x7F09026C;

	public static final int ll_sub_title=0x7F09026D;

	public static final int ll_top=0x7F090270;

	public static final int ll_user=0x7F090274;

	public static final int ll_year_page=0x7F090278;

	/**
	 * llayout_ is distinct from ll_. llayout_close is 0x7F09027A while ll_close is 0x7F090247, and
	 * llayout_content is 0x7F09027C while ll_content is 0x7F09024A.
	 */
	public static final int llayout_back=0x7F090279;

	public static final int llayout_close=0x7F09027A;

	public static final int llayout_container_search=0x7F09027B;

	public static final int llayout_content=0x7F09027C;

	public static final int llayout_content_container=0x7F09027D;

	public static final int llayout_right_icon_container=0x7F09027F;

	public static final int llayout_search_container=0x7F090281;

	public static final int llayout_title=0x7F090282;

	/**
	 * The three load_more_ constants run from 0x7F090283 to 0x7F090285. loading, loading_progress
	 * and loading_text continue the gap-free run to 0x7F090288.
	 */
	public static final int load_more_load_end_view=0x7F090283;

	public static final int load_more_load_fail_view=0x7F090284;

	public static final int load_more_loading_view=0x7F090285;

	public static final int loading=0x7F090286;

	public static final int loading_progress=0x7F090287;

	public static final int loading_text=0x7F090288;

	public static final int magical=0x7F09028D;

	public static final int manualSubmitTextView=0x7F09028E;

	public static final int masked=0x7F09028F;

	public static final int media_actions=0x7F090290;

	public static final int message=0x7F090297;

	public static final int middle=0x7F090298;

	public static final int min=0x7F090299;

	public static final int mini=0x7F09029A;

	public static final int month=0x7F09029B;

	public static final int mtrl_child_content_container=0x7F09029C;

	public static final int mtrl_internal_children_alpha_tag=0x7F09029D;

	public static final int multiply=0x7F09029E;

	public static final int music_seek_bar=0x7F09029F;

	public static final int navigation_header_container=0x7F0902A0;

	public static final int none=0x7F0902A2;

	public static final int normal=0x7F0902A3;

	public static final int notification_background=0x7F0902A4;

	public static final int notification_main_column=0x7F0902A5;

	public static final int notification_main_column_container=0x7F0902A6;

	public static final int nowrap=0x7F0902A7;

	public static final int nsv_root=0x7F0902A9;

	public static final int number=0x7F0902AB;

	public static final int off=0x7F0902AC;

	public static final int on=0x7F0902AD;

	/**
	 * options1, options2 and options3 are contiguous (0x7F0902AF to 0x7F0902B1), so options1 + k
	 * gives the next option for k from 0 to 2. optionspicker follows at 0x7F0902B2, so k = 3 lands
	 * on it rather than on an options4.
	 */
	public static final int options1=0x7F0902AF;

	public static final int options2=0x7F0902B0;

	public static final int options3=0x7F0902B1;

	public static final int optionspicker=0x7F0902B2;

	public static final int otherScanCheck=0x7F0902B3;

	public static final int outline=0x7F0902B4;

	public static final int outmost_container=0x7F0902B5;

	public static final int packed=0x7F0902B6;

	public static final int parallax=0x7F0902B8;

	public static final int parent=0x7F0902B9;

	public static final int parentPanel=0x7F0902BA;

	public static final int parent_matrix=0x7F0902BB;

	public static final int pb_progress=0x7F0902BC;

	public static final int percent=0x7F0902BF;

	public static final int pin=0x7F0902C1;

	public static final int popular=0x7F0902C2;

	public static final int preview_image=0x7F0902C3;

	public static final int preview_view=0x7F0902C4;

	/**
	 * progress jumps to 0x7F0902D9 from preview_view at 0x7F0902C4. The twenty values from
	 * 0x7F0902C5 to 0x7F0902D8 are unnamed here.
	 */
	public static final int progress=0x7F0902D9;

	public static final int progress_circular=0x7F0902DB;

	public static final int progress_horizontal=0x7F0902DC;

	public static final int progress_view=0x7F0902DD;

	public static final int proxy_et=0x7F0902DF;

	/**
	 * The sixteen ps_ constants fill 0x7F0902E0 to 0x7F0902EF without a gap and in name order.
	 * Within the block, ps_tv_select_num, ps_tv_selected and ps_tv_selected_word follow each other
	 * because the shorter common prefix sorts first.
	 */
	public static final int ps_complete_select=0x7F0902E0;

	public static final int ps_iv_arrow=0x7F0902E1;

	public static final int ps_iv_delete=0x7F0902E2;

	public static final int ps_iv_left_back=0x7F0902E3;

	public static final int ps_rl_album_bg=0x7F0902E4;

	public static final int ps_rl_album_click=0x7F0902E5;

	public static final int ps_tv_cancel=0x7F0902E6;

	public static final int ps_tv_complete=0x7F0902E7;

	public static final int ps_tv_editor=0x7F0902E8;

	public static final int ps_tv_photo=0x7F0902E9;

	public static final int ps_tv_preview=0x7F0902EA;

	public static final int ps_tv_select_num=0x7F0902EB;

	public static final int ps_tv_selected=0x7F0902EC;

	public static final int ps_tv_selected_word=0x7F0902ED;

	public static final int ps_tv_title=0x7F0902EE;

	public static final int ps_tv_video=0x7F0902EF;

	public static final int purchase_expand_ib=0x7F0902F1;

	/**
	 * quick_detail_toggle, quick_ll_commit and quick_ll_toggle take 0x7F0902F3 to 0x7F0902F5.
	 * quick_text_toggle, at 0x7F09030E, is not grouped with them because "text" sorts after every
	 * quick_report_ name.
	 */
	public static final int quick_detail_toggle=0x7F0902F3;

	public static final int quick_ll_commit=0x7F0902F4;

	public static final int quick_ll_toggle=0x7F0902F5;

	/**
	 * The twenty-four quick_report_ constants run without a gap from 0x7F0902F6 to 0x7F09030D,
	 * ordered by suffix text. quick_report_process (0x7F090301) precedes
	 * quick_report_process_number (0x7F090302) because the shorter name sorts first.
	 */
	public static final int quick_report_bf_num=0x7F0902F6;

	public static final int quick_report_cl_tool=0x7F0902F7;

	public static final int quick_report_completed_num=0x7F0902F8;

	public static final int quick_report_completed_time=0x7F0902F9;

	public static final int quick_report_device=0x7F0902FA;

	public static final int quick_report_flow_card=0x7F0902FB;

	public static final int quick_report_frame_list=0x7F0902FC;

	public static final int quick_report_gf_num=0x7F0902FD;

	public static final int quick_report_lf_num=0x7F0902FE;

	public static final int quick_report_other_num=0x7F0902FF;

	public static final int quick_report_person=0x7F090300;

	public static final int quick_report_process=0x7F090301;

	public static final int quick_report_process_number=0x7F090302;

	public static final int quick_report_product_batch_num=0x7F090303;

	public static final int quick_report_product_code=0x7F090304;

	public static final int quick_report_product_name=0x7F090305;

	public static final int quick_report_product_specifications=0x7F090306;

	public static final int quick_report_remark=0x7F090307;

	public static final int quick_report_report_dimension=0x7F090308;

	public static final int quick_report_reserved_batch_num=0x7F090309;

	public static final int quick_report_rework_num=0x7F09030A;

	public static final int quick_report_scan_ed_text=0x7F09030B;

	public static final int quick_report_team_person=0x7F09030C;

	public static final int quick_report_team_version=0x7F09030D;

	public static final int quick_text_toggle=0x7F09030E;

	public static final int quit=0x7F09030F;

	public static final int radio=0x7F090310;

	public static final int recycler=0x7F090316;

	public static final int recycler_view=0x7F090323;

	public static final int refresh_layout=0x7F090324;

	/**
	 * remark_id_01 to remark_id_16 are zero-padded, so text order and numeric order agree and the
	 * values run unbroken from 0x7F090325. remark_id_01 + (n - 1) equals remark_id_n for n from 1
	 * to 16. For example, n = 10 gives 0x7F090325 + 9 = 0x7F09032E, which is remark_id_10. This
	 * does not hold for the unpadded accessibility_custom_action_ block.
	 */
	public static final int remark_id_01=0x7F090325;

	public static final int remark_id_02=0x7F090326;

	public static final int remark_id_03=0x7F090327;

	public static final int remark_id_04=0x7F090328;

	public static final int remark_id_05=0x7F090329;

	public static final int remark_id_06=0x7F09032A;

	public static final int remark_id_07=0x7F09032B;

	public static final int remark_id_08=0x7F09032C;

	public static final int remark_id_09=0x7F09032D;

	public static final int remark_id_10=0x7F09032E;

	public static final int remark_id_11=0x7F09032F;

	public static final int remark_id_12=0x7F090330;

	public static final int remark_id_13=0x7F090331;

	public static final int remark_id_14=0x7F090332;

	public static final int remark_id_15=0x7F090333;

	public static final int remark_id_16=0x7F090334;

	/**
	 * report_finish_qty_view at 0x7F090340 follows remark_id_16 (0x7F090334) after eleven unnamed
	 * values. Inside this group 0x7F090345 is skipped between report_return_qty_view and
	 * report_scr_qty_view. Counting from report_finish_qty_view is therefore off by one from
	 * report_scr_qty_view onward.
	 */
	public static final int report_finish_qty_view=0x7F090340;

	public static final int report_input_equipment_view=0x7F090341;

	public static final int report_pre_process_no_view=0x7F090342;

	public static final int report_remarks_view=0x7F090343;

	public static final int report_return_qty_view=0x7F090344;

	public static final int report_scr_qty_view=0x7F090346;

	public static final int report_scrap_material_qty_view=0x7F090347;

	public static final int report_scrap_others_qty_view=0x7F090348;

	public static final int report_scrap_process_qty_view=0x7F090349;

	public static final int report_team_view=0x7F09034A;

	public static final int report_time_view=0x7F09034B;

	/**
	 * restart_preview and return_scan_result (0x7F09034C, 0x7F09034D) differ from
	 * scankit_restart_preview and scankit_return_scan_result (0x7F09039A, 0x7F09039B).
	 */
	public static final int restart_preview=0x7F09034C;

	public static final int return_scan_result=0x7F09034D;

	/**
	 * right is 0x7F09035A, so the twelve values from 0x7F09034E to 0x7F090359 have no name here.
	 */
	public static final int right=0x7F09035A;

	public static final int right_icon=0x7F09035B;

	public static final int right_side=0x7F09035D;

	public static final int rim=0x7F09035E;

	public static final int rl_confirm=0x7F090361;

	public static final int rl_title_bar=0x7F090362;

	public static final int rlayout_root=0x7F090365;

	/**
	 * rootView (0x7F090379) and rootViewBg (0x7F09037A) are adjacent. rootView, cl_root, ll_root,
	 * layout_root, rlayout_root and clayout_root are six different values.
	 */
	public static final int rootView=0x7F090379;

	public static final int rootViewBg=0x7F09037A;

	public static final int round_group=0x7F09037B;

	public static final int row=0x7F09037C;

	public static final int row_reverse=0x7F09037D;

	public static final int rv_person_list=0x7F09037E;

	public static final int rv_topbar=0x7F090382;

	public static final int rv_year=0x7F090384;

	public static final int rvl_remark=0x7F090385;

	/**
	 * save_image_matrix through save_scale_type form a gap-free run, 0x7F090386 to 0x7F09038A. The
	 * two save_layout_ names sit inside it because of text order.
	 */
	public static final int save_image_matrix=0x7F090386;

	public static final int save_layout_btn_container=0x7F090387;

	public static final int save_layout_root=0x7F090388;

	public static final int save_non_transition_alpha=0x7F090389;

	public static final int save_scale_type=0x7F09038A;

	/**
	 * scanLayout is 0x7F09038C, leaving 0x7F09038B unnamed. The capital L sorts it before
	 * scan_parent_view.
	 */
	public static final int scanLayout=0x7F09038C;

	public static final int scan_parent_view=0x7F09038D;

	public static final int scan_root_view=0x7F09038E;

	public static final int scan_title=0x7F09038F;

	public static final int scan_title_landscape=0x7F090390;

	public static final int scan_title_layout=0x7F090391;

	public static final int scan_view=0x7F090392;

	/**
	 * The twelve scankit_ constants run unbroken from 0x7F090393 to 0x7F09039E. Each one repeats
	 * an unprefixed name such as decode, quit or launch_product_query, but with its own value.
	 * title_scan and title_scan_level_two (0x7F090422, 0x7F090423) are separate from the
	 * scankit_title_scan_land pair.
	 */
	public static final int scankit_back_img_in_land=0x7F090393;

	public static final int scankit_decode=0x7F090394;

	public static final int scankit_decode_failed=0x7F090395;

	public static final int scankit_decode_succeeded=0x7F090396;

	public static final int scankit_img_btn_in_land=0x7F090397;

	public static final int scankit_launch_product_query=0x7F090398;

	public static final int scankit_quit=0x7F090399;

	public static final int scankit_restart_preview=0x7F09039A;

	public static final int scankit_return_scan_result=0x7F09039B;

	public static final int scankit_title_frame=0x7F09039C;

	public static final int scankit_title_scan_land=0x7F09039D;

	public static final int scankit_title_scan_land_level_two=0x7F09039E;

	public static final int scanner_edt=0x7F09039F;

	public static final int screen=0x7F0903A0;

	public static final int scrollIndicatorDown=0x7F0903A2;

	public static final int scrollIndicatorUp=0x7F0903A3;

	/**
	 * scrollView (0x7F0903A4) and scrollview (0x7F0903A8) differ only in letter case, yet they are
	 * separate constants four apart. scrollable (0x7F0903A7) falls between them because lowercase
	 * a sorts after V and before v.
	 */
	public static final int scrollView=0x7F0903A4;

	public static final int scrollable=0x7F0903A7;

	public static final int scrollview=0x7F0903A8;

	/**
	 * The search_ values skip 0x7F0903AE, between search_edit_frame and search_go_btn, and
	 * 0x7F0903B3, between search_src_text and search_voice_btn. Arithmetic across this group does
	 * not line up.
	 */
	public static final int search_badge=0x7F0903A9;

	public static final int search_bar=0x7F0903AA;

	public static final int search_button=0x7F0903AB;

	public static final int search_close_btn=0x7F0903AC;

	public static final int search_edit_frame=0x7F0903AD;

	public static final int search_go_btn=0x7F0903AF;

	public static final int search_mag_icon=0x7F0903B0;

	public static final int search_plate=0x7F0903B1;

	public static final int search_src_text=0x7F0903B2;

	public static final int search_voice_btn=0x7F0903B4;

	public static final int second=0x7F0903B5;

	public static final int select_click_area=0x7F0903B7;

	public static final int select_dialog_listview=0x7F0903B8;

	public static final int selected=0x7F0903B9;

	public static final int sh_progress_text=0x7F0903BA;

	public static final int sh_progress_view=0x7F0903BB;

	public static final int shortcut=0x7F0903BD;

	public static final int smallLabel=0x7F0903C1;

	public static final int snackbar_action=0x7F0903C2;

	public static final int snackbar_text=0x7F0903C3;

	public static final int space_around=0x7F0903C6;

	public static final int space_between=0x7F0903C7;

	public static final int space_evenly=0x7F0903C8;

	public static final int spacer=0x7F0903C9;

	public static final int special_effects_controller_view_tag=0x7F0903CA;

	public static final int split_action_bar=0x7F0903CB;

	public static final int spread=0x7F0903CE;

	public static final int spread_inside=0x7F0903CF;

	public static final int src_atop=0x7F0903D0;

	public static final int src_in=0x7F0903D1;

	public static final int src_over=0x7F0903D2;

	public static final int standard=0x7F0903D3;

	public static final int start=0x7F0903D4;

	public static final int static_view=0x7F0903D9;

	public static final int status_bar_latest_event_content=0x7F0903DA;

	public static final int status_view=0x7F0903DB;

	public static final int stretch=0x7F0903DC;

	public static final int submenuarrow=0x7F0903DD;

	public static final int submit_area=0x7F0903DE;

	public static final int support_container=0x7F0903DF;

	public static final int surfaceView=0x7F0903E0;

	public static final int tabMode=0x7F0903E5;

	/**
	 * The eight tag_ constants are contiguous from 0x7F0903F2 to 0x7F0903F9. text at 0x7F0903FB
	 * leaves 0x7F0903FA unnamed.
	 */
	public static final int tag_accessibility_actions=0x7F0903F2;

	public static final int tag_accessibility_clickable_spans=0x7F0903F3;

	public static final int tag_accessibility_heading=0x7F0903F4;

	public static final int tag_accessibility_pane_title=0x7F0903F5;

	public static final int tag_screen_reader_focusable=0x7F0903F6;

	public static final int tag_transition_group=0x7F0903F7;

	public static final int tag_unhandled_key_event_manager=0x7F0903F8;

	public static final int tag_unhandled_key_listeners=0x7F0903F9;

	public static final int text=0x7F0903FB;

	public static final int text2=0x7F0903FC;

	public static final int textSpacerNoButtons=0x7F0903FD;

	public static final int textSpacerNoTitle=0x7F0903FE;

	public static final int text_camera=0x7F090402;

	/**
	 * text_input_password_toggle is 0x7F090417. The twenty values after text_camera (0x7F090402)
	 * have no name here.
	 */
	public static final int text_input_password_toggle=0x7F090417;

	public static final int text_pda=0x7F090418;

	public static final int textinput_counter=0x7F090419;

	public static final int textinput_error=0x7F09041A;

	public static final int textinput_helper_text=0x7F09041B;

	public static final int time=0x7F09041C;

	public static final int timepicker=0x7F09041D;

	public static final int title=0x7F09041E;

	public static final int titleDividerNoCustom=0x7F09041F;

	public static final int title_bar=0x7F090420;

	public static final int title_bar_line=0x7F090421;

	public static final int title_scan=0x7F090422;

	public static final int title_scan_level_two=0x7F090423;

	public static final int title_template=0x7F090424;

	public static final int tool_bar=0x7F090426;

	public static final int top=0x7F090427;

	public static final int topPanel=0x7F090428;

	public static final int top_line=0x7F090429;

	public static final int top_status_bar=0x7F09042A;

	public static final int touch_outside=0x7F09042B;

	public static final int transition_current_scene=0x7F09042C;

	public static final int transition_layout_save=0x7F09042D;

	public static final int transition_position=0x7F09042E;

	public static final int transition_scene_layoutid_cache=0x7F09042F;

	public static final int transition_transform=0x7F090430;

	public static final int trl_table=0x7F090435;

	/**
	 * tv1 through tvTitle are contiguous, 0x7F090437 to 0x7F09043C, and tv_add continues at
	 * 0x7F09043D. The digit 1 sorts before B, and uppercase sorts before underscore.
	 */
	public static final int tv1=0x7F090437;

	public static final int tvBack=0x7F090438;

	public static final int tvCamera=0x7F090439;

	public static final int tvChangeMode=0x7F09043A;

	public static final int tvCheck=0x7F09043B;

	/**
	 * tvTitle (0x7F09043C), title (0x7F09041E), tv_title (0x7F0904CE), txt_title (0x7F0905D7) and
	 * dialog_title (0x7F0900E9) are five distinct ids.
	 */
	public static final int tvTitle=0x7F09043C;

	public static final int tv_add=0x7F09043D;

	public static final int tv_audio_name=0x7F09043F;

	public static final int tv_cancel=0x7F090442;

	public static final int tv_card_no=0x7F090444;

	public static final int tv_code=0x7F090449;

	public static final int tv_column_name=0x7F09044D;

	public static final int tv_column_name_last=0x7F09044E;

	public static final int tv_column_system=0x7F09044F;

	public static final int tv_column_user=0x7F090450;

	public static final int tv_confirm=0x7F090451;

	public static final int tv_content=0x7F090453;

	public static final int tv_copy_scheme=0x7F090455;

	public static final int tv_current_data_time=0x7F090457;

	public static final int tv_current_time=0x7F090458;

	public static final int tv_data_empty=0x7F090459;

	public static final int tv_date=0x7F09045A;

	public static final int tv_delete=0x7F09045B;

	public static final int tv_des=0x7F09045C;

	public static final int tv_duration=0x7F09045E;

	public static final int tv_edit_name=0x7F09045F;

	public static final int tv_empty_tip=0x7F090461;

	public static final int tv_filter=0x7F090468;

	public static final int tv_fix_scheme=0x7F09046A;

	public static final int tv_flow_card=0x7F09046C;

	public static final int tv_folder_name=0x7F09046F;

	public static final int tv_head_title=0x7F090470;

	public static final int tv_hint_content=0x7F090471;

	public static final int tv_hollow_btn_tip=0x7F090473;

	public static final int tv_indicator=0x7F090474;

	public static final int tv_manage_scheme=0x7F090478;

	public static final int tv_media_tag=0x7F090480;

	public static final int tv_must=0x7F090483;

	public static final int tv_name=0x7F090484;

	public static final int tv_operation=0x7F090487;

	public static final int tv_permission_message=0x7F09048C;

	public static final int tv_permission_title=0x7F09048D;

	public static final int tv_private_agreement=0x7F090491;

	public static final int tv_progress=0x7F09049D;

	public static final int tv_prompt=0x7F09049F;

	public static final int tv_publish_hints=0x7F0904A0;

	public static final int tv_recent_half_year=0x7F0904A2;

	public static final int tv_recent_year=0x7F0904A3;

	public static final int tv_report_count=0x7F0904A5;

	public static final int tv_report_submit=0x7F0904A8;

	public static final int tv_save_scheme=0x7F0904AE;

	public static final int tv_save_user=0x7F0904AF;

	/**
	 * tv_select_1 to tv_select_5 are contiguous from 0x7F0904B0, so tv_select_1 + (n - 1) is
	 * tv_select_n for n from 1 to 5. 0x7F0904B5 is then skipped before tv_select_end_date, so that
	 * arithmetic must stop at 5.
	 */
	public static final int tv_select_1=0x7F0904B0;

	public static final int tv_select_2=0x7F0904B1;

	public static final int tv_select_3=0x7F0904B2;

	public static final int tv_select_4=0x7F0904B3;

	public static final int tv_select_5=0x7F0904B4;

	/**
	 * tv_select_end_date (0x7F0904B6) comes before tv_select_start_date (0x7F0904B7) only because
	 * e sorts before s. The values imply no start-before-end order.
	 */
	public static final int tv_select_end_date=0x7F0904B6;

	public static final int tv_select_start_date=0x7F0904B7;

	public static final int tv_select_tag=0x7F0904B8;

	public static final int tv_serial_number=0x7F0904BB;

	public static final int tv_snack_message=0x7F0904BE;

	public static final int tv_swap=0x7F0904C8;

	public static final int tv_tip=0x7F0904CD;

	public static final int tv_title=0x7F0904CE;

	public static final int tv_total_duration=0x7F0904D1;

	public static final int tv_user=0x7F0904D5;

	public static final int tv_user_agreement=0x7F0904D6;

	public static final int tv_user_own=0x7F0904D7;

	public static final int tv_user_whole=0x7F0904D8;

	/**
	 * tv_year through tv_year_pre run unbroken from 0x7F0904E4 to 0x7F0904E7. tv_year_next
	 * precedes tv_year_pre by text order.
	 */
	public static final int tv_year=0x7F0904E4;

	public static final int tv_year_include=0x7F0904E5;

	public static final int tv_year_next=0x7F0904E6;

	public static final int tv_year_pre=0x7F0904E7;

	/**
	 * The txt_ values are sparse. txt_agree is 0x7F0904EA and txt_btn 0x7F0904F4, with nine
	 * unnamed values between them.
	 */
	public static final int txt_agree=0x7F0904EA;

	public static final int txt_btn=0x7F0904F4;

	public static final int txt_cancel=0x7F0904F5;

	public static final int txt_card_no=0x7F0904F7;

	public static final int txt_clear=0x7F0904F8;

	public static final int txt_code=0x7F0904F9;

	public static final int txt_company_name=0x7F0904FA;

	public static final int txt_confirm=0x7F0904FB;

	public static final int txt_content=0x7F0904FD;

	public static final int txt_content_text=0x7F0904FE;

	public static final int txt_desc=0x7F09050C;

	public static final int txt_desc_click=0x7F09050D;

	public static final int txt_desc_company_name=0x7F09050E;

	public static final int txt_desc_email=0x7F09050F;

	public static final int txt_desc_location=0x7F090510;

	public static final int txt_desc_phone=0x7F090511;

	public static final int txt_email=0x7F090524;

	public static final int txt_empty=0x7F090525;

	public static final int txt_exit_app=0x7F090530;

	public static final int txt_finish=0x7F090532;

	public static final int txt_groups=0x7F090544;

	public static final int txt_hint=0x7F090548;

	public static final int txt_img=0x7F09054A;

	public static final int txt_location=0x7F09054F;

	public static final int txt_look=0x7F090550;

	public static final int txt_member=0x7F09055B;

	public static final int txt_msg=0x7F09055F;

	public static final int txt_name=0x7F090563;

	public static final int txt_no=0x7F090564;

	public static final int txt_not_agree=0x7F090565;

	public static final int txt_phone=0x7F09056F;

	/**
	 * txt_qty at 0x7F09059D follows txt_phone at 0x7F09056F. The forty-five values from 0x7F090570
	 * to 0x7F09059C carry no constant in this class.
	 */
	public static final int txt_qty=0x7F09059D;

	public static final int txt_query=0x7F0905A1;

	public static final int txt_reject=0x7F0905A6;

	public static final int txt_save_desc=0x7F0905B4;

	public static final int txt_save_reject=0x7F0905B5;

	public static final int txt_save_sure=0x7F0905B6;

	public static final int txt_save_title=0x7F0905B7;

	public static final int txt_sure=0x7F0905CF;

	public static final int txt_title=0x7F0905D7;

	/**
	 * txt_unit at 0x7F090600 follows txt_title at 0x7F0905D7, skipping forty values.
	 */
	public static final int txt_unit=0x7F090600;

	public static final int txt_width=0x7F09060D;

	/**
	 * unchecked, uniform, unlabeled and up are contiguous from 0x7F09060E to 0x7F090611. checked
	 * (0x7F0900A5) and unchecked are unrelated values.
	 */
	public static final int unchecked=0x7F09060E;

	public static final int uniform=0x7F09060F;

	public static final int unlabeled=0x7F090610;

	public static final int up=0x7F090611;

	public static final int vfView=0x7F090614;

	public static final int video_line=0x7F090615;

	public static final int viewBorder=0x7F090616;

	public static final int viewPager=0x7F090617;

	public static final int view_hide=0x7F090619;

	public static final int view_offset_helper=0x7F09061A;

	/**
	 * The three view_tree_ constants are adjacent, 0x7F09061B to 0x7F09061D.
	 */
	public static final int view_tree_lifecycle_owner=0x7F09061B;

	public static final int view_tree_saved_state_registry_owner=0x7F09061C;

	public static final int view_tree_view_model_store_owner=0x7F09061D;

	/**
	 * viewfinderView (0x7F09061E) and viewfinder_view (0x7F09061F) are adjacent but distinct.
	 * Either spelling compiles, and each gives its own id.
	 */
	public static final int viewfinderView=0x7F09061E;

	public static final int viewfinder_view=0x7F09061F;

	public static final int visible=0x7F090620;

	public static final int visible_removing_fragment_view_tag=0x7F090621;

	public static final int wrap=0x7F090624;

	public static final int wrap_content=0x7F090625;

	public static final int wrap_reverse=0x7F090626;

	/**
	 * year, at 0x7F090627, is the highest value declared. The values span 0x7F090001 to
	 * 0x7F090627, so any int outside that span matches no constant here. Inside the span, many
	 * ints are unnamed as well.
	 */
	public static final int year=0x7F090627;
}
