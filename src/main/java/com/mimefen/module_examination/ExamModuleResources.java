/*
 * Holds int ids for the image resources of the examination module as public static final fields,
 * one name per id, with no methods. Most fields take their value in the declaration, so they are
 * constant variables that other classes copy into their own code at compile time. Seven are blank
 * finals filled in by the static block at the end, so other classes read those from this class at
 * run time, which first initialises it. ExamHgResources repeats every name and value here and adds
 * one more field.
 */
package com.mimefen.module_examination;

/**
 * Image resource ids used by the examination module.
 */
public final class ExamModuleResources {

    /**
     * Values begin at 2131558400 and mostly rise by one per field, but the fields are not kept in
     * value order and the run has gaps; no two fields in the class share a value, so a new entry
     * needs a number not already listed.
     */
    public static final int base_dialog_prompt_confirm_btn_normal = 2131558400;
    public static final int base_dialog_prompt_confirm_btn_select = 2131558401;

    public static final int base_ic_toast_error = 2131558402;
    public static final int base_ic_toast_success = 2131558403;

    public static final int business_base_info = 2131558404;
    public static final int business_bg_action_button = 2131558405;
    public static final int business_black_load_icon = 2131558406;
    public static final int business_calendar_gold = 2131558407;
    public static final int business_calendar_grey = 2131558408;
    public static final int business_calendar_white = 2131558409;
    public static final int business_cancel_pause = 2131558410;
    public static final int business_close_icon = 2131558411;
    public static final int business_device_icon = 2131558412;
    public static final int business_down_arrow_icon = 2131558413;
    public static final int business_drawing = 2131558414;
    public static final int business_dynamic_setting_icon = 2131558415;
    public static final int business_exchange = 2131558416;
    public static final int business_flow_card_pause = 2131558417;
    public static final int business_flow_card_today = 2131558418;
    public static final int business_flow_card_urgent = 2131558419;
    public static final int business_header_center_edit_icon = 2131558420;
    public static final int business_history = 2131558421;
    public static final int business_ic_add_image = 2131558422;
    public static final int business_ic_back_arrow = 2131558423;
    public static final int business_ic_company_address_horizontal = 2131558424;
    public static final int business_ic_company_address_vertical = 2131558425;
    public static final int business_ic_company_logo_bg_horizontal = 2131558426;
    public static final int business_ic_company_logo_bg_vertical = 2131558427;
    public static final int business_ic_company_logo_horizontal = 2131558428;
    public static final int business_ic_delete = 2131558429;
    /**
     * 2131558430, the number between business_ic_delete and this field, belongs to
     * business_ic_drawing a few lines down, so a field's position in the list does not reliably
     * give its value.
     */
    public static final int business_ic_edit = 2131558431;
    public static final int business_ic_equipment = 2131558432;
    public static final int business_ic_info = 2131558433;
    public static final int business_ic_item_delete = 2131558434;
    public static final int business_ic_location = 2131558435;
    public static final int business_ic_material_spec_clear_search = 2131558436;
    public static final int business_ic_material_spec_dialog_arrow = 2131558437;
    public static final int business_ic_material_spec_dialog_delete = 2131558438;
    public static final int business_ic_material_spec_dialog_search = 2131558439;
    public static final int business_ic_material_spec_search = 2131558440;
    public static final int business_ic_phone = 2131558441;
    public static final int business_ic_popup_dialog_search = 2131558442;
    public static final int business_ic_drawing = 2131558430;
    public static final int business_ic_search = 2131558443;
    public static final int business_icon_add_normal = 2131558444;
    public static final int business_icon_add_select = 2131558445;
    public static final int business_icon_back = 2131558446;
    /**
     * business_icon_close, two lines down, holds 2131558447, which falls between
     * business_icon_back and this value.
     */
    public static final int business_icon_data_empty = 2131558448;
    public static final int business_icon_date = 2131558449;
    public static final int business_icon_close = 2131558447;

    public static final int business_icon_delete = 2131558450;

    public static final int business_icon_delete_normal = 2131558451;
    public static final int business_icon_delete_select = 2131558452;
    public static final int business_icon_filter = 2131558453;
    public static final int business_icon_network_error = 2131558454;
    public static final int business_icon_packing = 2131558455;
    public static final int business_icon_print = 2131558456;
    public static final int business_icon_qr = 2131558457;
    public static final int business_icon_return = 2131558458;
    public static final int business_icon_scan_blue = 2131558459;
    public static final int business_icon_scan_white = 2131558460;
    public static final int business_icon_switch_green = 2131558461;
    public static final int business_icon_white_load_icon = 2131558462;
    public static final int business_icon_zhang = 2131558463;
    public static final int business_inspect_no = 2131558464;
    public static final int business_inspection_number = 2131558465;
    public static final int business_inspection_scheme = 2131558466;
    public static final int business_minus_icon = 2131558467;
    public static final int business_pause = 2131558468;
    public static final int business_plus_icon = 2131558469;
    public static final int business_prod_line = 2131558470;
    public static final int business_progress_icon = 2131558471;
    public static final int business_publish_select_icon = 2131558472;
    public static final int business_publish_unselect_icon = 2131558473;
    public static final int business_remark_add = 2131558474;
    public static final int business_remark_delete = 2131558475;
    public static final int business_remark_delete_un = 2131558476;
    public static final int business_scan = 2131558477;
    public static final int business_search_icon = 2131558478;
    public static final int business_select_icon = 2131558479;
    public static final int business_shopfloor = 2131558480;
    /**
     * Declared without a value and assigned 2131558481 in the static block, so it is not a
     * constant variable: unlike the fields around it, it cannot serve as a switch case label and
     * other classes do not inline it.
     */
    public static final int business_team_groups_icon;
    public static final int business_unselect_icon = 2131558482;

    /**
     * No field in this class holds 2131558483 through 2131558489; the list resumes at 2131558490.
     */
    public static final int drawing_load_failed = 2131558490;
    public static final int drawing_loading = 2131558491;
    public static final int drawing_pdf = 2131558492;
    public static final int drawing_rate_icon = 2131558493;

    /**
     * This group mixes inline constants with six of the seven blank finals set in the static
     * block; 2131558494, between the drawing ids and this one, is unused here but is
     * exam_base_info_hg_icon in ExamHgResources.
     */
    public static final int exam_check_dis_qualified;
    public static final int exam_check_qualified;
    public static final int exam_ic_head_pic;
    public static final int exam_ic_inspection_abandon;
    public static final int exam_ic_inspection_has_record = 2131558499;
    public static final int exam_ic_iqc_inspection_completed;
    public static final int exam_ic_search;
    public static final int exam_quality_inspection_qty_icon = 2131558502;

    /**
     * The numbering jumps from 2131558502 to 2131558519 here, and again to 2131558558 for the
     * scankit entries.
     */
    public static final int ic_launcher = 2131558519;
    public static final int ic_launcher_round = 2131558520;


    public static final int scankit_back_mirroring = 2131558558;
    public static final int scankit_ic_photo = 2131558559;

    /**
     * 2131558560 is skipped between the scankit ids and this one.
     */
    public static final int tech_drawing_file_jpg = 2131558561;
    public static final int tech_drawing_file_pdf = 2131558562;
    public static final int tech_drawing_file_png= 2131558563;

    public static final int tech_drawing_folder_icon = 2131558564;

    public static final int ui_icon_success = 2131558565;
    public static final int ui_lettersidebar_anchor = 2131558566;

    static {
        // Each of the seven blank finals above gets its only assignment here; Java requires a
        // static final without an initializer to be assigned exactly once in a static initializer,
        // so dropping or repeating a line stops compilation.
        business_team_groups_icon = 2131558481;
        exam_check_dis_qualified = 2131558495;
        exam_check_qualified = 2131558496;
        exam_ic_head_pic = 2131558497;
        exam_ic_inspection_abandon = 2131558498;
        exam_ic_iqc_inspection_completed = 2131558500;
        exam_ic_search = 2131558501;
    }

}
