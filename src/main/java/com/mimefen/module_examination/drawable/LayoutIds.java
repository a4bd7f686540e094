package com.mimefen.module_examination.drawable;

import com.mimefen.module_examination.R;

/** Layout ids of the HG inspection screens and list rows. */
public final class LayoutIds {
    public static final int hg_exam_activity_exam_history_detail = R.layout.hg_exam_activity_exam_history_detail;
    public static final int hg_exam_activity_exam_history_list = R.layout.hg_exam_activity_exam_history_list;
    public static final int hg_exam_activity_exam_history_multiple_detail = R.layout.hg_exam_activity_exam_history_multiple_detail;
    public static final int hg_exam_item_exam_history_list_item = R.layout.hg_exam_item_exam_history_list_item;
    public static final int hg_exam_item_inspection_scheme = R.layout.hg_exam_item_inspection_scheme;
    public static final int hg_exam_item_no = R.layout.hg_exam_item_no;
    public static final int hg_exam_item_project_multiple = R.layout.hg_exam_item_project_multiple;
    public static final int hg_exam_layout_project_single_table_item = R.layout.hg_exam_layout_project_single_table_item;
}
