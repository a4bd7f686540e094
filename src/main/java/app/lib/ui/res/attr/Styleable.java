package app.lib.ui.res.attr;

/**
 * Aliases for the R.styleable values of the ui views.
 */
public final class Styleable {

    /**
     * The index below is a position in the TypedArray obtained with this array, and only there.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_tag_gravity = R.styleable.FlowLayout_tag_gravity;
}
