package com.ph.main;

/**
 * The styleable of the home row views (their head icon attribute).
 */
public final class PreferenceHelper {
    public static final int[] MainCommonItemViewWithSearchMember = R.styleable.MainCommonItemViewWithSearchMember;
    /**
     * Index of the icon attribute within the array above, used with TypedArray.
     */
    public static final int MainCommonItemViewWithSearchMember_icon = R.styleable.MainCommonItemViewWithSearchMember_icon;
}
