package app.report.columns;

/**
 * Style ids of the business library.
 */
public final class StyleRes {

    /**
     * Names must match entries in this package's R.style, or compilation fails.
     */
    public static final int business_scheme_delete_dialog = R.style.business_scheme_delete_dialog;
    public static final int BusinessTableItemStyle = R.style.BusinessTableItemStyle;
}
