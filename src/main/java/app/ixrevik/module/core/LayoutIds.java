package app.ixrevik.module.core;

/**
 * The R.layout values of the heat-treatment detail rows and person picker.
 */
public final class LayoutIds {
    /**
     * Values come from this package's R.layout; renaming a layout file fails compilation here.
     */
    public static final int heat_treatment_hg_detail_table_item = R.layout.heat_treatment_hg_detail_table_item;
    public static final int heat_treatment_hg_select_person_dialog = R.layout.heat_treatment_hg_select_person_dialog;
}
