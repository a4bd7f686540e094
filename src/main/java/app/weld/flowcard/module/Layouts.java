package app.weld.flowcard.module;

/**
 * Layout ids of the weld flow card lists.
 */
public final class Layouts {
    /**
     * Names must match layout files in this package's R.layout.
     */
    public static final int item_content = R.layout.item_content;
    public static final int item_header = R.layout.item_header;
    public static final int weld_flowcard_hg_select_person_item = R.layout.weld_flowcard_hg_select_person_item;
}
