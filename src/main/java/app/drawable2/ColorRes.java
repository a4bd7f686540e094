package app.drawable2;

/**
 * Colour ids of the material flow card rows.
 */
public final class ColorRes {
    /**
     * Both names must still exist in this package's R.color, or this class stops compiling.
     */
    public static final int businessTVNormal = R.color.businessTVNormal;
    public static final int color_999999 = R.color.color_999999;
}
