/*
 * Holds a fixed table of int constants, one per icon or image name, grouped by name prefix (base,
 * business, completion, scankit, ui). Most are plain compile-time constants. Three completion
 * entries are blank finals filled in the static initializer, so callers read their values from
 * this class at run time rather than embedding them. Nothing here changes after class
 * initialization.
 */
package com.ph.module.completion;

/**
 * Only static fields. Every value is distinct, and the numbers rise in the same order as the
 * fields are listed.
 */
public final class CompletionDrawableIds {
    /**
     * From here to business_unselect_icon the values run consecutively, from 2131558400 up to
     * 2131558482, one step per line.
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
    public static final int business_ic_drawing = 2131558430;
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
    public static final int business_ic_search = 2131558443;
    public static final int business_icon_add_normal = 2131558444;
    public static final int business_icon_add_select = 2131558445;
    public static final int business_icon_back = 2131558446;
    public static final int business_icon_close = 2131558447;
    public static final int business_icon_data_empty = 2131558448;
    public static final int business_icon_date = 2131558449;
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
    public static final int business_team_groups_icon = 2131558481;
    public static final int business_unselect_icon = 2131558482;
    /**
     * Skips 2131558483. The previous entry is 2131558482, so this group starts at 2131558484 and
     * counts up by one through completion_ic_stop at 2131558489.
     */
    public static final int completion_close_icon = 2131558484;
    /**
     * Blank final with no initializer here; the static block assigns it. Because it is not a
     * constant expression, other classes load this class and read the field instead of embedding
     * the number, and the field cannot serve as a switch case label.
     */
    public static final int completion_ic_end_piece;
    public static final int completion_ic_operation_complete = 2131558486;
    public static final int completion_ic_operation_not_complete = 2131558487;
    /**
     * Like completion_ic_end_piece, this is assigned later in the static block. Its value
     * 2131558488 follows 2131558487 on the inline entry above it.
     */
    public static final int completion_ic_status_completion;
    public static final int completion_ic_stop;
    /**
     * Numbering jumps from 2131558489 to 2131558558 here, so no values between the completion and
     * scankit groups are defined in this class.
     */
    public static final int scankit_back_mirroring = 2131558558;
    public static final int scankit_ic_photo = 2131558559;
    /**
     * Another jump, from 2131558559 to 2131558565; the last two entries are consecutive.
     */
    public static final int ui_icon_success = 2131558565;
    public static final int ui_lettersidebar_anchor = 2131558566;

    static {
        // Each blank final above must be assigned exactly once in this block, or compilation
        // fails. These three assignments keep the completion numbering contiguous from 2131558484
        // to 2131558489.
        completion_ic_end_piece = 2131558485;
        completion_ic_status_completion = 2131558488;
        completion_ic_stop = 2131558489;
    }
}
