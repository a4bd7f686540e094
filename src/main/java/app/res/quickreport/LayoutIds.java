package app.res.quickreport;

/**
 * Layout ids of the quick report record widgets, held as ints like the view ids.
 */
public final class LayoutIds {

    /**
     * The name must match a layout file in this package's R.layout.
     */
    public static final int quick_report_item_content_layout = R.layout.quick_report_item_content_layout;
}
