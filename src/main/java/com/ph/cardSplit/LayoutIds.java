package com.ph.cardSplit;

/**
 * Aliases for the flow-card split R.layout values, held as ints like the view ids.
 */
public final class LayoutIds {

    /**
     * Each field copies the R.layout id of the same name, so renaming a layout file means renaming
     * its field too.
     */
    public static final int split_card_card_list = R.layout.split_card_card_list;
    public static final int split_card_card_list_table_item = R.layout.split_card_card_list_table_item;
    public static final int split_card_process_list = R.layout.split_card_process_list;
    public static final int split_card_view_process_item = R.layout.split_card_view_process_item;
}
