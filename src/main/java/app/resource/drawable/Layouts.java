package app.resource.drawable;

/**
 * Layout ids of the weld flow card list screen.
 */
public final class Layouts {
    /**
     * Both names must match layout files in this package's R.layout.
     */
    public static final int weld_flowcard_hg_activity_weld_flow_card_table = R.layout.weld_flowcard_hg_activity_weld_flow_card_table;
    public static final int weld_flowcard_hg_flow_card_table_item = R.layout.weld_flowcard_hg_flow_card_table_item;
}
