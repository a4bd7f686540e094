package app.report.columns.res;

/**
 * Style ids of the business tables used by the record lists.
 */
public final class BusinessStyles {

    /**
     * Fully qualified R, so the value comes from app.report.columns even though this class lives
     * in its res subpackage.
     */
    public static final int BusinessTableTitleWhiteStyle = app.report.columns.R.style.BusinessTableTitleWhiteStyle;
}
