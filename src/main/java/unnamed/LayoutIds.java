/*
 * Holds fixed int identifiers for named layouts as public static final constants, with no methods
 * and no state. The values run without gaps in name order, from 2130903040 for
 * activity_custom_title up to 2130903133 for workspace_screen. That gives 94 constants on 94
 * consecutive values. Every value here is below the lowest ViewIds value (2131165184), so no int
 * appears in both classes. Because each field is a compile-time constant, javac copies its value
 * into the code that reads it. Changing a value therefore also means recompiling that reading
 * code.
 */
package unnamed;

/**
 * Declared final, so the table cannot be subclassed; every member is static.
 */
public final class LayoutIds {
    /**
     * Lowest value in the table. Each following constant is one higher, e.g.
     * add_user_folder_ex_layout is 2130903040 + 1 = 2130903041, and menu further down is
     * 2130903040 + 32 = 2130903072.
     */
    public static final int activity_custom_title = 2130903040;
    public static final int add_user_folder_ex_layout = 2130903041;
    public static final int app_upgrade_layout = 2130903042;
    public static final int apps_grid_ex_layout = 2130903043;
    public static final int appwidget_error = 2130903044;
    public static final int city_grid_item = 2130903045;
    public static final int city_list_item = 2130903046;
    public static final int crop_image_layout = 2130903047;
    public static final int current_weather_view_seasons_layout = 2130903048;
    public static final int default_widget = 2130903049;
    public static final int default_widget_skin = 2130903050;
    public static final int default_widget_skin_content = 2130903051;
    public static final int dialog_activity = 2130903052;
    public static final int dialog_activity_list = 2130903053;
    public static final int dialog_activity_message = 2130903054;
    public static final int dialog_alert_dialog = 2130903055;
    public static final int dialog_content_view = 2130903056;
    public static final int dialog_drawer_image_details = 2130903057;
    public static final int dialog_launcher_upgrade = 2130903058;
    public static final int dialog_select_dialog = 2130903059;
    public static final int dialog_select_item = 2130903060;
    public static final int dialog_select_item_icon_and_text = 2130903061;
    public static final int dialog_select_item_multi_choice = 2130903062;
    public static final int dialog_select_item_single_choice = 2130903063;
    public static final int file_downloading = 2130903064;
    public static final int iconview = 2130903065;
    public static final int launcher_i = 2130903066;
    public static final int list_activity_list = 2130903067;
    public static final int list_activity_message = 2130903068;
    public static final int list_select_app_icon_item_multi_choice = 2130903069;
    public static final int list_select_app_icon_item_single_choice = 2130903070;
    public static final int list_select_item = 2130903071;
    /**
     * ViewIds also has a menu, holding 2131165285 rather than 2130903072. With both classes
     * imported on demand the bare name is ambiguous, so qualify it with the class name.
     */
    public static final int menu = 2130903072;
    public static final int menu_item = 2130903073;
    /**
     * plugin_preview also exists in ViewIds with a different value (2131165292 there, 2130903074
     * here).
     */
    public static final int plugin_preview = 2130903074;
    public static final int preference_dialog_select_item_multi_choice = 2130903075;
    public static final int preference_dialog_select_item_simple = 2130903076;
    public static final int preference_dialog_select_item_single_choice = 2130903077;
    public static final int preference_layout = 2130903078;
    public static final int preference_settings_main = 2130903079;
    public static final int preferences_btn = 2130903080;
    public static final int preferences_category_layout = 2130903081;
    public static final int preferences_checkbox = 2130903082;
    public static final int preferences_checkbox_layout = 2130903083;
    public static final int preferences_layout = 2130903084;
    public static final int preferences_none_btn = 2130903085;
    public static final int preferences_normal_layout = 2130903086;
    public static final int preferences_screen_btn = 2130903087;
    public static final int query_city_activity = 2130903088;
    /**
     * query_city_view likewise appears in ViewIds, as 2131165233 against 2130903089 here. Using
     * the wrong class's constant passes a different int.
     */
    public static final int query_city_view = 2130903089;
    public static final int quick_access_popup = 2130903090;
    public static final int quick_access_tip = 2130903091;
    public static final int resettle_confirm_bar = 2130903092;
    public static final int resettle_entry_layout = 2130903093;
    public static final int screen_edit_content = 2130903094;
    public static final int screen_edit_icon = 2130903095;
    public static final int screen_edit_view = 2130903096;
    public static final int screen_indicator_item = 2130903097;
    public static final int seekbar = 2130903098;
    public static final int select_action_dialog_item = 2130903099;
    public static final int settings_bottom_button = 2130903100;
    public static final int settings_feedback_layout = 2130903101;
    public static final int settings_main = 2130903102;
    public static final int settings_screen_layout_seekbar = 2130903103;
    public static final int settings_screentransformation = 2130903104;
    public static final int settings_upgrade = 2130903105;
    public static final int settings_whitelistexcludeapps = 2130903106;
    public static final int shortcut = 2130903107;
    public static final int sub_icon = 2130903108;
    /**
     * switcher_manage_inner_view is another name shared with ViewIds: 2131165349 there, 2130903109
     * here.
     */
    public static final int switcher_manage_inner_view = 2130903109;
    public static final int switcher_widget = 2130903110;
    public static final int switcher_widget_detail = 2130903111;
    public static final int switcher_widget_inner_view = 2130903112;
    public static final int taskmanager_default_view = 2130903113;
    public static final int taskmanager_textview = 2130903114;
    public static final int template_buttons_group = 2130903115;
    public static final int template_login_form = 2130903116;
    public static final int template_register_form = 2130903117;
    public static final int text_grid_item = 2130903118;
    public static final int text_list_item = 2130903119;
    public static final int theme_activity_custom_title = 2130903120;
    public static final int theme_clockweatherskin_list = 2130903121;
    public static final int theme_clockweatherskin_list_item = 2130903122;
    public static final int toolwidget_settings_icon = 2130903123;
    public static final int user_folder = 2130903124;
    public static final int user_folder_boxed = 2130903125;
    public static final int user_folder_icon = 2130903126;
    public static final int wallpaperbtn_hint_popup = 2130903127;
    public static final int widget_online_list = 2130903128;
    public static final int widget_recent_weather_view = 2130903129;
    public static final int widgetview_error = 2130903130;
    public static final int workspace_add_screen = 2130903131;
    public static final int workspace_dockbar = 2130903132;
    /**
     * Highest value. 2130903133 − 2130903040 + 1 = 94, equal to the number of constants, so the
     * strictly rising sequence has no gap or repeat.
     */
    public static final int workspace_screen = 2130903133;
}
