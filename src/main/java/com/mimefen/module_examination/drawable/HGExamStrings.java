package com.mimefen.module_examination.drawable;

import com.mimefen.module_examination.R;

/** Strings of the HG incoming inspection screens. */
public final class HGExamStrings {
    public static final int exam_toast_iqc_inspection_quantity_error = R.string.exam_toast_iqc_inspection_quantity_error;
    public static final int inspect_place_holder = R.string.inspect_place_holder;
}
