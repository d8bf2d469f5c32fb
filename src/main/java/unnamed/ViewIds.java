/*
 * Maps names to fixed int identifiers for individual views as public static final constants, with
 * no methods and no state. The constants are listed by name, but their values are not in that
 * order. The values span 2131165184 (spacing) to 2131165438 (home_dockbar): 255 possible values
 * for 255 constants. Names sharing a prefix often hold consecutive values, which shows best when
 * sorting by value. As compile-time constants, the values are inlined where they are read, so
 * changing one needs that code recompiled.
 */
package unnamed;

/**
 * Final and fully static. Its range, 2131165184 to 2131165438, lies wholly above every LayoutIds
 * value (at most 2130903133), so an int from this class never equals one from LayoutIds.
 */
public final class ViewIds {
    /**
     * The only upper-case name, which is why it sorts ahead of action_inner. Its value 2131165191
     * falls between horizontal (2131165190) and action_menu_presenter (2131165192).
     */
    public static final int TAG_PREVIEW = 2131165191;
    /**
     * In name order the three action_* values descend: action_inner 2131165314, action_outer
     * 2131165313, action_sector 2131165312. icon_inner, icon_outer and icon_sector below do the
     * same (309, 308, 307).
     */
    public static final int action_inner = 2131165314;
    public static final int action_menu_presenter = 2131165192;
    public static final int action_outer = 2131165313;
    public static final int action_sector = 2131165312;
    public static final int add_screen_btn = 2131165437;
    public static final int airQualityIndex = 2131165417;
    public static final int alertTitle = 2131165240;
    public static final int app_icon = 2131165347;
    public static final int app_label = 2131165348;
    public static final int appwidget_error_text = 2131165436;
    public static final int arrow_down = 2131165411;
    public static final int arrow_up = 2131165410;
    public static final int auto_location_txt = 2131165296;
    public static final int back = 2131165306;
    public static final int bottom_item_text = 2131165286;
    public static final int bottom_line = 2131165392;
    public static final int btn = 2131165293;
    public static final int btn_icon = 2131165272;
    public static final int btn_switcher_expand = 2131165360;
    public static final int btn_switcher_more = 2131165357;
    /**
     * The numbers in button1, button2 and button3 do not follow value order. button1 is
     * 2131165252, button3 is 2131165253 and button2 is 2131165254, so the value right after
     * button1 belongs to button3.
     */
    public static final int button1 = 2131165252;
    public static final int button2 = 2131165254;
    public static final int button3 = 2131165253;
    public static final int buttonPanel = 2131165242;
    /**
     * The three button_* constants take odd values from 2131165243 to 2131165247 (positive 243,
     * neutral 245, negative 247). The even values between them go to view_divider1 (244) and
     * view_divider2 (246).
     */
    public static final int button_negative = 2131165247;
    public static final int button_neutral = 2131165245;
    public static final int button_positive = 2131165243;
    public static final int buttons = 2131165201;
    public static final int cancel = 2131165322;
    public static final int checkbox = 2131165187;
    public static final int cityList = 2131165300;
    public static final int city_name = 2131165416;
    /**
     * The clockWeather_* constants lie in 2131165215 to 2131165232, but not every value there is
     * theirs. 223 is data_error_layout, 224 refresh_btn and 225 text, between
     * clockWeather_weatherInfo (222) and clockWeather_todayWeather (226).
     */
    public static final int clockWeather_airQuality = 2131165232;
    public static final int clockWeather_ampm = 2131165216;
    public static final int clockWeather_city = 2131165231;
    public static final int clockWeather_dateText = 2131165219;
    public static final int clockWeather_lunarText = 2131165221;
    public static final int clockWeather_temperatureInfo = 2131165229;
    public static final int clockWeather_temperatureInfo_layout = 2131165228;
    public static final int clockWeather_temperature_unit = 2131165230;
    public static final int clockWeather_time = 2131165217;
    public static final int clockWeather_todayDateInfomation = 2131165218;
    public static final int clockWeather_todayInfomation = 2131165215;
    public static final int clockWeather_todayWeather = 2131165226;
    public static final int clockWeather_weatherInfo = 2131165222;
    public static final int clockWeather_weatherText = 2131165227;
    public static final int clockWeather_weekText = 2131165220;
    public static final int clockweather_skinParent = 2131165393;
    public static final int clockweatherskin_listview = 2131165396;
    public static final int close = 2131165319;
    public static final int columns_count = 2131165343;
    public static final int columns_seekbar = 2131165342;
    public static final int confirm_bar = 2131165320;
    public static final int contact_content = 2131165339;
    public static final int contacts_listitem_texts = 2131165209;
    public static final int container = 2131165268;
    /**
     * container1, container2 and container3 are six apart: 2131165419, 2131165425, 2131165431. The
     * week_text*, weather_img*, weather* and weather_text* constants repeat that stride, e.g.
     * week_text1 420, week_text2 426, week_text3 432. spliter_view1 (424) and spliter_view2 (430)
     * have no third partner, so the last group ends at weather_text3 (435).
     */
    public static final int container1 = 2131165419;
    public static final int container2 = 2131165425;
    public static final int container3 = 2131165431;
    /**
     * content (2131165185) sits among the lowest values, with spacing (184), normal (186),
     * checkbox (187), entrance (188), vertical (189) and horizontal (190).
     */
    public static final int content = 2131165185;
    public static final int contentPanel = 2131165241;
    public static final int content_size = 2131165207;
    public static final int current_weather_view = 2131165235;
    public static final int custom = 2131165251;
    public static final int customPanel = 2131165250;
    public static final int custom_preference_activity_title_imageView1 = 2131165194;
    public static final int custom_preference_activity_title_textView1 = 2131165196;
    public static final int custom_preference_activity_title_widgetView1 = 2131165193;
    public static final int custome_preference_activity_separator = 2131165195;
    public static final int data_error_layout = 2131165223;
    public static final int delete_zone = 2131165275;
    public static final int deletezone_txt = 2131165277;
    public static final int dialog_container = 2131165263;
    public static final int dialog_img = 2131165256;
    public static final int dialog_scrollview = 2131165264;
    public static final int dialog_text = 2131165265;
    public static final int dialog_title = 2131165255;
    public static final int discard = 2131165214;
    public static final int drag_layer = 2131165273;
    public static final int drawer_detail_name = 2131165258;
    public static final int drawer_detail_path = 2131165257;
    /**
     * drawer_detail_path, drawer_detail_name and the drawer_detial_* constants form one
     * consecutive run from 2131165257 to 2131165262 (path, name, type, size, width_height, time).
     * Each must be referenced by the spelling shown.
     */
    public static final int drawer_detial_size = 2131165260;
    public static final int drawer_detial_time = 2131165262;
    public static final int drawer_detial_type = 2131165259;
    public static final int drawer_detial_width_height = 2131165261;
    public static final int entrance = 2131165188;
    public static final int feedback_content = 2131165338;
    public static final int file_downloading_message = 2131165270;
    public static final int file_downloading_progress = 2131165271;
    public static final int fill_parent = 2131165287;
    public static final int firstline_id = 2131165409;
    public static final int folder_content = 2131165407;
    public static final int folder_main = 2131165403;
    public static final int folder_name = 2131165405;
    public static final int folder_name_btn = 2131165199;
    public static final int folder_name_editor = 2131165406;
    public static final int folder_title_bar = 2131165404;
    public static final int forget_password = 2131165376;
    public static final int gridSlideView = 2131165328;
    public static final int header = 2131165346;
    public static final int home_dockbar = 2131165438;
    public static final int horizontal = 2131165190;
    public static final int hotCityGrid = 2131165304;
    public static final int hotCityText = 2131165302;
    public static final int icon = 2131165239;
    public static final int icon_inner = 2131165309;
    public static final int icon_layer1 = 2131165310;
    public static final int icon_layer2 = 2131165311;
    public static final int icon_outer = 2131165308;
    public static final int icon_sector = 2131165307;
    public static final int image = 2131165213;
    public static final int img_switcher_more = 2131165358;
    public static final int indicator = 2131165202;
    public static final int indicator_home = 2131165282;
    public static final int iv_login_captcha = 2131165374;
    public static final int iv_register_captcha = 2131165390;
    public static final int label = 2131165283;
    public static final int launcher_bottom_bars = 2131165281;
    public static final int launcher_bottom_part = 2131165280;
    public static final int left_indicator = 2131165329;
    public static final int line1 = 2131165359;
    public static final int line2 = 2131165361;
    public static final int line3 = 2131165362;
    public static final int list = 2131165204;
    public static final int ll_download1 = 2131165269;
    /**
     * login_title (2131165363) through forget_password (2131165376) are consecutive. Each input
     * comes as bar, label, input, e.g. login_name_input_bar 365, tv_login_username 366,
     * login_name_input 367. The captcha group adds iv_login_captcha at 374.
     */
    public static final int login_btn = 2131165375;
    public static final int login_captcha_bar = 2131165371;
    public static final int login_captcha_input = 2131165373;
    public static final int login_name_input = 2131165367;
    public static final int login_name_input_bar = 2131165365;
    public static final int login_password_input = 2131165370;
    public static final int login_pwd_input_bar = 2131165368;
    public static final int login_subtitle = 2131165364;
    public static final int login_title = 2131165363;
    public static final int main = 2131165352;
    /**
     * Same name as LayoutIds.menu but a different value (2131165285 against 2130903072). With both
     * classes imported on demand the bare name is ambiguous, so qualify it.
     */
    public static final int menu = 2131165285;
    public static final int message = 2131165248;
    public static final int more_details = 2131165418;
    public static final int move_to_left_screen_bar = 2131165278;
    public static final int move_to_right_screen_bar = 2131165279;
    public static final int name = 2131165208;
    public static final int negative_button = 2131165337;
    public static final int new_tip = 2131165332;
    public static final int noCityText = 2131165301;
    public static final int normal = 2131165186;
    public static final int ok = 2131165321;
    public static final int online_download = 2131165395;
    public static final int packageapp_assort = 2131165324;
    public static final int packageapp_assort_btn = 2131165325;
    public static final int packageapp_mid = 2131165323;
    public static final int packageapp_restore = 2131165326;
    public static final int packageapp_restore_btn = 2131165327;
    public static final int parent1 = 2131165295;
    public static final int parentPanel = 2131165236;
    public static final int plugin_apply_single = 2131165291;
    public static final int plugin_bottom_bar = 2131165290;
    public static final int plugin_name = 2131165289;
    public static final int plugin_preview = 2131165292;
    public static final int plugin_top_bar = 2131165288;
    public static final int positive_button = 2131165336;
    public static final int preference_icon = 2131165294;
    public static final int preference_new_tip = 2131165284;
    public static final int preview = 2131165331;
    public static final int progress = 2131165344;
    public static final int progress_image = 2131165345;
    public static final int queryCityDivider = 2131165303;
    public static final int queryCityExit = 2131165299;
    public static final int queryCitySearch = 2131165297;
    public static final int queryCityText = 2131165298;
    /**
     * query_city_view, plugin_preview and switcher_manage_inner_view also exist in LayoutIds with
     * other values: 2130903089, 2130903074 and 2130903109 there.
     */
    public static final int query_city_view = 2131165233;
    public static final int radioText1 = 2131165210;
    public static final int radioText2 = 2131165211;
    public static final int radioText3 = 2131165212;
    public static final int recent_weather_view = 2131165234;
    public static final int refresh_btn = 2131165224;
    /**
     * The register_* and tv_register_* constants follow the login pattern in the next range, from
     * register_title (2131165377) to register_btn (2131165391). They add a confirm-password bar,
     * label and input at 384 to 386.
     */
    public static final int register_btn = 2131165391;
    public static final int register_captcha_bar = 2131165387;
    public static final int register_captcha_input = 2131165389;
    public static final int register_name_input = 2131165380;
    public static final int register_name_input_bar = 2131165378;
    public static final int register_password_confirm_input = 2131165386;
    public static final int register_password_input = 2131165383;
    public static final int register_pwd_confirm_input_bar = 2131165384;
    public static final int register_pwd_input_bar = 2131165381;
    public static final int register_title = 2131165377;
    public static final int releasenotes = 2131165206;
    public static final int right_indicator = 2131165330;
    public static final int rows_count = 2131165341;
    public static final int rows_seekbar = 2131165340;
    public static final int screen_edit_menu = 2131165333;
    public static final int scrollView = 2131165249;
    public static final int section = 2131165315;
    public static final int section_txt1 = 2131165316;
    public static final int section_txt2 = 2131165317;
    /**
     * section (2131165315) is followed by section_txt1 to section_txt3 at 316 to 318, in suffix
     * order, unlike button1 to button3.
     */
    public static final int section_txt3 = 2131165318;
    public static final int select_action_dialog_item_imageView1 = 2131165334;
    public static final int select_action_dialog_item_textView1 = 2131165335;
    public static final int select_dialog_listview = 2131165266;
    public static final int seperator = 2131165203;
    public static final int spacing = 2131165184;
    public static final int spliter_view1 = 2131165424;
    public static final int spliter_view2 = 2131165430;
    /**
     * switcher_1 to switcher_4 are consecutive (2131165353 to 2131165356) and directly follow main
     * (352). The run that starts at switcher_manage_inner_view (349) ends at line3 (362), with
     * btn_switcher_more, img_switcher_more, line1, btn_switcher_expand and line2 in between.
     */
    public static final int switcher_1 = 2131165353;
    public static final int switcher_2 = 2131165354;
    public static final int switcher_3 = 2131165355;
    public static final int switcher_4 = 2131165356;
    public static final int switcher_button = 2131165350;
    public static final int switcher_manage_inner_view = 2131165349;
    public static final int switcher_text = 2131165351;
    public static final int text = 2131165225;
    public static final int text1 = 2131165267;
    /**
     * The two theme_clockweatherskin_list_item_* groups take three values each: 2131165397 to 399
     * for item 1 and 400 to 402 for item 2, in container, image, image_in_using order.
     */
    public static final int theme_clockweatherskin_list_item_1_container = 2131165397;
    public static final int theme_clockweatherskin_list_item_1_image = 2131165398;
    public static final int theme_clockweatherskin_list_item_1_image_in_using = 2131165399;
    public static final int theme_clockweatherskin_list_item_2_container = 2131165400;
    public static final int theme_clockweatherskin_list_item_2_image = 2131165401;
    public static final int theme_clockweatherskin_list_item_2_image_in_using = 2131165402;
    public static final int title = 2131165205;
    public static final int title_layout = 2131165305;
    public static final int title_template = 2131165238;
    public static final int title_text = 2131165394;
    public static final int topPanel = 2131165237;
    public static final int trash_view = 2131165276;
    public static final int tv_login_captcha = 2131165372;
    public static final int tv_login_secret = 2131165369;
    public static final int tv_login_username = 2131165366;
    public static final int tv_register_captcha = 2131165388;
    public static final int tv_register_pwd_confirm = 2131165385;
    public static final int tv_register_secret = 2131165382;
    public static final int tv_register_username = 2131165379;
    public static final int txt_hint = 2131165408;
    public static final int user_folder_name = 2131165200;
    public static final int user_folder_name_edit_area = 2131165197;
    public static final int user_folder_name_label = 2131165198;
    public static final int vertical = 2131165189;
    public static final int view_divider1 = 2131165244;
    public static final int view_divider2 = 2131165246;
    public static final int weather1 = 2131165422;
    public static final int weather2 = 2131165428;
    public static final int weather3 = 2131165434;
    public static final int weather_img1 = 2131165421;
    public static final int weather_img2 = 2131165427;
    public static final int weather_img3 = 2131165433;
    public static final int weather_text1 = 2131165423;
    public static final int weather_text2 = 2131165429;
    public static final int weather_text3 = 2131165435;
    public static final int week_text1 = 2131165420;
    public static final int week_text2 = 2131165426;
    public static final int week_text3 = 2131165432;
    /**
     * widget_online_error through widget_online_error_refresh occupy 2131165412 to 2131165415.
     * They are directly followed by city_name (416), airQualityIndex (417) and more_details (418).
     */
    public static final int widget_online_error = 2131165412;
    public static final int widget_online_error_image = 2131165413;
    public static final int widget_online_error_message = 2131165414;
    public static final int widget_online_error_refresh = 2131165415;
    /**
     * Sorts last but is not the highest value (2131165274). add_screen_btn (437) and home_dockbar
     * (438) hold the top two.
     */
    public static final int workspace = 2131165274;
}
