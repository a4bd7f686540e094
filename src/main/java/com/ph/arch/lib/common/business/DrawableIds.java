/*
 * Holds named int ids as static final fields on a final class that has no methods or state beyond
 * them. Most are compile-time constants, which javac copies into every class that reads them, so a
 * changed number reaches those classes only when they are recompiled. business_icon_data_empty and
 * business_icon_network_error are instead set by the static block and read at run time.
 */
package com.ph.arch.lib.common.business;

public final class DrawableIds {

	public static final int base_dialog_prompt_confirm_btn_normal = 2131558400;

	public static final int base_dialog_prompt_confirm_btn_select = 2131558401;

	public static final int base_ic_toast_error = 2131558402;

	public static final int base_ic_toast_success = 2131558403;

	public static final int business_header_center_edit_icon = 2131558420;

	public static final int business_ic_back_arrow = 2131558423;

	public static final int business_ic_company_address_horizontal = 2131558424;

	public static final int business_ic_company_address_vertical = 2131558425;

	public static final int business_ic_company_logo_bg_horizontal = 2131558426;

	public static final int business_ic_company_logo_bg_vertical = 2131558427;

	public static final int business_ic_company_logo_horizontal = 2131558428;

	public static final int business_ic_info = 2131558433;

	public static final int business_ic_location = 2131558435;

	public static final int business_ic_phone = 2131558441;

	public static final int business_icon_back = 2131558446;

	/**
	 * A blank final, so it is not a constant expression and cannot be a switch label or annotation
	 * value; the static block gives it 2131558448, between business_icon_back 2131558446 and
	 * scankit_back_mirroring 2131558558.
	 */
	public static final int business_icon_data_empty;

	public static final int business_icon_network_error;

	public static final int scankit_back_mirroring = 2131558558;

	public static final int scankit_ic_photo = 2131558559;

	public static final int ui_icon_success = 2131558565;

	public static final int ui_lettersidebar_anchor = 2131558566;

	// These ids are assigned at class initialization rather than as compile-time constants.
	static {
		business_icon_data_empty = 2131558448;
		business_icon_network_error = 2131558454;
	}

}
