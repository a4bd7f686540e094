package com.ph.arch.lib.logan;

/**
 * Aliases for the R.style values of the log dialogs.
 */
public final class LoganStyles {

    /**
     * This holds the same id as R.style.logan_upload_dialog, so renaming the style means renaming
     * here too.
     */
    public static final int logan_upload_dialog = R.style.logan_upload_dialog;
}
