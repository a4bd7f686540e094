package app.lib.business.res;

/**
 * Style ids of the report record tables (column titles).
 */
public final class ReportColumnStyles {

    /**
     * Resolved through this package's R; BusinessStyles resolves the same name through
     * app.report.columns.R.
     */
    public static final int BusinessTableTitleWhiteStyle = R.style.BusinessTableTitleWhiteStyle;
}
