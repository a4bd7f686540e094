package app.module.ixrevik.res;

/**
 * The R.layout values of the heat-treatment person picker rows.
 */
public final class LayoutIds {
    /**
     * Same package-local R lookup as the other LayoutIds classes; names must match layout files.
     */
    public static final int heat_treatment_hg_select_person_item = R.layout.heat_treatment_hg_select_person_item;
}
