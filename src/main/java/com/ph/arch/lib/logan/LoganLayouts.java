package com.ph.arch.lib.logan;

/**
 * Aliases for the R.layout values of the log dialogs.
 */
public final class LoganLayouts {

    /**
     * Each value is read from R when the class loads and always equals the R.layout id of the same
     * name.
     */
    public static final int logan_dialog_upload_item = R.layout.logan_dialog_upload_item;
    public static final int logan_dialog_upload_log = R.layout.logan_dialog_upload_log;
}
