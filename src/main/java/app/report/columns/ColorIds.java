package app.report.columns;

/**
 * Colour ids of the business library.
 */
public final class ColorIds {

    /**
     * businessTVNormal is also aliased in app.drawable2.ColorRes, each through its own package's
     * R.
     */
    public static final int color_2599f8 = R.color.color_2599f8;
    public static final int color_333333 = R.color.color_333333;
    public static final int businessTVNormal = R.color.businessTVNormal;
}
