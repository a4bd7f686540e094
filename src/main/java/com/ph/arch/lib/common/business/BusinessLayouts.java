package com.ph.arch.lib.common.business;

/**
 * Layout ids of the common business screens and dialogs, read from R.
 */
public final class BusinessLayouts {

    public static final int activity_permission_handle = R.layout.activity_permission_handle;
    public static final int business_activity_about_horizontal = R.layout.business_activity_about_horizontal;
    public static final int business_activity_about_vertical = R.layout.business_activity_about_vertical;
    public static final int business_activity_keyboard = R.layout.business_activity_keyboard;
    public static final int business_activity_keyboard_top = R.layout.business_activity_keyboard_top;
    public static final int business_activity_private_user_agreement = R.layout.business_activity_private_user_agreement;
    public static final int business_activity_toolbar = R.layout.business_activity_toolbar;
    public static final int business_dialog_permission_detail = R.layout.business_dialog_permission_detail;
    public static final int business_dialog_permission_save_detail = R.layout.business_dialog_permission_save_detail;
    public static final int business_pda_activity_ui_toolbar = R.layout.business_pda_activity_ui_toolbar;
    public static final int business_permission_snackbar_top = R.layout.business_permission_snackbar_top;
    public static final int business_permission_snackbar_top_land = R.layout.business_permission_snackbar_top_land;
}
