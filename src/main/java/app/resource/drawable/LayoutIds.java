package app.resource.drawable;

/**
 * Layout ids of the weld flow card edit screen.
 */
public final class LayoutIds {
    /**
     * The name must match a layout file in this package's R.layout.
     */
    public static final int weld_flowcard_hg_edit_activity = R.layout.weld_flowcard_hg_edit_activity;
}
