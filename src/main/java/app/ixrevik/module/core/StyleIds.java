package app.ixrevik.module.core;

/**
 * The R.style values of the heat-treatment dialogs.
 */
public final class StyleIds {
    /**
     * Alias for the person dialog style; its R.style entry must exist.
     */
    public static final int heat_treatment_person_custom_dialog = R.style.heat_treatment_person_custom_dialog;
}
