package app.report.work;

/**
 * Layout ids of the quick report keyboard screens, held as ints like the view ids.
 */
public final class LayoutIds {

    /**
     * Keyboard screen layouts; each name must match a layout resource in this package's R.
     */
    public static final int quick_report_activity_keyboard = R.layout.quick_report_activity_keyboard;
    public static final int quick_report_activity_keyboard_top = R.layout.quick_report_activity_keyboard_top;
}
