package com.mimefen.module_examination;

/** Colour ids the inspection rows use. */
public final class ColorRes {
    /**
     * Each id is read from R when this class loads.
     */
    public static final int businessTVNormal = R.color.businessTVNormal;
    public static final int colorBlue = R.color.colorBlue;
    public static final int colorRed = R.color.colorRed;
}
