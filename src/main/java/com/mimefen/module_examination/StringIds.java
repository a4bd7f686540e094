package com.mimefen.module_examination;

/** String ids the inspection list rows and headers use. */
public final class StringIds {
    public static final int business_detail_to_be_produced_qty = R.string.business_detail_to_be_produced_qty;
    /**
     * StringRes2 and HGExamStrings alias this same id from the same R class.
     */
    public static final int inspect_place_holder = R.string.inspect_place_holder;
}
