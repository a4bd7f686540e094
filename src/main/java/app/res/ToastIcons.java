/*
 * Holds drawable ids for a confirm button's normal and selected states and for error and success
 * toast icons, each copied from its R.drawable entry.
 */
package app.res;

public final class ToastIcons {

    public static final int base_dialog_prompt_confirm_btn_normal = R.drawable.base_dialog_prompt_confirm_btn_normal;
    public static final int base_dialog_prompt_confirm_btn_select = R.drawable.base_dialog_prompt_confirm_btn_select;
    public static final int base_ic_toast_error = R.drawable.base_ic_toast_error;
    public static final int base_ic_toast_success = R.drawable.base_ic_toast_success;
}
