/*
 * Maps several hundred names to fixed int values, one public static final field per name, with no
 * methods or behaviour of its own. Most fields are constant expressions, so javac copies their
 * values into any class that reads them, and a change here reaches those classes only after they
 * are recompiled. The two blank finals assigned in the static block at the end are the exception:
 * reads of them go through this class at run time, which first runs that block. Declarations run
 * in alphabetical order of name, and the values mostly rise by one from line to line, with eleven
 * entries placed out of sequence.
 */
package unnamed;

/**
 * Final and holding only static fields, so every use is a plain static read such as
 * DrawableIds2.btn and nothing here depends on an instance.
 */
public final class DrawableIds2 {
    /**
     * First value of the main run. Each following declaration takes the next integer, so within
     * the run a name's position gives its value: btn, 25 fields later, holds 2130837504 + 25 =
     * 2130837529.
     */
    public static final int aaaa_placeholder = 2130837504;
    public static final int aaaaa_placeholder = 2130837505;
    /**
     * Values are distinct across the file, so any code that maps one of these ints back to a name
     * needs a new entry to take an unused number rather than repeat a neighbour's.
     */
    public static final int ad_clockweather = 2130837506;
    /**
     * The app_ fields take fifteen consecutive values, 2130837507 through 2130837521, in the same
     * order as their names.
     */
    public static final int app_com_android_browser = 2130837507;
    public static final int app_com_android_calculator2 = 2130837508;
    public static final int app_com_android_calendar = 2130837509;
    public static final int app_com_android_camera = 2130837510;
    public static final int app_com_android_contacts = 2130837511;
    public static final int app_com_android_contacts2 = 2130837512;
    public static final int app_com_android_deskclock = 2130837513;
    public static final int app_com_android_email = 2130837514;
    public static final int app_com_android_mms = 2130837515;
    public static final int app_com_android_music = 2130837516;
    public static final int app_com_android_settings = 2130837517;
    public static final int app_com_android_vending = 2130837518;
    public static final int app_com_cooliris_media = 2130837519;
    public static final int app_com_google_android_apps_maps = 2130837520;
    public static final int app_net_qihoo_launcher_theme = 2130837521;
    /**
     * The run continues unbroken past the app_ group: application_bar_bg is the 19th field, offset
     * 18 from the first, and holds 2130837504 + 18 = 2130837522.
     */
    public static final int application_bar_bg = 2130837522;
    public static final int auth_input_bg = 2130837523;
    public static final int auth_input_bg_focused = 2130837524;
    public static final int auth_input_bg_normal = 2130837525;
    public static final int back_btn_background = 2130837526;
    public static final int bg_appwidget_error = 2130837527;
    public static final int bottom_view_bg = 2130837528;
    /**
     * Values are written as literals, so inserting a line here does not renumber the fields after
     * it; keeping the run consecutive would mean editing each later literal by hand.
     */
    public static final int btn = 2130837529;
    public static final int btn_check = 2130837530;
    public static final int btn_check_off = 2130837531;
    public static final int btn_check_on = 2130837532;
    public static final int btn_dropdown_disabled = 2130837533;
    public static final int btn_dropdown_disabled_focused = 2130837534;
    public static final int btn_dropdown_normal = 2130837535;
    public static final int btn_dropdown_pressed = 2130837536;
    public static final int btn_dropdown_selected = 2130837537;
    public static final int btn_normal = 2130837538;
    public static final int btn_pressed = 2130837539;
    public static final int btn_radio = 2130837540;
    public static final int btn_radio_off = 2130837541;
    public static final int btn_radio_on = 2130837542;
    public static final int btn_switch = 2130837543;
    public static final int button_bar_bg = 2130837544;
    public static final int button_bg = 2130837545;
    public static final int button_bg_pressed = 2130837546;
    public static final int button_divider = 2130837547;
    /**
     * The clockweather_ fields fill 2130837548 through 2130837565, and each _w720 form takes the
     * slot right after its base name, for example clockweather_querycity_clear at 2130837561 and
     * its _w720 form at 2130837562.
     */
    public static final int clockweather_bg_3_0 = 2130837548;
    public static final int clockweather_changecity_arrow_3_0 = 2130837549;
    public static final int clockweather_city_bg = 2130837550;
    public static final int clockweather_city_locate = 2130837551;
    public static final int clockweather_detail_applytheme = 2130837552;
    public static final int clockweather_detail_applytheme_pressed = 2130837553;
    public static final int clockweather_detail_applytheme_selector = 2130837554;
    public static final int clockweather_detail_w_nodata = 2130837555;
    public static final int clockweather_initializing = 2130837556;
    public static final int clockweather_no_info = 2130837557;
    public static final int clockweather_oc_3_0 = 2130837558;
    public static final int clockweather_oc_white_small = 2130837559;
    public static final int clockweather_preview = 2130837560;
    public static final int clockweather_querycity_clear = 2130837561;
    public static final int clockweather_querycity_clear_w720 = 2130837562;
    public static final int clockweather_time_bg_3_0 = 2130837563;
    public static final int clockweather_time_bg_3_0_w720 = 2130837564;
    public static final int clockweather_w_nodata_3_0 = 2130837565;
    public static final int common_new_tip = 2130837566;
    public static final int crop_btn = 2130837567;
    public static final int crop_btn_normal = 2130837568;
    public static final int crop_btn_pressed = 2130837569;
    public static final int cropimage_btn_selector = 2130837570;
    public static final int custom_shortcut_action_type_plugin_switch = 2130837571;
    public static final int default_add_more = 2130837572;
    public static final int default_indicator = 2130837573;
    public static final int default_indicator_current = 2130837574;
    public static final int default_workspace_bg = 2130837575;
    public static final int default_workspace_dockbar_bg = 2130837576;
    public static final int defaulttheme_preview1 = 2130837577;
    public static final int dialog_add_items_horizontal_unit = 2130837578;
    public static final int dialog_bg = 2130837579;
    public static final int dialog_input_bg = 2130837580;
    public static final int dialog_list_divider_seperator = 2130837581;
    public static final int dialog_list_seperator = 2130837582;
    public static final int dialog_select_item = 2130837583;
    public static final int dialog_select_item_pressed = 2130837584;
    public static final int divider_horizontal = 2130837585;
    public static final int divider_vertical = 2130837586;
    public static final int dotted_application_background = 2130837587;
    public static final int download_got_upgrade = 2130837588;
    public static final int download_launcher_notification = 2130837589;
    public static final int edit_bg = 2130837590;
    public static final int edit_text_bg = 2130837591;
    public static final int edit_text_focused = 2130837592;
    public static final int edit_text_normal = 2130837593;
    public static final int folder_edit = 2130837594;
    public static final int folder_edit_commit = 2130837595;
    public static final int folder_icon_bg = 2130837596;
    public static final int folder_name_commit = 2130837597;
    public static final int folder_name_edit = 2130837598;
    /**
     * This field is the 96th and holds 2130837504 + 95 = 2130837599, which confirms that no line
     * in the stretch above has been skipped or doubled.
     */
    public static final int folder_none_shade_arrow_down = 2130837599;
    public static final int folder_none_shade_arrow_up = 2130837600;
    public static final int folder_shade = 2130837601;
    public static final int folder_shade_arrow_down = 2130837602;
    public static final int folder_shade_arrow_up = 2130837603;
    public static final int folder_shading_background = 2130837604;
    public static final int gd_action_bar_background_bottom = 2130837605;
    public static final int green_drawable = 2130837606;
    public static final int ic_launcher_home = 2130837607;
    public static final int ic_shadow = 2130837608;
    /**
     * The four icon_bg_ colours sort blue, cyan, green, purple and hold 2130837609 through
     * 2130837612 in that order.
     */
    public static final int icon_bg_blue = 2130837609;
    public static final int icon_bg_cyan = 2130837610;
    public static final int icon_bg_green = 2130837611;
    public static final int icon_bg_purple = 2130837612;
    public static final int icon_in_loading = 2130837613;
    public static final int icon_mask = 2130837614;
    public static final int indicator = 2130837615;
    public static final int indicator_applist_bg = 2130837616;
    public static final int indicator_applist_ex_bg = 2130837617;
    public static final int indicator_applist_ex_selected = 2130837618;
    public static final int indicator_applist_selected = 2130837619;
    public static final int indicator_bg = 2130837620;
    public static final int item_background = 2130837621;
    public static final int list_divider = 2130837622;
    public static final int listview_background = 2130837623;
    public static final int listview_item_pressed = 2130837624;
    public static final int lock_home_screen_notification = 2130837625;
    public static final int login_btn = 2130837626;
    public static final int login_btn_normal = 2130837627;
    public static final int login_btn_pressed = 2130837628;
    /**
     * Most menu_ entries come as three fields, base, _normal and _pressed, numbered consecutively
     * in that order, for example menu_add 2130837629, menu_add_normal 2130837630 and
     * menu_add_pressed 2130837631; menu_background and menu_select_item each stand alone.
     */
    public static final int menu_add = 2130837629;
    public static final int menu_add_normal = 2130837630;
    public static final int menu_add_pressed = 2130837631;
    public static final int menu_background = 2130837632;
    public static final int menu_change_theme = 2130837633;
    public static final int menu_change_theme_normal = 2130837634;
    public static final int menu_change_theme_pressed = 2130837635;
    public static final int menu_launcher_settings = 2130837636;
    public static final int menu_launcher_settings_normal = 2130837637;
    public static final int menu_launcher_settings_pressed = 2130837638;
    public static final int menu_packageapps = 2130837639;
    public static final int menu_packageapps_normal = 2130837640;
    public static final int menu_packageapps_pressed = 2130837641;
    public static final int menu_select_item = 2130837642;
    public static final int menu_settings = 2130837643;
    public static final int menu_settings_normal = 2130837644;
    public static final int menu_settings_pressed = 2130837645;
    public static final int menu_wallpaper = 2130837646;
    public static final int menu_wallpaper_normal = 2130837647;
    public static final int menu_wallpaper_pressed = 2130837648;
    public static final int move_to_left_screen_bar_bg = 2130837649;
    public static final int move_to_right_screen_bar_bg = 2130837650;
    public static final int mprogressbar_style = 2130837651;
    public static final int new_install_app = 2130837652;
    public static final int notification_bg = 2130837653;
    public static final int notification_download_icon = 2130837654;
    public static final int notification_text_bg = 2130837655;
    public static final int null_image = 2130837656;
    public static final int online_download_btn = 2130837657;
    public static final int packageapp_assort = 2130837658;
    public static final int packageapp_close = 2130837659;
    public static final int packageapp_restore = 2130837660;
    public static final int pic_widget_dialog_bg = 2130837661;
    public static final int popup_arrow_down = 2130837662;
    public static final int popup_arrow_up = 2130837663;
    public static final int popup_txt_bkg = 2130837664;
    /**
     * Checkbox fields take 2130837666 to 2130837670 in sort order: off, off_disable, on,
     * on_disable, then the _selector field.
     */
    public static final int preference_category_bg = 2130837665;
    public static final int preference_checkbox_off = 2130837666;
    public static final int preference_checkbox_off_disable = 2130837667;
    public static final int preference_checkbox_on = 2130837668;
    public static final int preference_checkbox_on_disable = 2130837669;
    public static final int preference_checkbox_selector = 2130837670;
    public static final int preference_item_activate = 2130837671;
    public static final int preference_list_selector = 2130837672;
    public static final int preference_radio = 2130837673;
    public static final int preference_screen_button = 2130837674;
    public static final int preference_seekbar_progress = 2130837675;
    public static final int preference_summary_color = 2130837676;
    public static final int preference_text_color = 2130837677;
    public static final int preference_title_bar = 2130837678;
    public static final int preference_title_bar_bg = 2130837679;
    public static final int pressed_application_background = 2130837680;
    /**
     * The eight progress_green_animation_ fields hold 2130837681 to 2130837688 in suffix order, so
     * frame n holds 2130837680 + n; frame 5, for example, is 2130837685.
     */
    public static final int progress_green_animation_1 = 2130837681;
    public static final int progress_green_animation_2 = 2130837682;
    public static final int progress_green_animation_3 = 2130837683;
    public static final int progress_green_animation_4 = 2130837684;
    public static final int progress_green_animation_5 = 2130837685;
    public static final int progress_green_animation_6 = 2130837686;
    public static final int progress_green_animation_7 = 2130837687;
    public static final int progress_green_animation_8 = 2130837688;
    public static final int quick_access_close = 2130837689;
    public static final int quick_access_inner_action_sector = 2130837690;
    public static final int quick_access_inner_icon_sector = 2130837691;
    public static final int quick_access_loading = 2130837692;
    public static final int quick_access_loading_rotate = 2130837693;
    public static final int quick_access_outer_action_sector = 2130837694;
    public static final int quick_access_outer_icon_sector = 2130837695;
    public static final int quick_access_section_indicator = 2130837696;
    public static final int quick_access_tip_bg = 2130837697;
    public static final int quickaccess_icon = 2130837698;
    public static final int return_divider_white = 2130837699;
    public static final int screen_drop_preview = 2130837700;
    public static final int screen_edit_add_more = 2130837701;
    public static final int screen_edit_add_syswidget = 2130837702;
    public static final int screen_edit_bg = 2130837703;
    public static final int screen_edit_icon_bg = 2130837704;
    public static final int screen_edit_icon_bg_normal = 2130837705;
    public static final int screen_edit_icon_bg_pressed = 2130837706;
    public static final int screen_edit_icon_selection = 2130837707;
    public static final int screen_edit_left_indicator = 2130837708;
    public static final int screen_edit_right_indicator = 2130837709;
    public static final int screen_edit_widget_size_tip_bg = 2130837710;
    public static final int screen_lock_widget_icon = 2130837711;
    public static final int screen_manager_icon_drop_border = 2130837712;
    public static final int scrollbar_vertical_thumb = 2130837713;
    public static final int scrollbar_vertical_track = 2130837714;
    /**
     * Names sort fall, spring, summer, w720, winter, so the _w720 field lands between summer and
     * winter at 2130837718 rather than at the end of the set.
     */
    public static final int seasons_clockweather_bg_fall = 2130837715;
    public static final int seasons_clockweather_bg_spring = 2130837716;
    public static final int seasons_clockweather_bg_summer = 2130837717;
    public static final int seasons_clockweather_bg_w720 = 2130837718;
    public static final int seasons_clockweather_bg_winter = 2130837719;
    public static final int seasons_clockweather_changecity_arrow = 2130837720;
    public static final int seasons_clockweather_changecity_arrow_w720 = 2130837721;
    public static final int seasons_clockweather_city_bg = 2130837722;
    public static final int seasons_clockweather_city_bg_w720 = 2130837723;
    public static final int seasons_clockweather_data_error_bg = 2130837724;
    public static final int seasons_clockweather_oc = 2130837725;
    public static final int seasons_clockweather_recent_oc = 2130837726;
    /**
     * Declared without an initializer and set to 2130837727 in the static block below, the value
     * that fills the gap between seasons_clockweather_recent_oc (2130837726) and
     * seasons_widget_back_btn_normal (2130837729). As a blank final it is not a compile-time
     * constant: other classes read it at run time, which makes this class initialize first, and it
     * cannot serve as a case label or annotation value.
     */
    public static final int seasons_clockweather_refresh_btn;
    /**
     * Same blank-final arrangement as the field above, assigned 2130837728 in the static block;
     * javac requires each of the two to be assigned exactly once there.
     */
    public static final int seasons_clockweather_refreshing_btn;
    public static final int seasons_widget_back_btn_normal = 2130837729;
    public static final int seasons_widget_back_btn_normal_w720 = 2130837730;
    public static final int seasons_widget_bg = 2130837731;
    public static final int seasons_widget_bg_w720 = 2130837732;
    /**
     * First of four out-of-order entries in the city_list block: it holds 2130837856 while its
     * alphabetical neighbours hold 2130837732 and 2130837733, so here the value cannot be inferred
     * from position.
     */
    public static final int seasons_widget_city_list_city_text_color_normal = 2130837856;
    public static final int seasons_widget_city_list_city_text_color_pressed = 2130837857;
    /**
     * The main run resumes at 2130837733, directly after seasons_widget_bg_w720 at 2130837732,
     * passing over the two displaced fields above.
     */
    public static final int seasons_widget_city_list_item_city_text_color = 2130837733;
    public static final int seasons_widget_city_list_item_province_text_color = 2130837734;
    /**
     * The province pair holds 2130837858 and 2130837859, continuing the displaced range after the
     * city pair's 2130837856 and 2130837857.
     */
    public static final int seasons_widget_city_list_province_text_color_normal = 2130837858;
    public static final int seasons_widget_city_list_province_text_color_pressed = 2130837859;
    /**
     * Back in the main run at 2130837735, one past
     * seasons_widget_city_list_item_province_text_color.
     */
    public static final int seasons_widget_city_locate_btn = 2130837735;
    public static final int seasons_widget_city_locate_btn_normal = 2130837736;
    public static final int seasons_widget_city_locate_btn_normal_w720 = 2130837737;
    public static final int seasons_widget_city_locate_btn_pressed = 2130837738;
    public static final int seasons_widget_city_locate_btn_pressed_w720 = 2130837739;
    public static final int seasons_widget_query_city_input_bg = 2130837740;
    public static final int seasons_widget_query_city_input_bg_w720 = 2130837741;
    public static final int seasons_widget_query_city_item_bg_pressed = 2130837742;
    public static final int seasons_widget_query_city_item_bg_pressed_w720 = 2130837743;
    public static final int seasons_widget_query_city_item_text_color = 2130837744;
    /**
     * Another displaced pair at 2130837854 and 2130837855: lower in number than the city_list pair
     * at 2130837856, though listed after it.
     */
    public static final int seasons_widget_query_city_item_text_color_normal = 2130837854;
    public static final int seasons_widget_query_city_item_text_color_pressed = 2130837855;
    /**
     * The main run picks up at 2130837745, following seasons_widget_query_city_item_text_color at
     * 2130837744.
     */
    public static final int seasons_widget_recent_weather_horizontal_split = 2130837745;
    public static final int seasons_widget_recent_weather_vertical_split = 2130837746;
    public static final int seek_thumb = 2130837747;
    public static final int seek_thumb_disable = 2130837748;
    public static final int seek_thumb_normal = 2130837749;
    public static final int seek_thumb_pressed = 2130837750;
    public static final int seek_thumb_selected = 2130837751;
    public static final int seekbar_bg = 2130837752;
    public static final int seekbar_btn = 2130837753;
    public static final int seekbar_progress = 2130837754;
    public static final int seekbar_progress_selector = 2130837755;
    public static final int seekbar_thumb_selector = 2130837756;
    public static final int setting_preference_radio_on = 2130837757;
    public static final int spinner_bg = 2130837758;
    public static final int stripe_background = 2130837759;
    public static final int stripe_bg_unit = 2130837760;
    /**
     * Each switcher_ state pair has off one value below on, because off sorts first; air mode off
     * is 2130837761 and on is 2130837762.
     */
    public static final int switcher_air_mode_state_off = 2130837761;
    public static final int switcher_air_mode_state_on = 2130837762;
    public static final int switcher_apn_state_off = 2130837763;
    public static final int switcher_apn_state_on = 2130837764;
    public static final int switcher_auto_rotate_state_off = 2130837765;
    public static final int switcher_auto_rotate_state_on = 2130837766;
    public static final int switcher_bluetooth_state_off = 2130837767;
    public static final int switcher_bluetooth_state_on = 2130837768;
    public static final int switcher_brightness_auto = 2130837769;
    public static final int switcher_brightness_mid = 2130837770;
    public static final int switcher_brightness_off = 2130837771;
    public static final int switcher_brightness_on = 2130837772;
    public static final int switcher_collapse = 2130837773;
    public static final int switcher_editbtn_bg_pressed = 2130837774;
    public static final int switcher_expand = 2130837775;
    public static final int switcher_flashlight_state_off = 2130837776;
    public static final int switcher_flashlight_state_on = 2130837777;
    public static final int switcher_gps_off = 2130837778;
    public static final int switcher_gps_on = 2130837779;
    public static final int switcher_item_pressed = 2130837780;
    public static final int switcher_itemselector = 2130837781;
    public static final int switcher_preview = 2130837782;
    public static final int switcher_screen_lock = 2130837783;
    /**
     * Screen-timeout names sort as text, not by duration, so the values run 10m, 15s, 1m, 2m, 30s,
     * 5m, 5s, infinity from 2130837784 to 2130837791.
     */
    public static final int switcher_screentimeout_10m = 2130837784;
    public static final int switcher_screentimeout_15s = 2130837785;
    public static final int switcher_screentimeout_1m = 2130837786;
    public static final int switcher_screentimeout_2m = 2130837787;
    public static final int switcher_screentimeout_30s = 2130837788;
    public static final int switcher_screentimeout_5m = 2130837789;
    public static final int switcher_screentimeout_5s = 2130837790;
    public static final int switcher_screentimeout_infinity = 2130837791;
    public static final int switcher_sound_state_off = 2130837792;
    public static final int switcher_sound_state_on = 2130837793;
    public static final int switcher_vertical_divider = 2130837794;
    public static final int switcher_vibrate_off = 2130837795;
    public static final int switcher_vibrate_on = 2130837796;
    public static final int switcher_widget_bg = 2130837797;
    public static final int switcher_wifi_state_off = 2130837798;
    public static final int switcher_wifi_state_on = 2130837799;
    /**
     * Last field of the s names, taking 2130837800 after switcher_wifi_state_on at 2130837799.
     */
    public static final int swithcer_horizontal_divider = 2130837800;
    public static final int tabclose = 2130837801;
    public static final int taskmanager_background = 2130837802;
    /**
     * Each taskmanager circle size has a base field with a _waterlevel field one higher: full
     * 2130837803 and 2130837804, mid 2130837805 and 2130837806, min 2130837807 and 2130837808.
     */
    public static final int taskmanager_circle_full = 2130837803;
    public static final int taskmanager_circle_full_waterlevel = 2130837804;
    public static final int taskmanager_circle_mid = 2130837805;
    public static final int taskmanager_circle_mid_waterlevel = 2130837806;
    public static final int taskmanager_circle_min = 2130837807;
    public static final int taskmanager_circle_min_waterlevel = 2130837808;
    public static final int taskmanager_front = 2130837809;
    public static final int taskmanager_preview = 2130837810;
    /**
     * All four theme32_ fields are displaced, holding 2130837860 through 2130837863 in an order
     * that does not follow the list: _transparent comes first but has the highest value,
     * 2130837863, while the three text colours take 2130837860 to 2130837862.
     */
    public static final int theme32_sub_tab_indicator_color_transparent = 2130837863;
    public static final int theme32_sub_tab_indicator_text_color_normal = 2130837860;
    public static final int theme32_sub_tab_indicator_text_color_pressed = 2130837861;
    public static final int theme32_sub_tab_indicator_text_color_selected = 2130837862;
    /**
     * The main run resumes at 2130837811, one past taskmanager_preview at 2130837810.
     */
    public static final int theme_activity_back_btn = 2130837811;
    public static final int theme_activity_back_btn_bg = 2130837812;
    public static final int theme_activity_back_btn_normal = 2130837813;
    public static final int theme_activity_back_btn_pressed = 2130837814;
    public static final int theme_activity_title_btn_bg = 2130837815;
    public static final int theme_activity_title_btn_normal = 2130837816;
    public static final int theme_activity_title_btn_pressed = 2130837817;
    public static final int theme_apply_btn = 2130837818;
    public static final int theme_apply_btn_normal = 2130837819;
    public static final int theme_apply_btn_pressed = 2130837820;
    public static final int theme_checked = 2130837821;
    public static final int theme_download_btn = 2130837822;
    public static final int theme_download_btn_normal = 2130837823;
    public static final int theme_download_btn_pressed = 2130837824;
    public static final int theme_download_progressbar_bg = 2130837825;
    public static final int theme_download_progressbar_progress_bg = 2130837826;
    /**
     * Holds 2130837853, the first value after the main run ends at widget_refresh_icon
     * (2130837852); the displaced range therefore begins with this field, not with the seasons_
     * entries above.
     */
    public static final int theme_green_drawable = 2130837853;
    /**
     * The main run continues at 2130837827, after theme_download_progressbar_progress_bg at
     * 2130837826.
     */
    public static final int theme_overview_download = 2130837827;
    public static final int theme_overview_first_rightbottom_img = 2130837828;
    public static final int theme_overview_should_upgrade = 2130837829;
    public static final int title_bar_bg = 2130837830;
    public static final int title_bar_icon_bg = 2130837831;
    public static final int title_bar_return_bg_pressed = 2130837832;
    public static final int title_bar_return_icon = 2130837833;
    public static final int title_bar_return_icon_normal = 2130837834;
    public static final int title_bar_return_icon_pressed = 2130837835;
    public static final int title_bar_separator = 2130837836;
    public static final int transparent = 2130837837;
    public static final int transparent_green = 2130837838;
    public static final int unlock_home_screen_notification = 2130837839;
    public static final int updated_tip = 2130837840;
    public static final int upgrade_progress = 2130837841;
    public static final int user_guide_animation_doll = 2130837842;
    public static final int user_guide_animation_question = 2130837843;
    public static final int wallpaper_perset_bottom_bk = 2130837844;
    public static final int wallpaper_preset_delete_pressed = 2130837845;
    public static final int weather_detail_activity_bottom_split = 2130837846;
    public static final int weather_detail_view_small_blank = 2130837847;
    public static final int weather_widget_refresh_icon_normal = 2130837848;
    public static final int weather_widget_refresh_icon_pressed = 2130837849;
    public static final int widget_bg = 2130837850;
    public static final int widget_error = 2130837851;
    /**
     * Last field of the main run at 2130837852; with the eleven displaced fields taking 2130837853
     * to 2130837863, the 360 fields cover 360 consecutive integers, one each, and 2130837864 is
     * the next unused value.
     */
    public static final int widget_refresh_icon = 2130837852;

    static {
        // The block runs once, when the class is initialized, and sets both blank finals before
        // any read of either can complete; neither assignment reads the other, so their order does
        // not matter.
        seasons_clockweather_refresh_btn = 2130837727;
        seasons_clockweather_refreshing_btn = 2130837728;
    }
}
