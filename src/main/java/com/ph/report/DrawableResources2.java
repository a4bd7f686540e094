/*
 * Maps image names to fixed int identifiers so that other code can refer to each image by a field
 * name. The class is final and has only static fields plus one static block. Values rise by one in
 * declaration order, with a few jumps. Two fields, business_cancel_pause and business_pause, have
 * no initializer and get their values in the static block at the end, so those two are set only
 * when the class is initialized.
 */
package com.ph.report;

/**
 * Image resource identifiers.
 */
public final class DrawableResources2 {
    /**
     * Fields with a literal initializer are compile-time constants, so javac copies their values
     * into any class that reads them. Changing a value here therefore takes effect only after
     * those callers are recompiled.
     */
    public static final int base_dialog_prompt_confirm_btn_normal = 0x7f0d0000;

    public static final int base_dialog_prompt_confirm_btn_select = 0x7f0d0001;

    public static final int base_ic_toast_error = 0x7f0d0002;

    public static final int base_ic_toast_success = 0x7f0d0003;

    public static final int business_base_info = 0x7f0d0004;

    public static final int business_bg_action_button = 0x7f0d0005;

    public static final int business_black_load_icon = 0x7f0d0006;

    public static final int business_calendar_gold = 0x7f0d0007;

    public static final int business_calendar_grey = 0x7f0d0008;

    public static final int business_calendar_white = 0x7f0d0009;

    /**
     * This is a blank final, so it is not a constant expression: it cannot be a switch case label,
     * and callers read it at run time instead of inlining it. The static block sets it to
     * 0x7f0d000a, the slot between business_calendar_white (0x7f0d0009) and business_close_icon
     * (0x7f0d000b).
     */
    public static final int business_cancel_pause;

    public static final int business_close_icon = 0x7f0d000b;

    public static final int business_device_icon = 0x7f0d000c;

    public static final int business_down_arrow_icon = 0x7f0d000d;

    public static final int business_drawing = 0x7f0d000e;

    public static final int business_dynamic_setting_icon = 0x7f0d000f;

    public static final int business_exchange = 0x7f0d0010;

    public static final int business_flow_card_pause = 0x7f0d0011;

    public static final int business_flow_card_today = 0x7f0d0012;

    public static final int business_flow_card_urgent = 0x7f0d0013;

    public static final int business_header_center_edit_icon = 0x7f0d0014;

    public static final int business_history = 0x7f0d0015;

    public static final int business_ic_add_image = 0x7f0d0016;

    public static final int business_ic_back_arrow = 0x7f0d0017;

    public static final int business_ic_company_address_horizontal = 0x7f0d0018;

    public static final int business_ic_company_address_vertical = 0x7f0d0019;

    public static final int business_ic_company_logo_bg_horizontal = 0x7f0d001a;

    public static final int business_ic_company_logo_bg_vertical = 0x7f0d001b;

    public static final int business_ic_company_logo_horizontal = 0x7f0d001c;

    public static final int business_ic_delete = 0x7f0d001d;

    public static final int business_ic_drawing = 0x7f0d001e;

    public static final int business_ic_edit = 0x7f0d001f;

    public static final int business_ic_equipment = 0x7f0d0020;

    public static final int business_ic_info = 0x7f0d0021;

    public static final int business_ic_item_delete = 0x7f0d0022;

    public static final int business_ic_location = 0x7f0d0023;

    public static final int business_ic_material_spec_clear_search = 0x7f0d0024;

    public static final int business_ic_material_spec_dialog_arrow = 0x7f0d0025;

    public static final int business_ic_material_spec_dialog_delete = 0x7f0d0026;

    public static final int business_ic_material_spec_dialog_search = 0x7f0d0027;

    public static final int business_ic_material_spec_search = 0x7f0d0028;

    public static final int business_ic_phone = 0x7f0d0029;

    public static final int business_ic_popup_dialog_search = 0x7f0d002a;

    public static final int business_ic_search = 0x7f0d002b;

    public static final int business_icon_add_normal = 0x7f0d002c;

    public static final int business_icon_add_select = 0x7f0d002d;

    public static final int business_icon_back = 0x7f0d002e;

    public static final int business_icon_close = 0x7f0d002f;

    public static final int business_icon_data_empty = 0x7f0d0030;

    public static final int business_icon_date = 0x7f0d0031;

    public static final int business_icon_delete = 0x7f0d0032;

    public static final int business_icon_delete_normal = 0x7f0d0033;

    public static final int business_icon_delete_select = 0x7f0d0034;

    public static final int business_icon_filter = 0x7f0d0035;

    public static final int business_icon_network_error = 0x7f0d0036;

    public static final int business_icon_packing = 0x7f0d0037;

    public static final int business_icon_print = 0x7f0d0038;

    public static final int business_icon_qr = 0x7f0d0039;

    public static final int business_icon_return = 0x7f0d003a;

    public static final int business_icon_scan_blue = 0x7f0d003b;

    public static final int business_icon_scan_white = 0x7f0d003c;

    public static final int business_icon_switch_green = 0x7f0d003d;

    public static final int business_icon_white_load_icon = 0x7f0d003e;

    public static final int business_icon_zhang = 0x7f0d003f;

    public static final int business_inspect_no = 0x7f0d0040;

    public static final int business_inspection_number = 0x7f0d0041;

    public static final int business_inspection_scheme = 0x7f0d0042;

    public static final int business_minus_icon = 0x7f0d0043;

    /**
     * Also a blank final, set to 0x7f0d0044 in the static block. That value falls between
     * business_minus_icon (0x7f0d0043) and business_plus_icon (0x7f0d0045), which keeps the run of
     * values unbroken.
     */
    public static final int business_pause;

    public static final int business_plus_icon = 0x7f0d0045;

    public static final int business_prod_line = 0x7f0d0046;

    public static final int business_progress_icon = 0x7f0d0047;

    public static final int business_publish_select_icon = 0x7f0d0048;

    public static final int business_publish_unselect_icon = 0x7f0d0049;

    public static final int business_remark_add = 0x7f0d004a;

    public static final int business_remark_delete = 0x7f0d004b;

    public static final int business_remark_delete_un = 0x7f0d004c;

    public static final int business_scan = 0x7f0d004d;

    public static final int business_search_icon = 0x7f0d004e;

    public static final int business_select_icon = 0x7f0d004f;

    public static final int business_shopfloor = 0x7f0d0050;

    public static final int business_team_groups_icon = 0x7f0d0051;

    public static final int business_unselect_icon = 0x7f0d0052;

    /**
     * The sequence jumps here from 0x7f0d0052 to 0x7f0d005a. The values in between belong to no
     * field of this class, so a lookup by one of them matches nothing here.
     */
    public static final int drawing_load_failed = 0x7f0d005a;

    public static final int drawing_loading = 0x7f0d005b;

    public static final int drawing_pdf = 0x7f0d005c;

    public static final int drawing_rate_icon = 0x7f0d005d;

    /**
     * The values jump again, from 0x7f0d005d to 0x7f0d009e.
     */
    public static final int scankit_back_mirroring = 0x7f0d009e;

    public static final int scankit_ic_photo = 0x7f0d009f;

    /**
     * 0x7f0d00a0 is skipped between scankit_ic_photo and this field.
     */
    public static final int tech_drawing_file_jpg = 0x7f0d00a1;

    public static final int tech_drawing_file_pdf = 0x7f0d00a2;

    public static final int tech_drawing_file_png = 0x7f0d00a3;

    public static final int tech_drawing_folder_icon = 0x7f0d00a4;

    public static final int ui_icon_success = 0x7f0d00a5;

    /**
     * This is the highest value in the class. Every field value lies between 0x7f0d0000 and
     * 0x7f0d00a6, and no two fields share a value.
     */
    public static final int ui_lettersidebar_anchor = 0x7f0d00a6;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // Java requires each blank static final to be assigned exactly once before class
        // initialization ends, so dropping or repeating either assignment fails to compile. The
        // two assignments read nothing else, so their order does not matter.
        business_cancel_pause = 0x7f0d000a;
        business_pause = 0x7f0d0044;
    }
}
