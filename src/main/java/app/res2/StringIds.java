/*
 * Defines a table of 34 int constants whose values run consecutively from 2131623936 to
 * 2131623969, each one more than the previous in declaration order, with no duplicates. Two get
 * their value inline and the rest are assigned once in the static block.
 */
package app.res2;

public final class StringIds {
    public static final int finish_no_qty;
    public static final int finish_zero;
    /**
     * Only this field and ps_click_music have initializers, so they are compile-time constants
     * that javac copies into callers, which must be recompiled if either changes.
     */
    public static final int jdme_beep = 2131623938;
    public static final int no_permission;
    public static final int ps_click_music = 2131623940;
    public static final int report_fail;
    public static final int report_success;
    /**
     * The v3230NN fields follow the rule 2131623942 + NN, for example v323010 = 2131623952.
     */
    public static final int v323001;
    public static final int v323002;
    public static final int v323003;
    public static final int v323004;
    public static final int v323005;
    public static final int v323006;
    public static final int v323007;
    public static final int v323008;
    public static final int v323009;
    public static final int v323010;
    public static final int v323011;
    public static final int v323012;
    public static final int v323013;
    public static final int v323014;
    public static final int v323015;
    public static final int v323016;
    public static final int v323017;
    public static final int v323018;
    public static final int v323019;
    public static final int v323020;
    public static final int v323021;
    public static final int v323022;
    public static final int v323023;
    public static final int v323024;
    public static final int v323025;
    public static final int v323026;
    public static final int v323027;

    static {
        // Each blank final must be assigned exactly once here or compilation fails, and values
        // must skip 2131623938 and 2131623940, which the inline constants already hold.
        finish_no_qty = 2131623936;
        finish_zero = 2131623937;
        no_permission = 2131623939;
        report_fail = 2131623941;
        report_success = 2131623942;
        v323001 = 2131623943;
        v323002 = 2131623944;
        v323003 = 2131623945;
        v323004 = 2131623946;
        v323005 = 2131623947;
        v323006 = 2131623948;
        v323007 = 2131623949;
        v323008 = 2131623950;
        v323009 = 2131623951;
        v323010 = 2131623952;
        v323011 = 2131623953;
        v323012 = 2131623954;
        v323013 = 2131623955;
        v323014 = 2131623956;
        v323015 = 2131623957;
        v323016 = 2131623958;
        v323017 = 2131623959;
        v323018 = 2131623960;
        v323019 = 2131623961;
        v323020 = 2131623962;
        v323021 = 2131623963;
        v323022 = 2131623964;
        v323023 = 2131623965;
        v323024 = 2131623966;
        v323025 = 2131623967;
        v323026 = 2131623968;
        v323027 = 2131623969;
    }
}
