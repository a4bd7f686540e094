/*
 * Maps image names to integer ids through static final int fields and has no methods, so callers
 * only read values. Most fields take a literal and are compile-time constants that javac copies
 * into each caller, so changing one needs those callers recompiled. Three fields are left blank
 * and are filled in by the static block at the end, so reads of them go through the field at run
 * time and first initialise the class. All ids share the upper half 0x7f0c and differ only in the
 * low half, which keeps every value distinct.
 */
package app.drawable2;

/**
 * Contains the image resource ids.
 */
public final class DrawableResources {

    /**
     * The first 83 fields, from this one down to business_unselect_icon, take consecutive values
     * 0x7f0c0000 through 0x7f0c0052 in declaration order. Any new entry must take an unused value,
     * since two fields sharing an id could not be told apart by code that compares ids.
     */
    public static final int base_dialog_prompt_confirm_btn_normal = 0x7f0c0000;

    public static final int base_dialog_prompt_confirm_btn_select = 0x7f0c0001;

    public static final int base_ic_toast_error = 0x7f0c0002;

    public static final int base_ic_toast_success = 0x7f0c0003;

    public static final int business_base_info = 0x7f0c0004;

    public static final int business_bg_action_button = 0x7f0c0005;

    public static final int business_black_load_icon = 0x7f0c0006;

    public static final int business_calendar_gold = 0x7f0c0007;

    public static final int business_calendar_grey = 0x7f0c0008;

    public static final int business_calendar_white = 0x7f0c0009;

    public static final int business_cancel_pause = 0x7f0c000a;

    public static final int business_close_icon = 0x7f0c000b;

    public static final int business_device_icon = 0x7f0c000c;

    public static final int business_down_arrow_icon = 0x7f0c000d;

    public static final int business_drawing = 0x7f0c000e;

    public static final int business_dynamic_setting_icon = 0x7f0c000f;

    public static final int business_exchange = 0x7f0c0010;

    public static final int business_flow_card_pause = 0x7f0c0011;

    public static final int business_flow_card_today = 0x7f0c0012;

    public static final int business_flow_card_urgent = 0x7f0c0013;

    public static final int business_header_center_edit_icon = 0x7f0c0014;

    public static final int business_history = 0x7f0c0015;

    public static final int business_ic_add_image = 0x7f0c0016;

    public static final int business_ic_back_arrow = 0x7f0c0017;

    public static final int business_ic_company_address_horizontal = 0x7f0c0018;

    public static final int business_ic_company_address_vertical = 0x7f0c0019;

    public static final int business_ic_company_logo_bg_horizontal = 0x7f0c001a;

    public static final int business_ic_company_logo_bg_vertical = 0x7f0c001b;

    public static final int business_ic_company_logo_horizontal = 0x7f0c001c;

    public static final int business_ic_delete = 0x7f0c001d;

    public static final int business_ic_drawing = 0x7f0c001e;

    public static final int business_ic_edit = 0x7f0c001f;

    public static final int business_ic_equipment = 0x7f0c0020;

    public static final int business_ic_info = 0x7f0c0021;

    public static final int business_ic_item_delete = 0x7f0c0022;

    public static final int business_ic_location = 0x7f0c0023;

    public static final int business_ic_material_spec_clear_search = 0x7f0c0024;

    public static final int business_ic_material_spec_dialog_arrow = 0x7f0c0025;

    public static final int business_ic_material_spec_dialog_delete = 0x7f0c0026;

    public static final int business_ic_material_spec_dialog_search = 0x7f0c0027;

    public static final int business_ic_material_spec_search = 0x7f0c0028;

    public static final int business_ic_phone = 0x7f0c0029;

    public static final int business_ic_popup_dialog_search = 0x7f0c002a;

    public static final int business_ic_search = 0x7f0c002b;

    public static final int business_icon_add_normal = 0x7f0c002c;

    public static final int business_icon_add_select = 0x7f0c002d;

    public static final int business_icon_back = 0x7f0c002e;

    public static final int business_icon_close = 0x7f0c002f;

    public static final int business_icon_data_empty = 0x7f0c0030;

    public static final int business_icon_date = 0x7f0c0031;

    public static final int business_icon_delete = 0x7f0c0032;

    public static final int business_icon_delete_normal = 0x7f0c0033;

    public static final int business_icon_delete_select = 0x7f0c0034;

    public static final int business_icon_filter = 0x7f0c0035;

    public static final int business_icon_network_error = 0x7f0c0036;

    public static final int business_icon_packing = 0x7f0c0037;

    public static final int business_icon_print = 0x7f0c0038;

    public static final int business_icon_qr = 0x7f0c0039;

    public static final int business_icon_return = 0x7f0c003a;

    public static final int business_icon_scan_blue = 0x7f0c003b;

    public static final int business_icon_scan_white = 0x7f0c003c;

    public static final int business_icon_switch_green = 0x7f0c003d;

    public static final int business_icon_white_load_icon = 0x7f0c003e;

    public static final int business_icon_zhang = 0x7f0c003f;

    public static final int business_inspect_no = 0x7f0c0040;

    public static final int business_inspection_number = 0x7f0c0041;

    public static final int business_inspection_scheme = 0x7f0c0042;

    public static final int business_minus_icon = 0x7f0c0043;

    public static final int business_pause = 0x7f0c0044;

    public static final int business_plus_icon = 0x7f0c0045;

    public static final int business_prod_line = 0x7f0c0046;

    public static final int business_progress_icon = 0x7f0c0047;

    public static final int business_publish_select_icon = 0x7f0c0048;

    public static final int business_publish_unselect_icon = 0x7f0c0049;

    public static final int business_remark_add = 0x7f0c004a;

    public static final int business_remark_delete = 0x7f0c004b;

    public static final int business_remark_delete_un = 0x7f0c004c;

    public static final int business_scan = 0x7f0c004d;

    public static final int business_search_icon = 0x7f0c004e;

    public static final int business_select_icon = 0x7f0c004f;

    public static final int business_shopfloor = 0x7f0c0050;

    public static final int business_team_groups_icon = 0x7f0c0051;

    /**
     * This is the last of the consecutive run, at 0x7f0c0052. The next value used in the class is
     * 0x7f0c0097, and no code here relies on the gap between them.
     */
    public static final int business_unselect_icon = 0x7f0c0052;

    /**
     * This field is declared blank. A static final field without an initializer must be assigned
     * exactly once in a static initializer, or the class fails to compile, so this field and the
     * two other blank ones below depend on the block at the end. Because it is not a constant, it
     * cannot serve as a switch case label or an annotation value.
     */
    public static final int material_flowcard_hg_clear_icon;

    public static final int material_flowcard_hg_giveup;

    /**
     * This one takes 0x7f0c0099 as a literal, between the blank fields' values 0x7f0c0098 and
     * 0x7f0c009a. The four material_flowcard_hg ids therefore run from 0x97 to 0x9a in the low
     * half.
     */
    public static final int material_flowcard_hg_search = 0x7f0c0099;

    public static final int material_flowcard_hg_unless_clear_icon;

    /**
     * The remaining four fields keep literal values in two adjacent pairs, 0x7f0c009e–0x7f0c009f
     * and 0x7f0c00a5–0x7f0c00a6, and none of them clashes with an earlier id.
     */
    public static final int scankit_back_mirroring = 0x7f0c009e;

    public static final int scankit_ic_photo = 0x7f0c009f;

    public static final int ui_icon_success = 0x7f0c00a5;

    public static final int ui_lettersidebar_anchor = 0x7f0c00a6;

    // Assigned here, so these three are not compile-time constants.
    static {
        // The block runs once, when the class is initialised, and before any read of these fields
        // returns. The order of the assignments does not matter, because no field here depends on
        // another.
        material_flowcard_hg_clear_icon = 0x7f0c0097;
        material_flowcard_hg_giveup = 0x7f0c0098;
        material_flowcard_hg_unless_clear_icon = 0x7f0c009a;
    }
}
