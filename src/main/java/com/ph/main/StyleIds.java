package com.ph.main;

/**
 * The R.style values of the home screens.
 */
public final class StyleIds {
    /**
     * Must keep the same name as the style in R.style, or this will not compile.
     */
    public static final int LeftSettingDialog = R.style.LeftSettingDialog;
}
