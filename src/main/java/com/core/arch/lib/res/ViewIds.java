/*
 * Holds fixed integer view ids as public static final fields, one per name; there are no methods,
 * and callers read the fields directly.
 */
package com.core.arch.lib.res;

/**
 * 存放app中使用的控件资源id
 */

public final class ViewIds {
    /**
     * The fields with literal initialisers are compile-time constants, so javac copies each value
     * into every class that reads it; a changed value only takes effect in user classes that are
     * recompiled. Because they are literals and not references to a generated R class, they do not
     * follow any regeneration of resource ids.
     */
    public static final int action_bar = 2131296303;
    public static final int action_bar_activity_content = 2131296304;
    public static final int action_bar_container = 2131296305;
    public static final int action_bar_root = 2131296306;
    public static final int action_bar_spinner = 2131296307;
    public static final int action_bar_subtitle = 2131296308;
    public static final int action_bar_title = 2131296309;
    public static final int action_container = 2131296310;
    public static final int action_context_bar = 2131296311;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296316;
    public static final int action_menu_presenter = 2131296317;
    public static final int action_mode_bar = 2131296318;
    public static final int action_mode_bar_stub = 2131296319;
    public static final int action_mode_close_button = 2131296320;
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    public static final int activity_chooser_view_content = 2131296323;
    public static final int add = 2131296324;
    public static final int alertTitle = 2131296325;
    public static final int async = 2131296340;
    public static final int blocking = 2131296352;
    public static final int bottom = 2131296353;
    public static final int buttonPanel = 2131296408;
    public static final int checkbox = 2131296420;
    public static final int chronometer = 2131296427;
    /**
     * Names run in alphabetical order and the values rise with them, though not one by one, so a
     * new entry's value cannot be worked out from its neighbours.
     */
    public static final int content = 2131296459;
    public static final int contentPanel = 2131296460;
    public static final int custom = 2131296467;
    public static final int customPanel = 2131296468;
    public static final int decor_content_parent = 2131296474;
    public static final int default_activity_button = 2131296475;
    public static final int edit_query = 2131296506;
    public static final int end = 2131296523;
    public static final int expand_activities_button = 2131296584;
    public static final int expanded_menu = 2131296586;
    public static final int forever = 2131296617;
    public static final int group_divider = 2131296627;
    public static final int home = 2131296632;
    public static final int icon = 2131296642;
    public static final int icon_group = 2131296644;
    public static final int image = 2131296661;
    /**
     * These two are declared blank and assigned in the static block below, so unlike the rest they
     * are not compile-time constants. They are read at run time, which triggers this class's
     * initialisation, and they cannot be used as switch case labels.
     */
    public static final int immersion_navigation_bar_view;
    public static final int immersion_status_bar_view;
    public static final int info = 2131296706;
    public static final int italic = 2131296738;
    public static final int left = 2131296822;
    public static final int line1 = 2131296826;
    public static final int line3 = 2131296827;
    public static final int listMode = 2131296828;
    public static final int list_item = 2131296829;
    public static final int message = 2131296919;
    public static final int multiply = 2131296926;
    public static final int none = 2131296930;
    public static final int normal = 2131296931;
    public static final int notification_background = 2131296932;
    public static final int notification_main_column = 2131296933;
    public static final int notification_main_column_container = 2131296934;
    public static final int parentPanel = 2131296954;
    public static final int progress_circular = 2131296987;
    public static final int progress_horizontal = 2131296988;
    public static final int radio = 2131297040;
    public static final int right = 2131297114;
    public static final int right_icon = 2131297115;
    public static final int right_side = 2131297117;
    public static final int screen = 2131297184;
    public static final int scrollIndicatorDown = 2131297186;
    public static final int scrollIndicatorUp = 2131297187;
    public static final int scrollView = 2131297188;
    public static final int search_badge = 2131297193;
    public static final int search_bar = 2131297194;
    public static final int search_button = 2131297195;
    public static final int search_close_btn = 2131297196;
    public static final int search_edit_frame = 2131297197;
    public static final int search_go_btn = 2131297199;
    public static final int search_mag_icon = 2131297200;
    public static final int search_plate = 2131297201;
    public static final int search_src_text = 2131297202;
    public static final int search_voice_btn = 2131297204;
    public static final int select_dialog_listview = 2131297208;
    public static final int shortcut = 2131297213;
    public static final int spacer = 2131297225;
    public static final int split_action_bar = 2131297227;
    public static final int src_atop = 2131297232;
    public static final int src_in = 2131297233;
    public static final int src_over = 2131297234;
    public static final int start = 2131297236;
    public static final int submenuarrow = 2131297245;
    public static final int submit_area = 2131297246;
    public static final int tabMode = 2131297253;
    public static final int tag_transition_group = 2131297271;
    public static final int tag_unhandled_key_event_manager = 2131297272;
    public static final int tag_unhandled_key_listeners = 2131297273;
    public static final int text = 2131297275;
    public static final int text2 = 2131297276;
    public static final int textSpacerNoButtons = 2131297277;
    public static final int textSpacerNoTitle = 2131297278;
    public static final int time = 2131297308;
    public static final int title = 2131297310;
    public static final int titleDividerNoCustom = 2131297311;
    public static final int title_template = 2131297316;
    public static final int top = 2131297319;
    public static final int topPanel = 2131297320;
    public static final int uniform = 2131297807;
    public static final int up = 2131297809;
    public static final int wrap_content = 2131297829;

    static {
        // Every blank static final must be assigned exactly once during class initialisation;
        // removing either assignment here is a compile error.
        immersion_navigation_bar_view = 2131296702;
        immersion_status_bar_view = 2131296703;
    }
}
