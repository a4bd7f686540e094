package app.arch.base.lib.common;

/**
 * Aliases for the dialog R.style values, held as ints like the view ids.
 */
public final class Styles {

    /**
     * Each alias must keep the exact name of its R.style entry; removing or renaming that style
     * breaks compilation of this class.
     */
    public static final int CommonDialogFragmentLeftAnim = R.style.CommonDialogFragmentLeftAnim;
    public static final int CommonDialogFragmentRightAnim = R.style.CommonDialogFragmentRightAnim;
    public static final int CommonDialogFragmentTopAnim = R.style.CommonDialogFragmentTopAnim;
    public static final int CommonDialogFragmentBottomAnim = R.style.CommonDialogFragmentBottomAnim;
    public static final int CommonDialogFragmentTranslucentDialog = R.style.CommonDialogFragmentTranslucentDialog;
}
