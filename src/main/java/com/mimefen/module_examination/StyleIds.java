/*
 * Holds the inspection dialogs' style resource ids under names matching their R.style entries, so
 * they can be looked up in one place.
 */
package com.mimefen.module_examination;

/** Style ids of the inspection dialogs. */
public final class StyleIds {
    public static final int LibShowingAlertDialog = R.style.LibShowingAlertDialog;
    public static final int RecordNumberValueDialogStyle = R.style.RecordNumberValueDialogStyle;
    public static final int exam_custom_dialog = R.style.exam_custom_dialog;
}
