/*
 * Re-exports the business widgets' R.styleable attribute arrays and attribute indexes as public
 * static final fields. Each int[] is the attribute set a view passes to obtainStyledAttributes.
 * Each int named Array_attribute is the position of that attribute in the TypedArray returned for
 * the array with the same prefix. An index is only meaningful against a TypedArray obtained with
 * its own array.
 */
package app.report.columns;

/**
 * Styleable attribute arrays and indexes of the business library widgets.
 */
public final class StyleableRes {

    /**
     * Only the hint attribute of InputEditView is re-exported here.
     */
    public static final int[] InputEditView = R.styleable.InputEditView;
    public static final int InputEditView_input_edit_view_hint = R.styleable.InputEditView_input_edit_view_hint;
    /**
     * The integer and decimal limit indexes below read from a TypedArray obtained with this array.
     */
    public static final int[] InputNumberEditText = R.styleable.InputNumberEditText;
    public static final int InputNumberEditText_input_number_edittext_decimal_limit = R.styleable.InputNumberEditText_input_number_edittext_decimal_limit;
    public static final int InputNumberEditText_input_number_edittext_integer_limit = R.styleable.InputNumberEditText_input_number_edittext_integer_limit;
    /**
     * No attribute index of InputNumberParam is re-exported in this class, only the array.
     */
    public static final int[] InputNumberParam = R.styleable.InputNumberParam;
    /**
     * Seven CommonEditView indexes follow, and each is read against this array.
     */
    public static final int[] CommonEditView = R.styleable.CommonEditView;
    public static final int CommonEditView_search_decimal_limit = R.styleable.CommonEditView_search_decimal_limit;
    public static final int CommonEditView_search_head = R.styleable.CommonEditView_search_head;
    public static final int CommonEditView_search_hint = R.styleable.CommonEditView_search_hint;
    public static final int CommonEditView_search_input_num = R.styleable.CommonEditView_search_input_num;
    public static final int CommonEditView_search_input_num_type = R.styleable.CommonEditView_search_input_num_type;
    public static final int CommonEditView_search_integer_limit = R.styleable.CommonEditView_search_integer_limit;
    public static final int CommonEditView_search_max_length = R.styleable.CommonEditView_search_max_length;
    /**
     * Nine InputFilterParam indexes follow: hint, icon, five select tips numbered 1 to 5, text and
     * type.
     */
    public static final int[] InputFilterParam = R.styleable.InputFilterParam;
    public static final int InputFilterParam_hint = R.styleable.InputFilterParam_hint;
    public static final int InputFilterParam_icon = R.styleable.InputFilterParam_icon;
    public static final int InputFilterParam_select_tip_1 = R.styleable.InputFilterParam_select_tip_1;
    public static final int InputFilterParam_select_tip_2 = R.styleable.InputFilterParam_select_tip_2;
    public static final int InputFilterParam_select_tip_3 = R.styleable.InputFilterParam_select_tip_3;
    public static final int InputFilterParam_select_tip_4 = R.styleable.InputFilterParam_select_tip_4;
    public static final int InputFilterParam_select_tip_5 = R.styleable.InputFilterParam_select_tip_5;
    public static final int InputFilterParam_text = R.styleable.InputFilterParam_text;
    public static final int InputFilterParam_type = R.styleable.InputFilterParam_type;
    /**
     * RemarkViewLayout exposes only its text size style index.
     */
    public static final int[] RemarkViewLayout = R.styleable.RemarkViewLayout;
    public static final int RemarkViewLayout_text_size_style = R.styleable.RemarkViewLayout_text_size_style;
}
