/*
 * Holds a flat table of named int identifier constants in a single final class, so other code can
 * refer to each entry by name instead of by number. Every value shares the upper sixteen bits
 * 0x7f02, and the lower half runs from 0x0000 to 0x0167 with each number used exactly once, so no
 * two names compare equal. Most constants appear in name order, with values rising by one per
 * line. Eleven entries, with values 0x7f02015d to 0x7f020167, sit among their name neighbours but
 * break that rise. There are no methods and no shared mutable state, and the only run-time work is
 * the static block that sets preference_list_selector when the class is initialised.
 */
package unnamed;

/**
 * Callers use these fields through the class name, as in DrawableIds.btn_check. Each field set by
 * a literal is a compile-time constant, so Java copies its value into every class that reads it at
 * compile time. A number changed here therefore reaches those readers only after they are
 * recompiled as well.
 */
public final class DrawableIds {
	/**
	 * The sorted run starts at 0x7f020000 and adds one per entry, so these first two constants
	 * take the lowest values. Subtracting 0x7f020000 from any value in the run gives its position
	 * in the run, here 0 and 1.
	 */
	public static final int aaaa_placeholder = 0x7f020000;
	public static final int aaaaa_placeholder = 0x7f020001;
	public static final int ad_clockweather = 0x7f020002;
	/**
	 * The constants whose names start with app_ run in name order from 0x7f020003 to 0x7f020011,
	 * which is fifteen consecutive values. Code that copies these hex literals elsewhere, instead
	 * of naming the fields, will not follow a change made here.
	 */
	public static final int app_com_android_browser = 0x7f020003;
	public static final int app_com_android_calculator2 = 0x7f020004;
	public static final int app_com_android_calendar = 0x7f020005;
	public static final int app_com_android_camera = 0x7f020006;
	public static final int app_com_android_contacts = 0x7f020007;
	public static final int app_com_android_contacts2 = 0x7f020008;
	public static final int app_com_android_deskclock = 0x7f020009;
	public static final int app_com_android_email = 0x7f02000a;
	public static final int app_com_android_mms = 0x7f02000b;
	public static final int app_com_android_music = 0x7f02000c;
	public static final int app_com_android_settings = 0x7f02000d;
	public static final int app_com_android_vending = 0x7f02000e;
	public static final int app_com_cooliris_media = 0x7f02000f;
	public static final int app_com_google_android_apps_maps = 0x7f020010;
	public static final int app_net_qihoo_launcher_theme = 0x7f020011;
	public static final int application_bar_bg = 0x7f020012;
	public static final int auth_input_bg = 0x7f020013;
	public static final int auth_input_bg_focused = 0x7f020014;
	public static final int auth_input_bg_normal = 0x7f020015;
	public static final int back_btn_background = 0x7f020016;
	public static final int bg_appwidget_error = 0x7f020017;
	public static final int bottom_view_bg = 0x7f020018;
	public static final int btn = 0x7f020019;
	/**
	 * The unsuffixed name sorts before its _off and _on variants, so it takes the lowest of the
	 * three values: 0x7f02001a, then 0x7f02001b and 0x7f02001c. btn_radio repeats the pattern at
	 * 0x7f020024, 0x25 and 0x26.
	 */
	public static final int btn_check = 0x7f02001a;
	public static final int btn_check_off = 0x7f02001b;
	public static final int btn_check_on = 0x7f02001c;
	/**
	 * The five btn_dropdown_ values follow the alphabetical order of their suffixes rather than
	 * any ordering of states. So disabled is 0x7f02001d, disabled_focused 0x1e, normal 0x1f,
	 * pressed 0x20 and selected 0x21. The difference between two of these values is not a
	 * meaningful state index.
	 */
	public static final int btn_dropdown_disabled = 0x7f02001d;
	public static final int btn_dropdown_disabled_focused = 0x7f02001e;
	public static final int btn_dropdown_normal = 0x7f02001f;
	public static final int btn_dropdown_pressed = 0x7f020020;
	public static final int btn_dropdown_selected = 0x7f020021;
	public static final int btn_normal = 0x7f020022;
	public static final int btn_pressed = 0x7f020023;
	public static final int btn_radio = 0x7f020024;
	public static final int btn_radio_off = 0x7f020025;
	public static final int btn_radio_on = 0x7f020026;
	public static final int btn_switch = 0x7f020027;
	public static final int button_bar_bg = 0x7f020028;
	public static final int button_bg = 0x7f020029;
	public static final int button_bg_pressed = 0x7f02002a;
	public static final int button_divider = 0x7f02002b;
	/**
	 * The clockweather_ entries span 0x7f02002c to 0x7f02003d, eighteen consecutive values. Each
	 * name, whatever its suffix, simply takes the next number in sort order.
	 */
	public static final int clockweather_bg_3_0 = 0x7f02002c;
	public static final int clockweather_changecity_arrow_3_0 = 0x7f02002d;
	public static final int clockweather_city_bg = 0x7f02002e;
	public static final int clockweather_city_locate = 0x7f02002f;
	public static final int clockweather_detail_applytheme = 0x7f020030;
	public static final int clockweather_detail_applytheme_pressed = 0x7f020031;
	public static final int clockweather_detail_applytheme_selector = 0x7f020032;
	public static final int clockweather_detail_w_nodata = 0x7f020033;
	public static final int clockweather_initializing = 0x7f020034;
	public static final int clockweather_no_info = 0x7f020035;
	public static final int clockweather_oc_3_0 = 0x7f020036;
	public static final int clockweather_oc_white_small = 0x7f020037;
	public static final int clockweather_preview = 0x7f020038;
	public static final int clockweather_querycity_clear = 0x7f020039;
	public static final int clockweather_querycity_clear_w720 = 0x7f02003a;
	/**
	 * A name and its _w720 twin differ by exactly one here because the suffixed name sorts
	 * directly after the plain one: 0x7f02003b, then 0x7f02003c. That adjacency comes from these
	 * literals as written, not from any rule the class enforces.
	 */
	public static final int clockweather_time_bg_3_0 = 0x7f02003b;
	public static final int clockweather_time_bg_3_0_w720 = 0x7f02003c;
	public static final int clockweather_w_nodata_3_0 = 0x7f02003d;
	public static final int common_new_tip = 0x7f02003e;
	public static final int crop_btn = 0x7f02003f;
	public static final int crop_btn_normal = 0x7f020040;
	public static final int crop_btn_pressed = 0x7f020041;
	public static final int cropimage_btn_selector = 0x7f020042;
	public static final int custom_shortcut_action_type_plugin_switch = 0x7f020043;
	public static final int default_add_more = 0x7f020044;
	public static final int default_indicator = 0x7f020045;
	public static final int default_indicator_current = 0x7f020046;
	public static final int default_workspace_bg = 0x7f020047;
	public static final int default_workspace_dockbar_bg = 0x7f020048;
	public static final int defaulttheme_preview1 = 0x7f020049;
	public static final int dialog_add_items_horizontal_unit = 0x7f02004a;
	public static final int dialog_bg = 0x7f02004b;
	public static final int dialog_input_bg = 0x7f02004c;
	public static final int dialog_list_divider_seperator = 0x7f02004d;
	public static final int dialog_list_seperator = 0x7f02004e;
	public static final int dialog_select_item = 0x7f02004f;
	public static final int dialog_select_item_pressed = 0x7f020050;
	public static final int divider_horizontal = 0x7f020051;
	public static final int divider_vertical = 0x7f020052;
	public static final int dotted_application_background = 0x7f020053;
	public static final int download_got_upgrade = 0x7f020054;
	public static final int download_launcher_notification = 0x7f020055;
	public static final int edit_bg = 0x7f020056;
	public static final int edit_text_bg = 0x7f020057;
	public static final int edit_text_focused = 0x7f020058;
	public static final int edit_text_normal = 0x7f020059;
	public static final int folder_edit = 0x7f02005a;
	public static final int folder_edit_commit = 0x7f02005b;
	public static final int folder_icon_bg = 0x7f02005c;
	public static final int folder_name_commit = 0x7f02005d;
	public static final int folder_name_edit = 0x7f02005e;
	public static final int folder_none_shade_arrow_down = 0x7f02005f;
	public static final int folder_none_shade_arrow_up = 0x7f020060;
	public static final int folder_shade = 0x7f020061;
	public static final int folder_shade_arrow_down = 0x7f020062;
	public static final int folder_shade_arrow_up = 0x7f020063;
	public static final int folder_shading_background = 0x7f020064;
	public static final int gd_action_bar_background_bottom = 0x7f020065;
	public static final int green_drawable = 0x7f020066;
	public static final int ic_launcher_home = 0x7f020067;
	public static final int ic_shadow = 0x7f020068;
	/**
	 * The four icon_bg_ colours run blue, cyan, green, purple at 0x7f020069 through 0x7f02006c.
	 * Picking one by adding an index 0 to 3 to icon_bg_blue matches today's values only while
	 * these four literals stay consecutive. Choosing by field name does not depend on that.
	 */
	public static final int icon_bg_blue = 0x7f020069;
	public static final int icon_bg_cyan = 0x7f02006a;
	public static final int icon_bg_green = 0x7f02006b;
	public static final int icon_bg_purple = 0x7f02006c;
	public static final int icon_in_loading = 0x7f02006d;
	public static final int icon_mask = 0x7f02006e;
	public static final int indicator = 0x7f02006f;
	public static final int indicator_applist_bg = 0x7f020070;
	public static final int indicator_applist_ex_bg = 0x7f020071;
	public static final int indicator_applist_ex_selected = 0x7f020072;
	public static final int indicator_applist_selected = 0x7f020073;
	public static final int indicator_bg = 0x7f020074;
	public static final int item_background = 0x7f020075;
	public static final int list_divider = 0x7f020076;
	public static final int listview_background = 0x7f020077;
	public static final int listview_item_pressed = 0x7f020078;
	public static final int lock_home_screen_notification = 0x7f020079;
	public static final int login_btn = 0x7f02007a;
	public static final int login_btn_normal = 0x7f02007b;
	public static final int login_btn_pressed = 0x7f02007c;
	/**
	 * Most menu_ items form a triple of consecutive values: the plain name, then _normal, then
	 * _pressed. For example, menu_add is 0x7f02007d, menu_add_normal 0x7e and menu_add_pressed
	 * 0x7f. menu_background and menu_select_item stand alone and break the triple pattern.
	 */
	public static final int menu_add = 0x7f02007d;
	public static final int menu_add_normal = 0x7f02007e;
	public static final int menu_add_pressed = 0x7f02007f;
	public static final int menu_background = 0x7f020080;
	public static final int menu_change_theme = 0x7f020081;
	public static final int menu_change_theme_normal = 0x7f020082;
	public static final int menu_change_theme_pressed = 0x7f020083;
	public static final int menu_launcher_settings = 0x7f020084;
	public static final int menu_launcher_settings_normal = 0x7f020085;
	public static final int menu_launcher_settings_pressed = 0x7f020086;
	public static final int menu_packageapps = 0x7f020087;
	public static final int menu_packageapps_normal = 0x7f020088;
	public static final int menu_packageapps_pressed = 0x7f020089;
	public static final int menu_select_item = 0x7f02008a;
	public static final int menu_settings = 0x7f02008b;
	public static final int menu_settings_normal = 0x7f02008c;
	public static final int menu_settings_pressed = 0x7f02008d;
	public static final int menu_wallpaper = 0x7f02008e;
	public static final int menu_wallpaper_normal = 0x7f02008f;
	public static final int menu_wallpaper_pressed = 0x7f020090;
	public static final int move_to_left_screen_bar_bg = 0x7f020091;
	public static final int move_to_right_screen_bar_bg = 0x7f020092;
	public static final int mprogressbar_style = 0x7f020093;
	public static final int new_install_app = 0x7f020094;
	public static final int notification_bg = 0x7f020095;
	public static final int notification_download_icon = 0x7f020096;
	public static final int notification_text_bg = 0x7f020097;
	public static final int null_image = 0x7f020098;
	public static final int online_download_btn = 0x7f020099;
	public static final int packageapp_assort = 0x7f02009a;
	public static final int packageapp_close = 0x7f02009b;
	public static final int packageapp_restore = 0x7f02009c;
	public static final int pic_widget_dialog_bg = 0x7f02009d;
	public static final int popup_arrow_down = 0x7f02009e;
	public static final int popup_arrow_up = 0x7f02009f;
	public static final int popup_txt_bkg = 0x7f0200a0;
	public static final int preference_category_bg = 0x7f0200a1;
	public static final int preference_checkbox_off = 0x7f0200a2;
	public static final int preference_checkbox_off_disable = 0x7f0200a3;
	public static final int preference_checkbox_on = 0x7f0200a4;
	public static final int preference_checkbox_on_disable = 0x7f0200a5;
	public static final int preference_checkbox_selector = 0x7f0200a6;
	public static final int preference_item_activate = 0x7f0200a7;
	/**
	 * This field is declared blank and assigned in the static block below, so, unlike its
	 * neighbours, it is not a compile-time constant. It cannot be used as a switch case label or
	 * an annotation value. Other classes read it at run time, and the first such read triggers
	 * initialisation of the class. Its value, 0x7f0200a8, still fits the sorted run between 0xa7
	 * and 0xa9.
	 */
	public static final int preference_list_selector;
	static {preference_list_selector = 0x7f0200a8;}
	public static final int preference_radio = 0x7f0200a9;
	public static final int preference_screen_button = 0x7f0200aa;
	public static final int preference_seekbar_progress = 0x7f0200ab;
	/**
	 * Names ending in _color draw from the same 0x7f02 range and the same sequence as every other
	 * entry. Preference_summary_color is 0x7f0200ac, for example, so nothing in a value shows
	 * which kind of entry it names.
	 */
	public static final int preference_summary_color = 0x7f0200ac;
	public static final int preference_text_color = 0x7f0200ad;
	public static final int preference_title_bar = 0x7f0200ae;
	public static final int preference_title_bar_bg = 0x7f0200af;
	public static final int pressed_application_background = 0x7f0200b0;
	/**
	 * The eight animation frames hold consecutive values from 0x7f0200b1 to 0x7f0200b8. Frame n
	 * therefore equals 0x7f0200b0 plus n: frame 4 is 0x7f0200b4. Any loop that builds frame values
	 * by offset depends on these eight literals staying in step.
	 */
	public static final int progress_green_animation_1 = 0x7f0200b1;
	public static final int progress_green_animation_2 = 0x7f0200b2;
	public static final int progress_green_animation_3 = 0x7f0200b3;
	public static final int progress_green_animation_4 = 0x7f0200b4;
	public static final int progress_green_animation_5 = 0x7f0200b5;
	public static final int progress_green_animation_6 = 0x7f0200b6;
	public static final int progress_green_animation_7 = 0x7f0200b7;
	public static final int progress_green_animation_8 = 0x7f0200b8;
	public static final int quick_access_close = 0x7f0200b9;
	public static final int quick_access_inner_action_sector = 0x7f0200ba;
	public static final int quick_access_inner_icon_sector = 0x7f0200bb;
	public static final int quick_access_loading = 0x7f0200bc;
	public static final int quick_access_loading_rotate = 0x7f0200bd;
	public static final int quick_access_outer_action_sector = 0x7f0200be;
	public static final int quick_access_outer_icon_sector = 0x7f0200bf;
	public static final int quick_access_section_indicator = 0x7f0200c0;
	public static final int quick_access_tip_bg = 0x7f0200c1;
	/**
	 * The name quickaccess_icon sorts after every quick_access_ name because the underscore
	 * character comes before lowercase letters. That is why it follows them at 0x7f0200c2. A
	 * search by the prefix quick_access_ does not find it.
	 */
	public static final int quickaccess_icon = 0x7f0200c2;
	public static final int return_divider_white = 0x7f0200c3;
	public static final int screen_drop_preview = 0x7f0200c4;
	public static final int screen_edit_add_more = 0x7f0200c5;
	public static final int screen_edit_add_syswidget = 0x7f0200c6;
	public static final int screen_edit_bg = 0x7f0200c7;
	public static final int screen_edit_icon_bg = 0x7f0200c8;
	public static final int screen_edit_icon_bg_normal = 0x7f0200c9;
	public static final int screen_edit_icon_bg_pressed = 0x7f0200ca;
	public static final int screen_edit_icon_selection = 0x7f0200cb;
	public static final int screen_edit_left_indicator = 0x7f0200cc;
	public static final int screen_edit_right_indicator = 0x7f0200cd;
	public static final int screen_edit_widget_size_tip_bg = 0x7f0200ce;
	public static final int screen_lock_widget_icon = 0x7f0200cf;
	public static final int screen_manager_icon_drop_border = 0x7f0200d0;
	public static final int scrollbar_vertical_thumb = 0x7f0200d1;
	public static final int scrollbar_vertical_track = 0x7f0200d2;
	/**
	 * The seasons_ names that follow the sorted run occupy 0x7f0200d3 to 0x7f0200f2. Six
	 * seasons_widget_ names outside the run carry values far above that range, so a range test on
	 * these two bounds does not cover every seasons_ constant.
	 */
	public static final int seasons_clockweather_bg_fall = 0x7f0200d3;
	public static final int seasons_clockweather_bg_spring = 0x7f0200d4;
	public static final int seasons_clockweather_bg_summer = 0x7f0200d5;
	public static final int seasons_clockweather_bg_w720 = 0x7f0200d6;
	public static final int seasons_clockweather_bg_winter = 0x7f0200d7;
	public static final int seasons_clockweather_changecity_arrow = 0x7f0200d8;
	public static final int seasons_clockweather_changecity_arrow_w720 = 0x7f0200d9;
	public static final int seasons_clockweather_city_bg = 0x7f0200da;
	public static final int seasons_clockweather_city_bg_w720 = 0x7f0200db;
	public static final int seasons_clockweather_data_error_bg = 0x7f0200dc;
	public static final int seasons_clockweather_oc = 0x7f0200dd;
	public static final int seasons_clockweather_recent_oc = 0x7f0200de;
	public static final int seasons_clockweather_refresh_btn = 0x7f0200df;
	public static final int seasons_clockweather_refreshing_btn = 0x7f0200e0;
	public static final int seasons_widget_back_btn_normal = 0x7f0200e1;
	public static final int seasons_widget_back_btn_normal_w720 = 0x7f0200e2;
	public static final int seasons_widget_bg = 0x7f0200e3;
	public static final int seasons_widget_bg_w720 = 0x7f0200e4;
	/**
	 * These two values, 0x7f020160 and 0x7f020161, lie well above both neighbours, 0x7f0200e4
	 * before and 0x7f0200e5 after. The province colour pair further down, at 0x162 and 0x163, does
	 * the same.
	 */
	public static final int seasons_widget_city_list_city_text_color_normal = 0x7f020160;
	public static final int seasons_widget_city_list_city_text_color_pressed = 0x7f020161;
	/**
	 * These two item colour names hold 0x7f0200e5 and 0x7f0200e6. They carry on the sorted run
	 * directly from seasons_widget_bg_w720 at 0x7f0200e4, even though the lines above jump to
	 * 0x160.
	 */
	public static final int seasons_widget_city_list_item_city_text_color = 0x7f0200e5;
	public static final int seasons_widget_city_list_item_province_text_color = 0x7f0200e6;
	public static final int seasons_widget_city_list_province_text_color_normal = 0x7f020162;
	public static final int seasons_widget_city_list_province_text_color_pressed = 0x7f020163;
	public static final int seasons_widget_city_locate_btn = 0x7f0200e7;
	public static final int seasons_widget_city_locate_btn_normal = 0x7f0200e8;
	public static final int seasons_widget_city_locate_btn_normal_w720 = 0x7f0200e9;
	public static final int seasons_widget_city_locate_btn_pressed = 0x7f0200ea;
	public static final int seasons_widget_city_locate_btn_pressed_w720 = 0x7f0200eb;
	public static final int seasons_widget_query_city_input_bg = 0x7f0200ec;
	public static final int seasons_widget_query_city_input_bg_w720 = 0x7f0200ed;
	public static final int seasons_widget_query_city_item_bg_pressed = 0x7f0200ee;
	public static final int seasons_widget_query_city_item_bg_pressed_w720 = 0x7f0200ef;
	/**
	 * This base name keeps its in-run value, 0x7f0200f0. Its _normal and _pressed variants on the
	 * next two lines use 0x7f02015e and 0x7f02015f, so, unlike the menu_ triples, the base and its
	 * variants are not adjacent.
	 */
	public static final int seasons_widget_query_city_item_text_color = 0x7f0200f0;
	public static final int seasons_widget_query_city_item_text_color_normal = 0x7f02015e;
	public static final int seasons_widget_query_city_item_text_color_pressed = 0x7f02015f;
	public static final int seasons_widget_recent_weather_horizontal_split = 0x7f0200f1;
	public static final int seasons_widget_recent_weather_vertical_split = 0x7f0200f2;
	public static final int seek_thumb = 0x7f0200f3;
	public static final int seek_thumb_disable = 0x7f0200f4;
	public static final int seek_thumb_normal = 0x7f0200f5;
	public static final int seek_thumb_pressed = 0x7f0200f6;
	public static final int seek_thumb_selected = 0x7f0200f7;
	public static final int seekbar_bg = 0x7f0200f8;
	public static final int seekbar_btn = 0x7f0200f9;
	public static final int seekbar_progress = 0x7f0200fa;
	public static final int seekbar_progress_selector = 0x7f0200fb;
	public static final int seekbar_thumb_selector = 0x7f0200fc;
	public static final int setting_preference_radio_on = 0x7f0200fd;
	public static final int spinner_bg = 0x7f0200fe;
	public static final int stripe_background = 0x7f0200ff;
	public static final int stripe_bg_unit = 0x7f020100;
	/**
	 * In each switcher_ pair ending in _off and _on, the _on value is the _off value plus one,
	 * because "off" sorts before "on". The pairs are air_mode, apn, auto_rotate, bluetooth,
	 * flashlight, gps, sound, vibrate and wifi; for example, air_mode is 0x7f020101 and
	 * 0x7f020102.
	 */
	public static final int switcher_air_mode_state_off = 0x7f020101;
	public static final int switcher_air_mode_state_on = 0x7f020102;
	public static final int switcher_apn_state_off = 0x7f020103;
	public static final int switcher_apn_state_on = 0x7f020104;
	public static final int switcher_auto_rotate_state_off = 0x7f020105;
	public static final int switcher_auto_rotate_state_on = 0x7f020106;
	public static final int switcher_bluetooth_state_off = 0x7f020107;
	public static final int switcher_bluetooth_state_on = 0x7f020108;
	/**
	 * The four brightness names are numbered in the alphabetical order auto, mid, off, on, from
	 * 0x7f020109 to 0x7f02010c. This is not a cycle order, so stepping to the next value does not
	 * give a next brightness setting.
	 */
	public static final int switcher_brightness_auto = 0x7f020109;
	public static final int switcher_brightness_mid = 0x7f02010a;
	public static final int switcher_brightness_off = 0x7f02010b;
	public static final int switcher_brightness_on = 0x7f02010c;
	public static final int switcher_collapse = 0x7f02010d;
	public static final int switcher_editbtn_bg_pressed = 0x7f02010e;
	public static final int switcher_expand = 0x7f02010f;
	public static final int switcher_flashlight_state_off = 0x7f020110;
	public static final int switcher_flashlight_state_on = 0x7f020111;
	public static final int switcher_gps_off = 0x7f020112;
	public static final int switcher_gps_on = 0x7f020113;
	public static final int switcher_item_pressed = 0x7f020114;
	public static final int switcher_itemselector = 0x7f020115;
	public static final int switcher_preview = 0x7f020116;
	public static final int switcher_screen_lock = 0x7f020117;
	/**
	 * The timeout names are numbered by string order, not by duration. 10m is 0x7f020118, 15s
	 * 0x119, 1m 0x11a, 2m 0x11b, 30s 0x11c, 5m 0x11d, 5s 0x11e and infinity 0x11f, so comparing
	 * values says nothing about which timeout is longer.
	 */
	public static final int switcher_screentimeout_10m = 0x7f020118;
	public static final int switcher_screentimeout_15s = 0x7f020119;
	public static final int switcher_screentimeout_1m = 0x7f02011a;
	public static final int switcher_screentimeout_2m = 0x7f02011b;
	public static final int switcher_screentimeout_30s = 0x7f02011c;
	public static final int switcher_screentimeout_5m = 0x7f02011d;
	public static final int switcher_screentimeout_5s = 0x7f02011e;
	public static final int switcher_screentimeout_infinity = 0x7f02011f;
	public static final int switcher_sound_state_off = 0x7f020120;
	public static final int switcher_sound_state_on = 0x7f020121;
	public static final int switcher_vertical_divider = 0x7f020122;
	public static final int switcher_vibrate_off = 0x7f020123;
	public static final int switcher_vibrate_on = 0x7f020124;
	public static final int switcher_widget_bg = 0x7f020125;
	public static final int switcher_wifi_state_off = 0x7f020126;
	public static final int switcher_wifi_state_on = 0x7f020127;
	public static final int swithcer_horizontal_divider = 0x7f020128;
	public static final int tabclose = 0x7f020129;
	public static final int taskmanager_background = 0x7f02012a;
	/**
	 * Each taskmanager_circle_ size, full, mid and min, is followed by its _waterlevel variant at
	 * the next value. For example, full is 0x7f02012b and full_waterlevel 0x12c.
	 */
	public static final int taskmanager_circle_full = 0x7f02012b;
	public static final int taskmanager_circle_full_waterlevel = 0x7f02012c;
	public static final int taskmanager_circle_mid = 0x7f02012d;
	public static final int taskmanager_circle_mid_waterlevel = 0x7f02012e;
	public static final int taskmanager_circle_min = 0x7f02012f;
	public static final int taskmanager_circle_min_waterlevel = 0x7f020130;
	public static final int taskmanager_front = 0x7f020131;
	public static final int taskmanager_preview = 0x7f020132;
	/**
	 * The four theme32_ names take 0x7f020164 through 0x7f020167, above the last in-run value
	 * 0x7f02015c. Their line order differs from their value order: this first line holds the
	 * highest value, 0x167, and the three text colours below it hold 0x164 to 0x166.
	 */
	public static final int theme32_sub_tab_indicator_color_transparent = 0x7f020167;
	public static final int theme32_sub_tab_indicator_text_color_normal = 0x7f020164;
	public static final int theme32_sub_tab_indicator_text_color_pressed = 0x7f020165;
	public static final int theme32_sub_tab_indicator_text_color_selected = 0x7f020166;
	/**
	 * The sorted run resumes here at 0x7f020133, one above taskmanager_preview at 0x7f020132. The
	 * theme32_ lines in between take no numbers from the run.
	 */
	public static final int theme_activity_back_btn = 0x7f020133;
	public static final int theme_activity_back_btn_bg = 0x7f020134;
	public static final int theme_activity_back_btn_normal = 0x7f020135;
	public static final int theme_activity_back_btn_pressed = 0x7f020136;
	public static final int theme_activity_title_btn_bg = 0x7f020137;
	public static final int theme_activity_title_btn_normal = 0x7f020138;
	public static final int theme_activity_title_btn_pressed = 0x7f020139;
	public static final int theme_apply_btn = 0x7f02013a;
	public static final int theme_apply_btn_normal = 0x7f02013b;
	public static final int theme_apply_btn_pressed = 0x7f02013c;
	public static final int theme_checked = 0x7f02013d;
	public static final int theme_download_btn = 0x7f02013e;
	public static final int theme_download_btn_normal = 0x7f02013f;
	public static final int theme_download_btn_pressed = 0x7f020140;
	public static final int theme_download_progressbar_bg = 0x7f020141;
	public static final int theme_download_progressbar_progress_bg = 0x7f020142;
	/**
	 * By name, this entry sits between 0x7f020142 and 0x7f020143, yet it holds 0x7f02015d, the
	 * lowest of the eleven values above the run. That makes it the one entry whose neighbours on
	 * both sides are consecutive.
	 */
	public static final int theme_green_drawable = 0x7f02015d;
	public static final int theme_overview_download = 0x7f020143;
	public static final int theme_overview_first_rightbottom_img = 0x7f020144;
	public static final int theme_overview_should_upgrade = 0x7f020145;
	public static final int title_bar_bg = 0x7f020146;
	public static final int title_bar_icon_bg = 0x7f020147;
	public static final int title_bar_return_bg_pressed = 0x7f020148;
	public static final int title_bar_return_icon = 0x7f020149;
	public static final int title_bar_return_icon_normal = 0x7f02014a;
	public static final int title_bar_return_icon_pressed = 0x7f02014b;
	public static final int title_bar_separator = 0x7f02014c;
	public static final int transparent = 0x7f02014d;
	public static final int transparent_green = 0x7f02014e;
	public static final int unlock_home_screen_notification = 0x7f02014f;
	public static final int updated_tip = 0x7f020150;
	public static final int upgrade_progress = 0x7f020151;
	public static final int user_guide_animation_doll = 0x7f020152;
	public static final int user_guide_animation_question = 0x7f020153;
	public static final int wallpaper_perset_bottom_bk = 0x7f020154;
	public static final int wallpaper_preset_delete_pressed = 0x7f020155;
	public static final int weather_detail_activity_bottom_split = 0x7f020156;
	public static final int weather_detail_view_small_blank = 0x7f020157;
	public static final int weather_widget_refresh_icon_normal = 0x7f020158;
	public static final int weather_widget_refresh_icon_pressed = 0x7f020159;
	public static final int widget_bg = 0x7f02015a;
	public static final int widget_error = 0x7f02015b;
	/**
	 * This is the top of the sorted run, yet the highest value in the class is 0x7f020167, held by
	 * a theme32_ entry. An array indexed by value minus 0x7f020000 therefore needs 0x168, that is
	 * 360, slots. A size taken from this last line, 0x15d, falls eleven short.
	 */
	public static final int widget_refresh_icon = 0x7f02015c;
}
