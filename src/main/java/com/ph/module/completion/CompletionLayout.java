/*
 * Re-exports the completion module's R.layout values as public static final ints of the same
 * names. Renaming or deleting one of these layouts means changing the matching line here.
 */
package com.ph.module.completion;

/**
 * Aliases for the completion R.layout values, held as ints like the view ids.
 */
public final class CompletionLayout {

    public static final int completion_activity_completion_main = R.layout.completion_activity_completion_main;
    public static final int completion_card_no_confirm_dialog = R.layout.completion_card_no_confirm_dialog;
    public static final int completion_view_by_flowcard = R.layout.completion_view_by_flowcard;
    public static final int completion_view_by_process = R.layout.completion_view_by_process;
    public static final int completion_view_flowcard_table_item = R.layout.completion_view_flowcard_table_item;
    public static final int completion_view_process_table_item = R.layout.completion_view_process_table_item;
}
