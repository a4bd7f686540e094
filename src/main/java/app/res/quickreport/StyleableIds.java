/*
 * Re-exports the quick report record content view's styleable array and three of its attribute
 * indexes.
 */
package app.res.quickreport;

/**
 * Styleable ids of the quick report record content view.
 */
public final class StyleableIds {

    /**
     * The head, expand-visible and expand-rotation indexes below read from a TypedArray obtained
     * with this array.
     */
    public static final int[] quick_report_RecordContentView = R.styleable.quick_report_RecordContentView;
    public static final int quick_report_RecordContentView_quick_report_rc_head = R.styleable.quick_report_RecordContentView_quick_report_rc_head;
    public static final int quick_report_RecordContentView_quick_report_rc_expand_visible = R.styleable.quick_report_RecordContentView_quick_report_rc_expand_visible;
    public static final int quick_report_RecordContentView_quick_report_rc_expand_rotation = R.styleable.quick_report_RecordContentView_quick_report_rc_expand_rotation;
}
