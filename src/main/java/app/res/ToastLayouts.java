/*
 * Re-exports eight R.layout ids as public static final ints. They cover the common dialog fragment
 * root, the loading and prompt-confirm dialogs, and the base toast layouts.
 */
package app.res;

/**
 * Aliases for the toast and dialog R.layout values, held as ints like the view ids.
 */
public final class ToastLayouts {

    public static final int base_common_dialogfragment_root_layout = R.layout.base_common_dialogfragment_root_layout;
    public static final int base_dialog_new_loading = R.layout.base_dialog_new_loading;
    public static final int base_prompt_confirm_dialog = R.layout.base_prompt_confirm_dialog;
    /**
     * The five base_toast layouts start here and run in name order.
     */
    public static final int base_toast_click_close = R.layout.base_toast_click_close;
    public static final int base_toast_close = R.layout.base_toast_close;
    public static final int base_toast_default = R.layout.base_toast_default;
    public static final int base_toast_icon = R.layout.base_toast_icon;
    public static final int base_toast_normal = R.layout.base_toast_normal;
}
