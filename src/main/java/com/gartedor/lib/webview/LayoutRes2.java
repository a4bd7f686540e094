package com.gartedor.lib.webview;

/**
 * Aliases for the web view R.layout values, held as ints like the view ids.
 */
public final class LayoutRes2 {

    /**
     * Each value is copied from the generated R class when this class loads.
     */
    public static final int activity_pdf_view_layout = R.layout.activity_pdf_view_layout;
    public static final int web_activity_screen = R.layout.web_activity_screen;
    public static final int web_fragment_web_view = R.layout.web_fragment_web_view;
}
