/*
 * Holds integer ids for the images this packing module uses, one public static final int per
 * image. Most fields get their value in the declaration, which makes them compile-time constants
 * that javac copies into every class that reads them. Three are blank finals set in the static
 * block at the end, so reads of those go through this class at run time and trigger its
 * initialization. The class is final and declares no instance members, so it is used only through
 * its static fields.
 */
package com.mimefen.module_packing;

/**
 * @描述 模块使用的图片资源 id
 */
public final class DrawableIds {
    /**
     * From here the values rise by one in declaration order, from 2131558400 up to 2131558482 on
     * business_unselect_icon. The three blank finals fill the slots 2131558448, 2131558453 and
     * 2131558477 in that run.
     */
    public static final int base_dialog_prompt_confirm_btn_normal
            = 2131558400;
    public static final int base_dialog_prompt_confirm_btn_select
            = 2131558401;
    /**
     * Like each field initialized in its declaration, this value is inlined where it is read.
     * Editing it has no effect on callers that are already compiled until they are recompiled too.
     */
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
    public static final int business_header_center_edit_icon
            = 2131558420;
    public static final int business_history = 2131558421;
    public static final int business_ic_add_image = 2131558422;
    public static final int business_ic_back_arrow = 2131558423;
    public static final int business_ic_company_address_horizontal
            = 2131558424;
    public static final int business_ic_company_address_vertical
            = 2131558425;
    public static final int business_ic_company_logo_bg_horizontal
            = 2131558426;
    public static final int business_ic_company_logo_bg_vertical
            = 2131558427;
    public static final int business_ic_company_logo_horizontal
            = 2131558428;
    /**
     * The run stays consecutive across the wrapped declarations above:
     * business_ic_company_logo_horizontal is 2131558428, and this field follows at 2131558429.
     */
    public static final int business_ic_delete = 2131558429;
    public static final int business_ic_drawing = 2131558430;
    public static final int business_ic_edit = 2131558431;
    public static final int business_ic_equipment = 2131558432;
    public static final int business_ic_info = 2131558433;
    public static final int business_ic_item_delete = 2131558434;
    public static final int business_ic_location = 2131558435;
    public static final int business_ic_material_spec_clear_search
            = 2131558436;
    public static final int business_ic_material_spec_dialog_arrow
            = 2131558437;
    public static final int business_ic_material_spec_dialog_delete
            = 2131558438;
    public static final int business_ic_material_spec_dialog_search
            = 2131558439;
    public static final int business_ic_material_spec_search
            = 2131558440;
    public static final int business_ic_phone = 2131558441;
    public static final int business_ic_popup_dialog_search
            = 2131558442;
    public static final int business_ic_search = 2131558443;
    public static final int business_icon_add_normal = 2131558444;
    public static final int business_icon_add_select = 2131558445;
    public static final int business_icon_back = 2131558446;
    public static final int business_icon_close = 2131558447;
    /**
     * Blank final whose value, 2131558448, comes from the static block; without that assignment
     * the class does not compile. Because it is not a constant expression, it cannot serve as a
     * switch case label, unlike its neighbours.
     */
    public static final int business_icon_data_empty;
    public static final int business_icon_date = 2131558449;
    public static final int business_icon_delete = 2131558450;
    public static final int business_icon_delete_normal = 2131558451;
    public static final int business_icon_delete_select = 2131558452;
    /**
     * Same blank-final pattern, assigned 2131558453 in the static block. It sits between
     * business_icon_delete_select at 2131558452 and business_icon_network_error at 2131558454.
     */
    public static final int business_icon_filter;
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
    /**
     * Blank final set to 2131558477 in the static block, between business_remark_delete_un at
     * 2131558476 and business_search_icon at 2131558478.
     */
    public static final int business_scan;
    public static final int business_search_icon = 2131558478;
    public static final int business_select_icon = 2131558479;
    public static final int business_shopfloor = 2131558480;
    public static final int business_team_groups_icon = 2131558481;
    public static final int business_unselect_icon = 2131558482;
    /**
     * The sequence jumps here: business_unselect_icon ends at 2131558482 and this field is
     * 2131558519, so no ids in between are listed in this class.
     */
    public static final int ic_launcher = 2131558519;
    /**
     * The packing_ic entries run from 2131558555 to 2131558557, and the scankit pair continues the
     * count at 2131558558 and 2131558559.
     */
    public static final int packing_ic_is_new = 2131558555;
    public static final int packing_ic_packing = 2131558556;
    public static final int packing_ic_print = 2131558557;
    public static final int scankit_back_mirroring = 2131558558;
    public static final int scankit_ic_photo = 2131558559;
    /**
     * Another gap follows 2131558559; the last two ids are 2131558565 and 2131558566.
     */
    public static final int ui_icon_success = 2131558565;
    public static final int ui_lettersidebar_anchor = 2131558566;

    static {
        // Runs once, when the class is initialized, so the three blank finals are set before
        // another class can read them. Each must be assigned exactly once here. Reading any of the
        // other fields does not start this block, because those reads are inlined.
        business_icon_data_empty = 2131558448;
        business_icon_filter = 2131558453;
        business_scan = 2131558477;
    }
}
