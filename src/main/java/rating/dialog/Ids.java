/*
 * Holds named int constants for view ids, each given as a fixed literal rather than taken from the
 * generated R class. Nothing here reads or computes them at run time, so each value is correct
 * only while it is kept in step by hand with the ids it names.
 */
package rating.dialog;

/**
 * Each field is a static final int set from a literal, so javac copies the value into every class
 * that uses it, and those classes need recompiling after any change. All values are distinct, so
 * they can be used together as switch case labels.
 */
public final class Ids {

    /**
     * Declared in ascending order of both name and value, from action_bar at 2131230776 to
     * wrap_content at 2131231257. A new entry should be placed to keep both orders.
     */
    public static final int action_bar = 2131230776;

    public static final int action_bar_activity_content = 2131230777;

    public static final int action_bar_container = 2131230778;

    public static final int action_bar_root = 2131230779;

    public static final int action_bar_spinner = 2131230780;

    public static final int action_bar_subtitle = 2131230781;

    public static final int action_bar_title = 2131230782;

    public static final int action_container = 2131230783;

    public static final int action_context_bar = 2131230784;

    /**
     * A gap of two follows action_context_bar (2131230784 to 2131230786), so ids must not be
     * computed from their neighbours.
     */
    public static final int action_divider = 2131230786;

    public static final int action_image = 2131230787;

    public static final int action_menu_divider = 2131230788;

    public static final int action_menu_presenter = 2131230789;

    public static final int action_mode_bar = 2131230790;

    public static final int action_mode_bar_stub = 2131230791;

    public static final int action_mode_close_button = 2131230792;

    public static final int action_text = 2131230795;

    public static final int actions = 2131230797;

    public static final int activity_chooser_view_content = 2131230798;

    public static final int add = 2131230810;

    /**
     * Names sort by character code, so capitals come before underscores: alertTitle precedes
     * alert_BTN_later.
     */
    public static final int alertTitle = 2131230812;

    public static final int alert_BTN_later = 2131230813;

    public static final int alert_BTN_ok = 2131230814;

    /**
     * The five star ids are consecutive, 2131230815 through 2131230819, but they are separate
     * constants. Code should list them individually rather than add an offset to star_1, since
     * nothing here guarantees the run stays unbroken.
     */
    public static final int alert_BTN_star_1 = 2131230815;

    public static final int alert_BTN_star_2 = 2131230816;

    public static final int alert_BTN_star_3 = 2131230817;

    public static final int alert_BTN_star_4 = 2131230818;

    public static final int alert_BTN_star_5 = 2131230819;

    public static final int alert_BTN_stop = 2131230820;

    public static final int alert_LAY_back = 2131230821;

    public static final int alert_LAY_stars = 2131230822;

    public static final int alert_LBL_content = 2131230823;

    public static final int alert_LBL_title = 2131230824;

    public static final int async = 2131230831;

    public static final int blocking = 2131230842;

    public static final int bottom = 2131230843;

    public static final int buttonPanel = 2131230856;

    public static final int checkbox = 2131230865;

    public static final int chronometer = 2131230867;

    public static final int content = 2131230873;

    public static final int contentPanel = 2131230874;

    public static final int custom = 2131230877;

    public static final int customPanel = 2131230878;

    public static final int decor_content_parent = 2131230881;

    public static final int default_activity_button = 2131230882;

    public static final int edit_query = 2131230908;

    public static final int end = 2131230909;

    public static final int expand_activities_button = 2131230940;

    public static final int expanded_menu = 2131230941;

    public static final int forever = 2131230953;

    public static final int group_divider = 2131230964;

    public static final int home = 2131230968;

    public static final int icon = 2131230971;

    public static final int icon_group = 2131230973;

    public static final int image = 2131230977;

    public static final int info = 2131230985;

    public static final int italic = 2131230987;

    public static final int left = 2131231002;

    /**
     * line1 and line3 hold consecutive values, 2131231006 and 2131231007, even though no line2
     * exists. Digits in a name do not map to value offsets.
     */
    public static final int line1 = 2131231006;

    public static final int line3 = 2131231007;

    public static final int listMode = 2131231011;

    public static final int list_item = 2131231013;

    public static final int message = 2131231043;

    public static final int multiply = 2131231049;

    public static final int none = 2131231055;

    public static final int normal = 2131231056;

    public static final int notification_background = 2131231057;

    public static final int notification_main_column = 2131231058;

    public static final int notification_main_column_container = 2131231059;

    public static final int parentPanel = 2131231068;

    public static final int progress_circular = 2131231083;

    public static final int progress_horizontal = 2131231084;

    public static final int radio = 2131231087;

    public static final int right = 2131231101;

    public static final int right_icon = 2131231102;

    public static final int right_side = 2131231103;

    public static final int screen = 2131231118;

    public static final int scrollIndicatorDown = 2131231120;

    public static final int scrollIndicatorUp = 2131231121;

    public static final int scrollView = 2131231122;

    public static final int search_badge = 2131231125;

    public static final int search_bar = 2131231126;

    public static final int search_button = 2131231127;

    public static final int search_close_btn = 2131231128;

    public static final int search_edit_frame = 2131231129;

    public static final int search_go_btn = 2131231130;

    public static final int search_mag_icon = 2131231131;

    public static final int search_plate = 2131231132;

    public static final int search_src_text = 2131231133;

    public static final int search_voice_btn = 2131231134;

    public static final int select_dialog_listview = 2131231137;

    public static final int shortcut = 2131231142;

    public static final int spacer = 2131231154;

    public static final int split_action_bar = 2131231160;

    public static final int src_atop = 2131231164;

    public static final int src_in = 2131231165;

    public static final int src_over = 2131231166;

    public static final int start = 2131231168;

    public static final int submenuarrow = 2131231180;

    public static final int submit_area = 2131231181;

    public static final int tabMode = 2131231184;

    public static final int tag_transition_group = 2131231190;

    public static final int tag_unhandled_key_event_manager = 2131231191;

    public static final int tag_unhandled_key_listeners = 2131231192;

    /**
     * text and text2 are consecutive, 2131231193 and 2131231194. textSpacerNoButtons then skips
     * one value, to 2131231196.
     */
    public static final int text = 2131231193;

    public static final int text2 = 2131231194;

    public static final int textSpacerNoButtons = 2131231196;

    public static final int textSpacerNoTitle = 2131231197;

    public static final int time = 2131231206;

    public static final int title = 2131231209;

    public static final int titleDividerNoCustom = 2131231210;

    public static final int title_template = 2131231211;

    public static final int top = 2131231216;

    public static final int topPanel = 2131231217;

    public static final int uniform = 2131231238;

    public static final int up = 2131231240;

    /**
     * Holds the highest value in this class, which is why it is declared last under the ascending
     * order used throughout.
     */
    public static final int wrap_content = 2131231257;
}
