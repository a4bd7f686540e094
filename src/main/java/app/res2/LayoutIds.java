package app.res2;

/**
 * Layout ids of the quick report record list, held as ints like the view ids.
 */
public final class LayoutIds {

    /**
     * The name must match a layout file in this package's R.layout.
     */
    public static final int quick_report_record_list_item_layout = R.layout.quick_report_record_list_item_layout;
}
