package app.resource.drawable;

/**
 * Drawable ids of the weld flow card edit screen.
 */
public final class DrawableIds {
    public static final int weld_flowcard_icon_add = R.drawable.weld_flowcard_icon_add;
}
