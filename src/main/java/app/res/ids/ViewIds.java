/*
 * Maps names to int identifiers as public static final fields of a final class with no methods.
 * Most fields carry inline constant values that are copied into reading classes at compile time.
 * Twelve are blank finals that the static block fills in at class initialization, so readers fetch
 * those from this class at run time. Values climb strictly from top to bottom, the static-block
 * values fit into that order, and each value appears once.
 */
package app.res.ids;

/**
 * Only static fields; being final, the class cannot be subclassed to hide any of them.
 */
public final class ViewIds {
    /**
     * The 33 accessibility_* entries take consecutive values 2131296269 to 2131296301.
     */
    public static final int accessibility_action_clickable_span = 2131296269;
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    /**
     * _10 comes directly after _1 (2131296272 after 2131296271) because a name sorts before any
     * longer name that starts with it.
     */
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    /**
     * Names sort as strings, not as numbers, so _2 comes after _19 (2131296281) and gets
     * 2131296282, one more than _19 and one less than _20.
     */
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * Values skip 2131296302 between the last accessibility entry and action_bar, so neighbouring
     * names need not differ by one.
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
    public static final int checked = 2131296421;
    public static final int chronometer = 2131296427;
    public static final int content = 2131296459;
    public static final int contentPanel = 2131296460;
    public static final int custom = 2131296467;
    public static final int customPanel = 2131296468;
    public static final int decor_content_parent = 2131296474;
    public static final int default_activity_button = 2131296475;
    public static final int dialog_button = 2131296482;
    public static final int edit_query = 2131296506;
    public static final int end = 2131296523;
    public static final int expand_activities_button = 2131296584;
    public static final int expanded_menu = 2131296586;
    public static final int forever = 2131296617;
    public static final int fragment_container_view_tag = 2131296620;
    public static final int gone = 2131296625;
    public static final int group_divider = 2131296627;
    public static final int home = 2131296632;
    public static final int icon = 2131296642;
    public static final int icon_group = 2131296644;
    public static final int image = 2131296661;
    public static final int img_divider = 2131296678;
    /**
     * Blank final set to 2131296701 in the static block, between img_divider (2131296678) and info
     * (2131296706).
     */
    public static final int img_vertical_divider;
    public static final int info = 2131296706;
    public static final int invisible = 2131296737;
    public static final int italic = 2131296738;
    public static final int iv_error_divider = 2131296761;
    /**
     * layout_content, layout_download_failed and layout_update are blank finals; their
     * static-block values 2131296800, 2131296805 and 2131296821 all fall between iv_error_divider
     * (2131296761) and left (2131296822).
     */
    public static final int layout_content;
    public static final int layout_download_failed;
    public static final int layout_update;
    public static final int left = 2131296822;
    public static final int line1 = 2131296826;
    public static final int line3 = 2131296827;
    public static final int listMode = 2131296828;
    public static final int list_item = 2131296829;
    public static final int llayout_content_container = 2131296893;
    public static final int message = 2131296919;
    public static final int multiply = 2131296926;
    public static final int none = 2131296930;
    public static final int normal = 2131296931;
    public static final int notification_background = 2131296932;
    public static final int notification_main_column = 2131296933;
    public static final int notification_main_column_container = 2131296934;
    public static final int off = 2131296940;
    public static final int on = 2131296941;
    public static final int packed = 2131296950;
    public static final int parent = 2131296953;
    public static final int parentPanel = 2131296954;
    public static final int percent = 2131296959;
    public static final int progress_circular = 2131296987;
    public static final int progress_horizontal = 2131296988;
    /**
     * Blank final; the static block gives it 2131296990, after progress_horizontal (2131296988)
     * and before radio (2131297040).
     */
    public static final int progressbar;
    public static final int radio = 2131297040;
    public static final int right = 2131297114;
    public static final int right_icon = 2131297115;
    public static final int right_side = 2131297117;
    public static final int rlayout_cancel = 2131297123;
    public static final int rlayout_confirm = 2131297124;
    public static final int screen = 2131297184;
    public static final int scrollIndicatorDown = 2131297186;
    public static final int scrollIndicatorUp = 2131297187;
    /**
     * scrollView and scrollview are separate fields because Java identifiers are case-sensitive.
     * scrollView sorts first because uppercase 'V' (86) precedes lowercase 'v' (118) in ASCII,
     * giving 2131297188 before 2131297192.
     */
    public static final int scrollView = 2131297188;
    public static final int scrollview = 2131297192;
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
    public static final int spread = 2131297230;
    public static final int spread_inside = 2131297231;
    public static final int src_atop = 2131297232;
    public static final int src_in = 2131297233;
    public static final int src_over = 2131297234;
    public static final int start = 2131297236;
    public static final int submenuarrow = 2131297245;
    public static final int submit_area = 2131297246;
    public static final int tabMode = 2131297253;
    /**
     * The eight tag_* names hold consecutive values 2131297266 to 2131297273.
     */
    public static final int tag_accessibility_actions = 2131297266;
    public static final int tag_accessibility_clickable_spans = 2131297267;
    public static final int tag_accessibility_heading = 2131297268;
    public static final int tag_accessibility_pane_title = 2131297269;
    public static final int tag_screen_reader_focusable = 2131297270;
    public static final int tag_transition_group = 2131297271;
    public static final int tag_unhandled_key_event_manager = 2131297272;
    public static final int tag_unhandled_key_listeners = 2131297273;
    public static final int text = 2131297275;
    /**
     * text2 sorts before textSpacerNoButtons because '2' (50) precedes 'S' (83), so it gets
     * 2131297276 and that name gets 2131297277.
     */
    public static final int text2 = 2131297276;
    public static final int textSpacerNoButtons = 2131297277;
    public static final int textSpacerNoTitle = 2131297278;
    public static final int time = 2131297308;
    public static final int title = 2131297310;
    /**
     * titleDividerNoCustom (2131297311) sorts before title_template (2131297316) because 'D' (68)
     * precedes '_' (95).
     */
    public static final int titleDividerNoCustom = 2131297311;
    public static final int title_template = 2131297316;
    public static final int top = 2131297319;
    public static final int topPanel = 2131297320;
    public static final int tv_error = 2131297378;
    public static final int tv_error_content = 2131297379;
    /**
     * Blank final with static-block value 2131297381, between tv_error_content (2131297379) and
     * tv_retry (2131297451).
     */
    public static final int tv_error_retry;
    public static final int tv_retry = 2131297451;
    /**
     * txt_cancel, txt_confirm, txt_content and txt_title are blank finals; the static block gives
     * them 2131297525, 2131297531, 2131297533 and 2131297751, in the same order as the names.
     */
    public static final int txt_cancel;
    public static final int txt_confirm;
    public static final int txt_content;
    public static final int txt_title;
    /**
     * txt_update and txt_update_progress are blank finals set to 2131297797 and 2131297799.
     * Together with the inline txt_update_desc (2131297798) and txt_update_title (2131297800), the
     * four txt_update* names hold four consecutive values, whichever way each one is set.
     */
    public static final int txt_update;
    public static final int txt_update_desc = 2131297798;
    public static final int txt_update_progress;
    public static final int txt_update_title = 2131297800;
    public static final int unchecked = 2131297806;
    public static final int uniform = 2131297807;
    public static final int up = 2131297809;
    public static final int visible_removing_fragment_view_tag = 2131297825;
    public static final int wrap = 2131297828;
    /**
     * The highest value here, 2131297829, stays below Integer.MAX_VALUE (2147483647), so every
     * identifier is a positive int.
     */
    public static final int wrap_content = 2131297829;

    static {
        // Class initialization runs these twelve assignments once, in the order written. Each
        // blank final must be assigned here exactly once, or the class fails to compile.
        img_vertical_divider = 2131296701;
        layout_content = 2131296800;
        layout_download_failed = 2131296805;
        layout_update = 2131296821;
        progressbar = 2131296990;
        tv_error_retry = 2131297381;
        txt_cancel = 2131297525;
        txt_confirm = 2131297531;
        txt_content = 2131297533;
        txt_title = 2131297751;
        txt_update = 2131297797;
        // The last assignment; once the block finishes, all twelve fields hold their final values
        // and are never written again.
        txt_update_progress = 2131297799;
    }
}
