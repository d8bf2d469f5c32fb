/*
 * Binds fixed names to int identifiers so that other code can pick an identifier by field name
 * rather than by raw number; the class declares no methods and holds no state of its own. Each
 * field is public static final with an int literal initializer, which makes it a compile-time
 * constant. javac copies that literal into every class that reads it, so a changed value reaches
 * such a class only once it is recompiled, and any field may serve as a switch case label. Source
 * position says nothing about value: clockweather_w_desc10 is listed above clockweather_w_desc2
 * yet is 8 larger.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed to add or shadow constants. It declares no
 * constructor or instance field, so a use such as StringResourceIds2.ok compiles to the literal
 * 2131427328 at the use site and does not initialize this class.
 */
public final class StringResourceIds2
{
    /**
     * Part of an unbroken value run from exception (2131427589) to device_authority_limit
     * (2131427597) whose members are spread over the file by name. In value order they are
     * exception, server_exception, decode_exception, protocal_exception, connection_exception,
     * unknown_exception, token_invalid, this field, then device_authority_limit, each one higher
     * than the previous.
     */
    public static final int account_authority_limit = 2131427596;
    public static final int activity_not_found = 2131427640;
    public static final int ad_analog_clock_name = 2131427686;
    /**
     * Within the ad_calendar_ fields the values fall as the source goes down: this btn field is
     * 2131427685, _msg 2131427684, _title 2131427683 and ad_calendar_name 2131427682. In value
     * order they therefore read name, title, msg, btn. The two clock-name fields above take
     * 2131427686 and 2131427687.
     */
    public static final int ad_calendar_download_btn = 2131427685;
    public static final int ad_calendar_download_msg = 2131427684;
    public static final int ad_calendar_download_title = 2131427683;
    public static final int ad_calendar_name = 2131427682;
    /**
     * Despite the shared ad_ prefix, this pair sits far from the ad_clockweather_ and ad_calendar_
     * run (2131427675 to 2131427687). The title takes 2131427808 and this message one above it,
     * directly after loading_text (2131427806) and settings_about_info (2131427807).
     */
    public static final int ad_clock_download_msg = 2131427809;
    public static final int ad_clock_download_title = 2131427808;
    /**
     * The seven ad_clockweather_ fields fill 2131427675 through 2131427681 in the order name,
     * download title, msg, btn, then install title, msg, btn. The source lists btn first in each
     * set, so reading down the file gives 678, 677, 676 and then 681, 680, 679 in the last three
     * digits.
     */
    public static final int ad_clockweather_download_btn = 2131427678;
    public static final int ad_clockweather_download_msg = 2131427677;
    public static final int ad_clockweather_download_title = 2131427676;
    public static final int ad_clockweather_install_btn = 2131427681;
    public static final int ad_clockweather_install_msg = 2131427680;
    public static final int ad_clockweather_install_title = 2131427679;
    public static final int ad_clockweather_name = 2131427675;
    public static final int ad_digital_clock_name = 2131427687;
    /**
     * The three airQuality_ fields are not adjacent in value. airQuality_index_pm25 is 2131427573,
     * then choose_city_activity_title, seasons_widget_query_city_locate_txt and clockweather_more
     * take 574 to 576. airQuality_noprefix_keyword follows at 2131427577 and this field at
     * 2131427578.
     */
    public static final int airQuality_append_prefix = 2131427578;
    public static final int airQuality_index_pm25 = 2131427573;
    public static final int airQuality_noprefix_keyword = 2131427577;
    /**
     * Its value falls inside the switcher_ run, one above switcher_air_mode (2131427703) and one
     * below switcher_wifi (2131427705). By contrast, apnresolver_skip_toast sits at 2131427721
     * rather than next to switcher_apn (2131427706).
     */
    public static final int airmoderesolver_skip_toast = 2131427704;
    public static final int alert_enter_user_folder_name = 2131427734;
    public static final int apnresolver_skip_toast = 2131427721;
    public static final int app_delete_activity_not_found = 2131427811;
    /**
     * ok through app_name form one consecutive run: ok 2131427328, cancel 329, yes 330, no 331,
     * apply 332, delete 333, setting 334, retry 335, loading 336 and this field 337 in the last
     * three digits. application_name is a separate field with the unrelated value 2131427637.
     */
    public static final int app_name = 2131427337;
    public static final int application_name = 2131427637;
    public static final int apply = 2131427332;
    public static final int author = 2131427622;
    public static final int available_for_app = 2131427730;
    public static final int available_for_app_in_folder = 2131427898;
    /**
     * Not the same constant as cancel_action (2131427641) or the dialog-specific cancel fields
     * such as packageapp_hint_dialog_btn_cancel (2131427929). A comparison against cancel matches
     * only 2131427329.
     */
    public static final int cancel = 2131427329;
    public static final int cancel_action = 2131427641;
    /**
     * The captcha_ fields run captcha 2131427580, captcha_hint 581, captcha_error_tip 582 and
     * captcha_in_need 583. They continue without a gap into invalid_param (584) and
     * invalid_param_with_captcha (585), with password one below at 2131427579.
     */
    public static final int captcha = 2131427580;
    public static final int captcha_error_tip = 2131427582;
    public static final int captcha_hint = 2131427581;
    public static final int captcha_in_need = 2131427583;
    public static final int choice_hide_apps = 2131427793;
    public static final int choose_city_activity_title = 2131427574;
    /**
     * From clockweather_detail_todayWeather (2131427448) to clockweather_locating_timeout
     * (2131427467) the values are gapless even though the names are spread across the file. This
     * field is 450 and clockweather_chooseCity_searchHint is 451; the run ends one below
     * lunar_stem_1.
     */
    public static final int clockweather_chooseCity_name = 2131427450;
    public static final int clockweather_chooseCity_searchHint = 2131427451;
    /**
     * clockweather_weatherUpdating (2131427376), this field (377), clockweather_noAlarmClockFound
     * (378) and clockweather_weatherUpdated (379) are adjacent in value although the source
     * scatters them. clockweather_error_updateFailed follows at 380 and opens the error run.
     */
    public static final int clockweather_cityUpdating = 2131427377;
    public static final int clockweather_city_not_set = 2131427449;
    public static final int clockweather_date_3_0 = 2131427561;
    public static final int clockweather_date_error = 2131427570;
    public static final int clockweather_default_cityname = 2131427371;
    public static final int clockweather_default_country = 2131427370;
    public static final int clockweather_detail_todayWeather = 2131427448;
    public static final int clockweather_details_name = 2131427372;
    /**
     * Ten fields hold consecutive values from clockweather_error_updateFailed (2131427380) to this
     * field (2131427389). In value order they are updateFailed, UPDATE_NETWORK_NOT_AVAILABLE,
     * UPDATE_RESPONSE_RETURN_IO_ERROR, UPDATE_RESPONSE_STATUS_CODE_ERROR,
     * UPDATE_PARSER_BUILDER_ERROR, UPDATE_PARSE_RETURN_STREAM_NULL_ERROR,
     * UPDATE_PARSE_DATA_FORMAT_ERROR, UPDATE_PARSE_DATA_DATE_ERROR, UPDATE_PARSE_DATA_IO_ERROR,
     * DATE_OUT_OF_RANGE. That order differs from the listing.
     */
    public static final int clockweather_error_DATE_OUT_OF_RANGE = 2131427389;
    public static final int clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE = 2131427381;
    public static final int clockweather_error_UPDATE_PARSER_BUILDER_ERROR = 2131427384;
    public static final int clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR = 2131427387;
    public static final int clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR = 2131427386;
    public static final int clockweather_error_UPDATE_PARSE_DATA_IO_ERROR = 2131427388;
    public static final int clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR = 2131427385;
    public static final int clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR = 2131427382;
    public static final int clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR = 2131427383;
    /**
     * Distinct from clockweather_city_not_set (2131427449). The two names differ only by error_,
     * but their values are 120 apart, so one never matches the other in a comparison.
     */
    public static final int clockweather_error_city_not_set = 2131427569;
    /**
     * clockweather_error_noWeatherDataShort takes the lower value 2131427393 and this
     * shorter-named field the next, 2131427394. Both follow clockweather_tabtitle_more (390),
     * clockweather_tabtitle_notSet (391) and clockweather_load_config (392).
     */
    public static final int clockweather_error_noWeatherData = 2131427394;
    public static final int clockweather_error_noWeatherDataShort = 2131427393;
    public static final int clockweather_error_updateFailed = 2131427380;
    public static final int clockweather_hotCity = 2131427453;
    public static final int clockweather_integrate_name = 2131427349;
    public static final int clockweather_integrate_widget_replaced = 2131427958;
    public static final int clockweather_load_config = 2131427392;
    public static final int clockweather_locate_time_cost = 2131427458;
    public static final int clockweather_locate_tip = 2131427457;
    public static final int clockweather_locating = 2131427461;
    public static final int clockweather_locating_city_not_found = 2131427463;
    public static final int clockweather_locating_failed = 2131427466;
    public static final int clockweather_locating_icon = 2131427460;
    public static final int clockweather_locating_network_failed = 2131427464;
    public static final int clockweather_locating_network_is_needed = 2131427459;
    public static final int clockweather_locating_result_parse_error = 2131427465;
    public static final int clockweather_locating_success = 2131427462;
    public static final int clockweather_locating_timeout = 2131427467;
    public static final int clockweather_more = 2131427576;
    public static final int clockweather_name = 2131427571;
    public static final int clockweather_neice_error = 2131427565;
    public static final int clockweather_noAlarmClockFound = 2131427378;
    public static final int clockweather_noCity = 2131427454;
    public static final int clockweather_noWeatherDataHint = 2131427452;
    public static final int clockweather_no_locate_provider = 2131427456;
    public static final int clockweather_oc = 2131427559;
    public static final int clockweather_pref_filename = 2131427572;
    public static final int clockweather_queryCityHint = 2131427455;
    public static final int clockweather_switch_city_name = 2131427375;
    public static final int clockweather_tabtitle_more = 2131427390;
    public static final int clockweather_tabtitle_notSet = 2131427391;
    public static final int clockweather_temperature_3_0 = 2131427562;
    public static final int clockweather_time_3_0 = 2131427560;
    /**
     * clockweather_time_pm (2131427395) is one below this field, so the pair does not ascend in
     * am, pm order. Stepping from this field to clockweather_time_pm is minus 1, not plus 1.
     */
    public static final int clockweather_time_am = 2131427396;
    public static final int clockweather_time_pm = 2131427395;
    public static final int clockweather_update_notification_text = 2131427557;
    public static final int clockweather_update_notification_ticker = 2131427556;
    public static final int clockweather_update_notification_tip = 2131427558;
    public static final int clockweather_view_locating = 2131427566;
    /**
     * clockweather_w_desc0 through clockweather_w_desc43 form one gapless run, so
     * clockweather_w_descN equals 2131427397 + N. For example, desc9 is 2131427406 and desc10 is
     * 2131427407, though the source places desc10 directly after desc1. The run continues into
     * clockweather_week0, so base + 44 lands on 2131427441, a week field rather than a desc field.
     */
    public static final int clockweather_w_desc0 = 2131427397;
    public static final int clockweather_w_desc1 = 2131427398;
    public static final int clockweather_w_desc10 = 2131427407;
    public static final int clockweather_w_desc11 = 2131427408;
    public static final int clockweather_w_desc12 = 2131427409;
    public static final int clockweather_w_desc13 = 2131427410;
    public static final int clockweather_w_desc14 = 2131427411;
    public static final int clockweather_w_desc15 = 2131427412;
    public static final int clockweather_w_desc16 = 2131427413;
    public static final int clockweather_w_desc17 = 2131427414;
    public static final int clockweather_w_desc18 = 2131427415;
    public static final int clockweather_w_desc19 = 2131427416;
    public static final int clockweather_w_desc2 = 2131427399;
    public static final int clockweather_w_desc20 = 2131427417;
    public static final int clockweather_w_desc21 = 2131427418;
    public static final int clockweather_w_desc22 = 2131427419;
    public static final int clockweather_w_desc23 = 2131427420;
    public static final int clockweather_w_desc24 = 2131427421;
    public static final int clockweather_w_desc25 = 2131427422;
    public static final int clockweather_w_desc26 = 2131427423;
    public static final int clockweather_w_desc27 = 2131427424;
    public static final int clockweather_w_desc28 = 2131427425;
    public static final int clockweather_w_desc29 = 2131427426;
    public static final int clockweather_w_desc3 = 2131427400;
    public static final int clockweather_w_desc30 = 2131427427;
    public static final int clockweather_w_desc31 = 2131427428;
    public static final int clockweather_w_desc32 = 2131427429;
    public static final int clockweather_w_desc33 = 2131427430;
    public static final int clockweather_w_desc34 = 2131427431;
    public static final int clockweather_w_desc35 = 2131427432;
    public static final int clockweather_w_desc36 = 2131427433;
    public static final int clockweather_w_desc37 = 2131427434;
    public static final int clockweather_w_desc38 = 2131427435;
    public static final int clockweather_w_desc39 = 2131427436;
    public static final int clockweather_w_desc4 = 2131427401;
    public static final int clockweather_w_desc40 = 2131427437;
    public static final int clockweather_w_desc41 = 2131427438;
    public static final int clockweather_w_desc42 = 2131427439;
    public static final int clockweather_w_desc43 = 2131427440;
    public static final int clockweather_w_desc5 = 2131427402;
    public static final int clockweather_w_desc6 = 2131427403;
    public static final int clockweather_w_desc7 = 2131427404;
    public static final int clockweather_w_desc8 = 2131427405;
    public static final int clockweather_w_desc9 = 2131427406;
    public static final int clockweather_weatherUpdated = 2131427379;
    public static final int clockweather_weatherUpdating = 2131427376;
    /**
     * clockweather_weekN equals 2131427441 + N for N from 0 to 6, directly after
     * clockweather_w_desc43 at 2131427440. clockweather_detail_todayWeather follows week6 at
     * 2131427448.
     */
    public static final int clockweather_week0 = 2131427441;
    public static final int clockweather_week1 = 2131427442;
    public static final int clockweather_week2 = 2131427443;
    public static final int clockweather_week3 = 2131427444;
    public static final int clockweather_week4 = 2131427445;
    public static final int clockweather_week5 = 2131427446;
    public static final int clockweather_week6 = 2131427447;
    public static final int clockweather_widget_data_error_text = 2131427567;
    public static final int clockweather_widget_data_error_text_updateing = 2131427568;
    /**
     * cn_num_N equals 2131427501 + N, so cn_num_1 is 2131427502 and cn_num_10 is 2131427511. There
     * is no cn_num_0, and 2131427501 itself belongs to lunar_animal_12.
     */
    public static final int cn_num_1 = 2131427502;
    public static final int cn_num_10 = 2131427511;
    public static final int cn_num_2 = 2131427503;
    public static final int cn_num_3 = 2131427504;
    public static final int cn_num_4 = 2131427505;
    public static final int cn_num_5 = 2131427506;
    public static final int cn_num_6 = 2131427507;
    public static final int cn_num_7 = 2131427508;
    public static final int cn_num_8 = 2131427509;
    public static final int cn_num_9 = 2131427510;
    public static final int connection_exception = 2131427593;
    public static final int crop_discard_text = 2131427938;
    public static final int custom_shortcut_action_type_plugin_switch_title = 2131427941;
    /**
     * The four date_unit_ fields are consecutive in the order year 2131427552, month 553, day 554,
     * week 555, which matches neither the listing nor name order. They follow lunar_leap at
     * 2131427551.
     */
    public static final int date_unit_day = 2131427554;
    public static final int date_unit_month = 2131427553;
    public static final int date_unit_week = 2131427555;
    public static final int date_unit_year = 2131427552;
    public static final int decode_exception = 2131427591;
    public static final int defaulttheme_author = 2131427948;
    public static final int defaulttheme_name = 2131427949;
    public static final int defaulttheme_version = 2131427950;
    public static final int delete = 2131427333;
    public static final int delete_zone_custom_shortcut_icon_delete_error = 2131427862;
    public static final int delete_zone_folderwithapp_delete_error = 2131427861;
    public static final int delete_zone_system_app_delete_error = 2131427860;
    public static final int device_authority_limit = 2131427597;
    public static final int dialog_promanage_title = 2131427810;
    public static final int dockbar_not_acceptable = 2131427780;
    /**
     * download_checking_title (2131427753) and this field (2131427754) sit far from
     * download_checking_connection_failed, download_checking_connection_server_error and
     * download_checking_error, which take 2131427338, 339 and 340.
     */
    public static final int download_checking = 2131427754;
    public static final int download_checking_connection_failed = 2131427338;
    public static final int download_checking_connection_server_error = 2131427339;
    public static final int download_checking_error = 2131427340;
    public static final int download_checking_title = 2131427753;
    /**
     * The five download_clockweather_new_versioin_ fields are consecutive in the order
     * notification_title 2131427770, notification_content 771, dialog_title 772, dialog_content
     * 773, dialog_ok 774. That reverses the dialog-then-notification order of the listing.
     */
    public static final int download_clockweather_new_versioin_recommend_dialog_content = 2131427773;
    public static final int download_clockweather_new_versioin_recommend_dialog_ok = 2131427774;
    public static final int download_clockweather_new_versioin_recommend_dialog_title = 2131427772;
    public static final int download_clockweather_new_versioin_recommend_notification_content = 2131427771;
    public static final int download_clockweather_new_versioin_recommend_notification_title = 2131427770;
    /**
     * download_confirm itself (2131427786) stands apart from its prefixed relatives. Those fill
     * 2131427758 to 2131427763 as prefix, suffix, upgradeNow, seeyoutommorrow, downloadNow,
     * noDownload, and install_confirm is this field's value neighbour at 2131427787.
     */
    public static final int download_confirm = 2131427786;
    public static final int download_confirm_downloadNow = 2131427762;
    public static final int download_confirm_noDownload = 2131427763;
    public static final int download_confirm_prefix = 2131427758;
    public static final int download_confirm_seeyoutommorrow = 2131427761;
    public static final int download_confirm_suffix = 2131427759;
    public static final int download_confirm_upgradeNow = 2131427760;
    /**
     * download_download_start (2131427341) and this field (342) belong to a run from 2131427338 to
     * 2131427348. The run also holds the three download_checking_ failure fields, then
     * download_error_connection 343, download_error_savefile 344, download_error_validatefile 345,
     * download_error 346 and download_error_not_writeable 347. It ends with
     * download_process_showing_message at 348.
     */
    public static final int download_download_finish = 2131427342;
    public static final int download_download_start = 2131427341;
    public static final int download_error = 2131427346;
    public static final int download_error_connection = 2131427343;
    public static final int download_error_message = 2131427764;
    public static final int download_error_noconnection = 2131427765;
    public static final int download_error_not_writeable = 2131427347;
    public static final int download_error_savefile = 2131427344;
    public static final int download_error_validatefile = 2131427345;
    public static final int download_gotoOnline_detail = 2131427769;
    public static final int download_isDownloading = 2131427768;
    public static final int download_launcher = 2131427626;
    public static final int download_launcher_msg = 2131427628;
    public static final int download_message_prefix = 2131427785;
    public static final int download_no_checking_this_version = 2131427757;
    public static final int download_notification_detail_prefix = 2131427766;
    public static final int download_notification_detail_suffix = 2131427767;
    public static final int download_process_showing_message = 2131427348;
    public static final int download_retry = 2131427756;
    /**
     * Here the _title field takes the lower value, 2131427788, and _message the next. The same
     * title-then-message step of 1 holds for theme_online_sdcardmissing_ (362, 363),
     * launcher_reloading_ (736, 737) and loading_home_ (728, 729). It is a pattern of these pairs,
     * not a rule of the class.
     */
    public static final int download_sdcardmissing_message = 2131427789;
    public static final int download_sdcardmissing_title = 2131427788;
    public static final int download_theme_clockweather_skin = 2131427365;
    public static final int download_theme_taskmanager_skin = 2131427695;
    public static final int download_title_suffix = 2131427755;
    public static final int downloadservice_launcher_title = 2131427775;
    /**
     * The dragmode_dialog_ fields are consecutive: title 2131427931, msg 932, btn_freemode 933,
     * its toast 934, btn_flowmode 935, its toast 936, and btn_cancel_toast 937. Each mode button
     * therefore precedes its own toast by exactly 1.
     */
    public static final int dragmode_dialog_btn_cancel_toast = 2131427937;
    public static final int dragmode_dialog_btn_flowmode = 2131427935;
    public static final int dragmode_dialog_btn_flowmode_toast = 2131427936;
    public static final int dragmode_dialog_btn_freemode = 2131427933;
    public static final int dragmode_dialog_btn_freemode_toast = 2131427934;
    public static final int dragmode_dialog_msg = 2131427932;
    public static final int dragmode_dialog_title = 2131427931;
    public static final int drawer_crop_image_save_exception = 2131427940;
    public static final int drawer_crop_image_savingImage = 2131427939;
    public static final int env_upgrade_checkUrlPattern = 2131427350;
    public static final int exception = 2131427589;
    public static final int experience_now = 2131427904;
    public static final int fail_to_drop_this_icon = 2131427859;
    /**
     * feedback (2131427665) opens a consecutive run through feedback_msg_send_failed (674):
     * feedback, send, sending, tip, contact_info, contact_tip, not_be_empty, msg_thanks,
     * msg_network_disconnected, msg_send_failed. feedback_input_overflow lies outside it at
     * 2131427776, and menu_feedback is a separate constant at 2131427651.
     */
    public static final int feedback = 2131427665;
    public static final int feedback_contact_info = 2131427669;
    public static final int feedback_contact_tip = 2131427670;
    public static final int feedback_input_overflow = 2131427776;
    public static final int feedback_msg_network_disconnected = 2131427673;
    public static final int feedback_msg_send_failed = 2131427674;
    public static final int feedback_msg_thanks = 2131427672;
    public static final int feedback_not_be_empty = 2131427671;
    public static final int feedback_send = 2131427666;
    public static final int feedback_sending = 2131427667;
    public static final int feedback_tip = 2131427668;
    public static final int find_password_success = 2131427607;
    /**
     * Fields sharing the folder_ prefix are scattered in value: folder_name 2131427639,
     * folder_available_for_app_alert 732, folder_no_title 751, folder_title_too_long 752,
     * folder_del_alert 854, folder_already_contains_item 858 and this one at 896. No
     * base-plus-offset covers them.
     */
    public static final int folder_add_apps = 2131427896;
    public static final int folder_already_contains_item = 2131427858;
    public static final int folder_available_for_app_alert = 2131427732;
    public static final int folder_del_alert = 2131427854;
    public static final int folder_name = 2131427639;
    public static final int folder_no_title = 2131427751;
    public static final int folder_title_too_long = 2131427752;
    public static final int forget_password = 2131427606;
    public static final int gadget_error_text = 2131427664;
    public static final int gadget_loading_text = 2131427856;
    public static final int global_load_error = 2131427727;
    public static final int group_folder = 2131427642;
    public static final int home_screen_locked_notification = 2131427845;
    public static final int homescreen_available_for_app_alert = 2131427731;
    public static final int install_confirm = 2131427787;
    public static final int invalid_param = 2131427584;
    public static final int invalid_param_with_captcha = 2131427585;
    public static final int is_downloading = 2131427631;
    public static final int is_downloading_msg = 2131427632;
    public static final int last_update_time = 2131427564;
    public static final int launcher_reloading_message = 2131427737;
    public static final int launcher_reloading_title = 2131427736;
    public static final int loading = 2131427336;
    public static final int loading_home_message = 2131427729;
    public static final int loading_home_title = 2131427728;
    public static final int loading_text = 2131427806;
    public static final int loading_title = 2131427805;
    public static final int login = 2131427598;
    public static final int login_pwd_hint = 2131427603;
    public static final int login_subtitle = 2131427600;
    public static final int login_title = 2131427599;
    public static final int login_username = 2131427601;
    public static final int login_username_hint = 2131427602;
    public static final int logining = 2131427604;
    /**
     * lunar_stem_N (2131427467 + N), lunar_branch_N (2131427477 + N), lunar_animal_N (2131427489 +
     * N) and cn_num_1 to 10 form one gapless block from 2131427468 to 2131427511. For example,
     * lunar_branch_12 is 2131427489 and lunar_animal_1 follows at 2131427490.
     */
    public static final int lunar_animal_1 = 2131427490;
    public static final int lunar_animal_10 = 2131427499;
    public static final int lunar_animal_11 = 2131427500;
    public static final int lunar_animal_12 = 2131427501;
    public static final int lunar_animal_2 = 2131427491;
    public static final int lunar_animal_3 = 2131427492;
    public static final int lunar_animal_4 = 2131427493;
    public static final int lunar_animal_5 = 2131427494;
    public static final int lunar_animal_6 = 2131427495;
    public static final int lunar_animal_7 = 2131427496;
    public static final int lunar_animal_8 = 2131427497;
    public static final int lunar_animal_9 = 2131427498;
    public static final int lunar_branch_1 = 2131427478;
    public static final int lunar_branch_10 = 2131427487;
    public static final int lunar_branch_11 = 2131427488;
    public static final int lunar_branch_12 = 2131427489;
    public static final int lunar_branch_2 = 2131427479;
    public static final int lunar_branch_3 = 2131427480;
    public static final int lunar_branch_4 = 2131427481;
    public static final int lunar_branch_5 = 2131427482;
    public static final int lunar_branch_6 = 2131427483;
    public static final int lunar_branch_7 = 2131427484;
    public static final int lunar_branch_8 = 2131427485;
    public static final int lunar_branch_9 = 2131427486;
    /**
     * lunar_date_prefix_N equals 2131427512 + N for N from 0 to 2, directly after cn_num_10
     * (2131427511) and before lunar_monthname_1 (2131427515).
     */
    public static final int lunar_date_prefix_0 = 2131427512;
    public static final int lunar_date_prefix_1 = 2131427513;
    public static final int lunar_date_prefix_2 = 2131427514;
    /**
     * In value order the lunar_holiday_ fields start with lunar_holiday_1230 at 2131427542, then
     * run 0101, 0115, 0505, 0707, 0815, 0909, 1208 and 1223 up to 2131427550. The suffix is not an
     * offset, so each value can only be read from its own declaration.
     */
    public static final int lunar_holiday_0101 = 2131427543;
    public static final int lunar_holiday_0115 = 2131427544;
    public static final int lunar_holiday_0505 = 2131427545;
    public static final int lunar_holiday_0707 = 2131427546;
    public static final int lunar_holiday_0815 = 2131427547;
    public static final int lunar_holiday_0909 = 2131427548;
    public static final int lunar_holiday_1208 = 2131427549;
    public static final int lunar_holiday_1223 = 2131427550;
    public static final int lunar_holiday_1230 = 2131427542;
    public static final int lunar_leap = 2131427551;
    /**
     * Only suffixes 1, 11 and 12 exist, with values 2131427515, 516 and 517. The suffix is not an
     * offset here: lunar_monthname_11 is one above lunar_monthname_1, not ten above.
     */
    public static final int lunar_monthname_1 = 2131427515;
    public static final int lunar_monthname_11 = 2131427516;
    public static final int lunar_monthname_12 = 2131427517;
    /**
     * lunar_principle_N equals 2131427517 + N and lunar_sectional_N equals 2131427529 + N, for N
     * from 1 to 12. The two families touch at 2131427529 and 2131427530, and lunar_sectional_12
     * (2131427541) is followed by lunar_holiday_1230 at 2131427542.
     */
    public static final int lunar_principle_1 = 2131427518;
    public static final int lunar_principle_10 = 2131427527;
    public static final int lunar_principle_11 = 2131427528;
    public static final int lunar_principle_12 = 2131427529;
    public static final int lunar_principle_2 = 2131427519;
    public static final int lunar_principle_3 = 2131427520;
    public static final int lunar_principle_4 = 2131427521;
    public static final int lunar_principle_5 = 2131427522;
    public static final int lunar_principle_6 = 2131427523;
    public static final int lunar_principle_7 = 2131427524;
    public static final int lunar_principle_8 = 2131427525;
    public static final int lunar_principle_9 = 2131427526;
    public static final int lunar_sectional_1 = 2131427530;
    public static final int lunar_sectional_10 = 2131427539;
    public static final int lunar_sectional_11 = 2131427540;
    public static final int lunar_sectional_12 = 2131427541;
    public static final int lunar_sectional_2 = 2131427531;
    public static final int lunar_sectional_3 = 2131427532;
    public static final int lunar_sectional_4 = 2131427533;
    public static final int lunar_sectional_5 = 2131427534;
    public static final int lunar_sectional_6 = 2131427535;
    public static final int lunar_sectional_7 = 2131427536;
    public static final int lunar_sectional_8 = 2131427537;
    public static final int lunar_sectional_9 = 2131427538;
    /**
     * lunar_stem_ stops at 10, so adding 10 to lunar_stem_1 does not reach a stem: 2131427478 is
     * lunar_branch_1. The bound on N matters whenever a value is computed from one of these bases.
     */
    public static final int lunar_stem_1 = 2131427468;
    public static final int lunar_stem_10 = 2131427477;
    public static final int lunar_stem_2 = 2131427469;
    public static final int lunar_stem_3 = 2131427470;
    public static final int lunar_stem_4 = 2131427471;
    public static final int lunar_stem_5 = 2131427472;
    public static final int lunar_stem_6 = 2131427473;
    public static final int lunar_stem_7 = 2131427474;
    public static final int lunar_stem_8 = 2131427475;
    public static final int lunar_stem_9 = 2131427476;
    /**
     * The menu_ fields other than menu_change_theme run 2131427649 to 2131427655 in the order add,
     * manage_apps, feedback, launcher_settings, wallpaper, settings, packageapps.
     * menu_change_theme is set apart at 2131427908.
     */
    public static final int menu_add = 2131427649;
    public static final int menu_change_theme = 2131427908;
    public static final int menu_feedback = 2131427651;
    public static final int menu_launcher_settings = 2131427652;
    public static final int menu_manage_apps = 2131427650;
    public static final int menu_packageapps = 2131427655;
    public static final int menu_settings = 2131427654;
    public static final int menu_wallpaper = 2131427653;
    public static final int more_menu_item = 2131427354;
    public static final int no = 2131427331;
    public static final int no_data = 2131427563;
    public static final int nouse_apps_name = 2131427890;
    public static final int ok = 2131427328;
    public static final int online_resource_widget_qihoo = 2131427815;
    public static final int online_resource_widget_qihoo_downloadfailed_message = 2131427817;
    public static final int online_resource_widget_qihoo_downloadfailed_title = 2131427816;
    public static final int online_themetype_clockweatherskin = 2131427366;
    public static final int other_apps_folder_name = 2131427891;
    public static final int out_of_space = 2131427643;
    public static final int packageapp_assort_btn = 2131427912;
    public static final int packageapp_assort_tip = 2131427910;
    /**
     * Going up from packageapp_assort_tip (2131427910), the packageapp_ values run restore_tip,
     * assort_btn, restore_btn, none, saving_title, saving_msg, restoring_title, restoring_msg,
     * then this field at 919. After it come restore_success, restore_fail,
     * backup_unavailable_title and _msg, and restore_confirm_title and _msg, ending at 2131427925.
     */
    public static final int packageapp_backup_fail = 2131427919;
    public static final int packageapp_backup_unavailable_msg = 2131427923;
    public static final int packageapp_backup_unavailable_title = 2131427922;
    /**
     * packageapp_category_N equals 2131427867 + N for N from 0 to 9, directly after
     * sync_shortcut_info_engaged (2131427866). packageapp_dialog_title follows category_9 at
     * 2131427877.
     */
    public static final int packageapp_category_0 = 2131427867;
    public static final int packageapp_category_1 = 2131427868;
    public static final int packageapp_category_2 = 2131427869;
    public static final int packageapp_category_3 = 2131427870;
    public static final int packageapp_category_4 = 2131427871;
    public static final int packageapp_category_5 = 2131427872;
    public static final int packageapp_category_6 = 2131427873;
    public static final int packageapp_category_7 = 2131427874;
    public static final int packageapp_category_8 = 2131427875;
    public static final int packageapp_category_9 = 2131427876;
    public static final int packageapp_compact_btn = 2131427878;
    public static final int packageapp_dialog_title = 2131427877;
    /**
     * The packageapp_hint_dialog_ fields go title 2131427926, msg 927, btn_ok 928, btn_cancel 929
     * and btn_cancel_toast 930. The dragmode_dialog_ run follows in value at 931.
     */
    public static final int packageapp_hint_dialog_btn_cancel = 2131427929;
    public static final int packageapp_hint_dialog_btn_cancel_toast = 2131427930;
    public static final int packageapp_hint_dialog_btn_ok = 2131427928;
    public static final int packageapp_hint_dialog_msg = 2131427927;
    public static final int packageapp_hint_dialog_title = 2131427926;
    public static final int packageapp_none = 2131427914;
    public static final int packageapp_progressing = 2131427864;
    public static final int packageapp_restore_btn = 2131427913;
    public static final int packageapp_restore_confirm_msg = 2131427925;
    public static final int packageapp_restore_confirm_title = 2131427924;
    public static final int packageapp_restore_fail = 2131427921;
    public static final int packageapp_restore_success = 2131427920;
    public static final int packageapp_restore_tip = 2131427911;
    public static final int packageapp_restoring_msg = 2131427918;
    public static final int packageapp_restoring_title = 2131427917;
    public static final int packageapp_saving_msg = 2131427916;
    public static final int packageapp_saving_title = 2131427915;
    public static final int packageapp_tip_foldername = 2131427865;
    public static final int packageapp_title = 2131427863;
    public static final int password = 2131427579;
    /**
     * The permlab_ and permdesc_ fields interleave from 2131427656 to 2131427663 in the order
     * install_shortcut, uninstall_shortcut, read_settings, write_settings. Each permdesc_X is one
     * above its permlab_X, for example permlab_read_settings 2131427660 and permdesc_read_settings
     * 2131427661.
     */
    public static final int permdesc_install_shortcut = 2131427657;
    public static final int permdesc_read_settings = 2131427661;
    public static final int permdesc_uninstall_shortcut = 2131427659;
    public static final int permdesc_write_settings = 2131427663;
    public static final int permlab_install_shortcut = 2131427656;
    public static final int permlab_read_settings = 2131427660;
    public static final int permlab_uninstall_shortcut = 2131427658;
    public static final int permlab_write_settings = 2131427662;
    public static final int plugin_apply = 2131427623;
    public static final int plugin_begin_download = 2131427630;
    public static final int plugin_confirm_remove = 2131427625;
    public static final int plugin_gotohost_dialog_cancel = 2131427946;
    public static final int plugin_gotohost_dialog_msg = 2131427944;
    public static final int plugin_gotohost_dialog_ok = 2131427945;
    public static final int plugin_gotohost_dialog_title = 2131427943;
    public static final int plugin_gotohost_msg = 2131427947;
    public static final int plugin_remove = 2131427624;
    public static final int popup_switcher_settings_entrance_on_360_launcher_iphone = 2131427951;
    public static final int pref_contact_integrated_summary = 2131427802;
    public static final int pref_contact_integrated_title = 2131427801;
    public static final int pref_lock_home_screen_title = 2131427844;
    public static final int pref_loop_screen_title = 2131427843;
    /**
     * pref_render_performance_mode_title is 2131427952, and its three companions follow as
     * prefer_quality 953, prefer_speed 954 and prefer_minimal 955. That order differs from the
     * listing.
     */
    public static final int pref_render_performance_mode_prefer_minimal = 2131427955;
    public static final int pref_render_performance_mode_prefer_quality = 2131427953;
    public static final int pref_render_performance_mode_prefer_speed = 2131427954;
    public static final int pref_render_performance_mode_title = 2131427952;
    /**
     * Directly precedes the transformation_type_ values: this title is 2131427823 and
     * transformation_type_classic starts the run at 2131427824.
     */
    public static final int pref_screen_transformation_type_title = 2131427823;
    public static final int pref_sub_activity_screen_transformation = 2131427634;
    public static final int pref_wallpaper_type_title = 2131427846;
    public static final int process = 2131427636;
    public static final int protocal_exception = 2131427592;
    public static final int qihoo_contacts_default_confirm = 2131427905;
    public static final int qihoo_contacts_notification_content = 2131427901;
    public static final int qihoo_contacts_notification_ticker = 2131427899;
    public static final int qihoo_contacts_notification_title = 2131427900;
    public static final int qihoo_contacts_set_default_dialog_msg = 2131427903;
    public static final int qihoo_contacts_set_default_dialog_title = 2131427902;
    public static final int qihoo_contacts_tip = 2131427906;
    /**
     * quickaccess_title (2131427884) heads a run through 891: newly_installed 885, recently_used
     * 886, mostly_used 887, empty_section 888, loading 889, then nouse_apps_name and
     * other_apps_folder_name. quick_access_tip is separate at 2131427897.
     */
    public static final int quick_access_empty_section = 2131427888;
    public static final int quick_access_loading = 2131427889;
    public static final int quick_access_mostly_used = 2131427887;
    public static final int quick_access_newly_installed = 2131427885;
    public static final int quick_access_recently_used = 2131427886;
    public static final int quick_access_tip = 2131427897;
    public static final int quickaccess_title = 2131427884;
    public static final int quicksettings_msg_not_found = 2131427726;
    public static final int register = 2131427608;
    public static final int register_mail = 2131427610;
    public static final int register_mail_error = 2131427618;
    public static final int register_mail_hint = 2131427611;
    public static final int register_pwd_confirm = 2131427613;
    public static final int register_pwd_confirm_fail = 2131427616;
    public static final int register_pwd_confirm_hint = 2131427614;
    public static final int register_pwd_confirm_need = 2131427615;
    public static final int register_pwd_error = 2131427619;
    public static final int register_pwd_hint = 2131427612;
    public static final int register_title = 2131427609;
    public static final int register_validation_fail = 2131427620;
    public static final int registered_with_exception = 2131427621;
    public static final int registering = 2131427617;
    public static final int retry = 2131427335;
    public static final int room_full_alert = 2131427735;
    public static final int screen_del_confirm_message = 2131427750;
    public static final int screen_del_confirm_title = 2131427749;
    public static final int screen_fail_to_add_to_home = 2131427748;
    public static final int screen_lock_deny = 2131427800;
    public static final int screen_lock_widget_name = 2131427799;
    public static final int screenedit_menu_app = 2131427812;
    public static final int screenedit_menu_widget = 2131427813;
    public static final int screenedit_menu_widget_system = 2131427814;
    public static final int seasons_widget_query_city_locate_txt = 2131427575;
    public static final int server_exception = 2131427590;
    public static final int setting = 2131427334;
    public static final int settings_about_info = 2131427807;
    public static final int settings_app_grade = 2131427841;
    public static final int settings_category_about = 2131427847;
    public static final int settings_category_advanced = 2131427790;
    public static final int settings_category_ordinary = 2131427819;
    public static final int settings_category_other = 2131427848;
    public static final int settings_changewallpaper_btn = 2131427851;
    public static final int settings_current_cleaner_white_list_apps_info = 2131427794;
    public static final int settings_current_hide_apps_info = 2131427792;
    public static final int settings_drag_icon_free_title = 2131427850;
    public static final int settings_goto_host = 2131427852;
    public static final int settings_goto_host_dialog_msg = 2131427853;
    /**
     * settings_category_advanced (2131427790), this field (791), settings_current_hide_apps_info
     * (792) and choice_hide_apps (793) are consecutive. The hide_status_bar_ pair follows at 795
     * (title) and 796 (summary).
     */
    public static final int settings_hide_apps = 2131427791;
    public static final int settings_hide_status_bar_summary = 2131427796;
    public static final int settings_hide_status_bar_title = 2131427795;
    public static final int settings_home_layout = 2131427797;
    public static final int settings_layout_changed_alert = 2131427798;
    /**
     * This field (2131427956) and settings_unlock_home_screen_notification (2131427957) are a pair
     * separate from home_screen_locked_notification at 2131427845. Despite the similar names,
     * their values are 111 apart.
     */
    public static final int settings_lock_home_screen_notification = 2131427956;
    public static final int settings_now_effect = 2131427821;
    public static final int settings_quick_taskkiller = 2131427849;
    public static final int settings_quickaccess_gesture_enable_desc = 2131427804;
    public static final int settings_quickaccess_gesture_enable_title = 2131427803;
    public static final int settings_screenlock_set = 2131427818;
    public static final int settings_unlock_home_screen_notification = 2131427957;
    public static final int settings_version_is_already_newest = 2131427842;
    public static final int settings_version_name = 2131427840;
    public static final int settings_version_update = 2131427839;
    public static final int settings_wallpaper_type_default = 2131427820;
    public static final int sharedUserId = 2131427635;
    public static final int shortcut_browser = 2131427784;
    public static final int shortcut_contacts = 2131427782;
    public static final int shortcut_dialer = 2131427781;
    public static final int shortcut_duplicate = 2131427646;
    public static final int shortcut_installed = 2131427644;
    public static final int shortcut_sms = 2131427783;
    public static final int shortcut_uninstalled = 2131427645;
    public static final int sim_card_absent = 2131427702;
    public static final int splash_loading = 2131427857;
    /**
     * From switcher_name (2131427699) to switcher_longclick_not_to_detail (2131427725) the values
     * are consecutive. Fields without the switcher_ prefix sit inside that run: sim_card_absent at
     * 702, airmoderesolver_skip_toast at 704 and apnresolver_skip_toast at 721.
     */
    public static final int switcher_air_mode = 2131427703;
    public static final int switcher_apn = 2131427706;
    public static final int switcher_autorotate = 2131427709;
    public static final int switcher_bluetooth = 2131427708;
    public static final int switcher_brightness = 2131427710;
    public static final int switcher_detail_title = 2131427720;
    public static final int switcher_flashlight = 2131427715;
    public static final int switcher_flashlight_too_frequently = 2131427716;
    public static final int switcher_gps = 2131427707;
    public static final int switcher_longclick_not_to_detail = 2131427725;
    public static final int switcher_longclick_to_detail = 2131427724;
    public static final int switcher_name = 2131427699;
    public static final int switcher_ringer = 2131427711;
    public static final int switcher_screen_lock = 2131427713;
    public static final int switcher_screen_lock_deny = 2131427714;
    public static final int switcher_screen_lock_preference_dialog_msg = 2131427723;
    public static final int switcher_screen_lock_preference_dialog_title = 2131427722;
    public static final int switcher_screen_lock_preference_summary = 2131427719;
    public static final int switcher_screen_lock_preference_title = 2131427718;
    public static final int switcher_screen_timeout = 2131427717;
    public static final int switcher_turning_off = 2131427701;
    public static final int switcher_turning_on = 2131427700;
    public static final int switcher_vibrate = 2131427712;
    public static final int switcher_wifi = 2131427705;
    public static final int sync_shortcut_info_engaged = 2131427866;
    /**
     * taskmanager_name (2131427688) through taskmanager_view_error_text (694) are consecutive as
     * name, cleanup_complete, cleanup_nonprocess, free_memory, kill_degree_cruel,
     * kill_degree_soft, view_error_text. download_theme_taskmanager_skin follows at 695 and
     * taskmanager_white_list_title at 696. The white-list dialog fields sit at 777 to 779 as
     * title, message, back.
     */
    public static final int taskmanager_cleanup_complete = 2131427689;
    public static final int taskmanager_cleanup_nonprocess = 2131427690;
    public static final int taskmanager_free_memory = 2131427691;
    public static final int taskmanager_kill_degree_cruel = 2131427692;
    public static final int taskmanager_kill_degree_soft = 2131427693;
    public static final int taskmanager_name = 2131427688;
    public static final int taskmanager_view_error_text = 2131427694;
    public static final int taskmanager_white_list_onback_dialog_back = 2131427779;
    public static final int taskmanager_white_list_onback_dialog_message = 2131427778;
    public static final int taskmanager_white_list_onback_dialog_title = 2131427777;
    public static final int taskmanager_white_list_title = 2131427696;
    public static final int theme_app_name = 2131427907;
    /**
     * theme_name_default (2131427357) opens a run through 2131427369. It covers the applying title
     * 358 and message 359, the downloadfailed title 360 and message 361,
     * theme_online_sdcardmissing_ 362 and 363, theme_change_skin_lable 364,
     * download_theme_clockweather_skin 365 and online_themetype_clockweatherskin 366.
     * theme_upgrade, theme_install and theme_downloading close it at 367 to 369.
     */
    public static final int theme_applying_clockweather_skin_message = 2131427359;
    public static final int theme_applying_clockweather_skin_title = 2131427358;
    public static final int theme_begin_download = 2131427633;
    public static final int theme_change_skin_lable = 2131427364;
    public static final int theme_downloading = 2131427369;
    /**
     * The theme_error_ fields are not one block. theme_error_refresh is 2131427738 and
     * theme_error_nowifi is 740, with this field between them at 739. theme_error_noconnection
     * (745) and theme_error_serviceunavailable (746) come after theme_set_theme_success (741) and
     * the three theme_uninstall_old_before_install_ fields (742 to 744).
     */
    public static final int theme_effect_home = 2131427739;
    public static final int theme_error_noconnection = 2131427745;
    public static final int theme_error_nowifi = 2131427740;
    public static final int theme_error_refresh = 2131427738;
    public static final int theme_error_serviceunavailable = 2131427746;
    public static final int theme_install = 2131427368;
    public static final int theme_name_default = 2131427357;
    public static final int theme_name_default_workspace_bg = 2131427942;
    public static final int theme_not_free_goto_local_theme_ui = 2131427909;
    public static final int theme_online_clockweather_skin_downloadfailed_message = 2131427361;
    public static final int theme_online_clockweather_skin_downloadfailed_title = 2131427360;
    public static final int theme_online_sdcardmissing_message = 2131427363;
    public static final int theme_online_sdcardmissing_title = 2131427362;
    public static final int theme_online_url_prefix = 2131427351;
    public static final int theme_set_theme_success = 2131427741;
    public static final int theme_uninstall_old_before_install_button = 2131427744;
    public static final int theme_uninstall_old_before_install_confirm = 2131427743;
    public static final int theme_uninstall_old_before_install_title = 2131427742;
    public static final int theme_upgrade = 2131427367;
    /**
     * time_minute takes the lower value, 2131427697, and this field the next, 2131427698, so the
     * pair ascends minute first. Both come just before switcher_name at 699.
     */
    public static final int time_hour = 2131427698;
    public static final int time_minute = 2131427697;
    public static final int title_select_application = 2131427648;
    public static final int title_select_shortcut = 2131427647;
    public static final int token_invalid = 2131427595;
    public static final int token_invalid_tip = 2131427605;
    public static final int toolfolder_name = 2131427855;
    /**
     * The fifteen transformation_type_ fields fill 2131427824 through 2131427838 in the order
     * classic, random, cube_outside, roll_away, page_slide_down, falldown, stack, rotate,
     * icon_collection, chord, flippy, crossfade, snake, swirl, highlight. The listing puts chord
     * (833) first and highlight (838) in the middle.
     */
    public static final int transformation_type_chord = 2131427833;
    public static final int transformation_type_classic = 2131427824;
    public static final int transformation_type_crossfade = 2131427835;
    public static final int transformation_type_cube_outside = 2131427826;
    public static final int transformation_type_falldown = 2131427829;
    public static final int transformation_type_flippy = 2131427834;
    public static final int transformation_type_highlight = 2131427838;
    public static final int transformation_type_icon_collection = 2131427832;
    public static final int transformation_type_page_slide_down = 2131427828;
    public static final int transformation_type_random = 2131427825;
    public static final int transformation_type_roll_away = 2131427827;
    public static final int transformation_type_rotate = 2131427831;
    public static final int transformation_type_snake = 2131427836;
    public static final int transformation_type_stack = 2131427830;
    public static final int transformation_type_swirl = 2131427837;
    /**
     * sharedUserId (2131427635), process (636), application_name (637) and this field (638) are
     * consecutive, though the source spreads them across the file. folder_name follows at 639.
     */
    public static final int uid_name = 2131427638;
    /**
     * unavailable_network, its _tip and its _to_setting take 2131427586 to 2131427588. They sit
     * between invalid_param_with_captcha (585) and exception (589).
     */
    public static final int unavailable_network = 2131427586;
    public static final int unavailable_network_tip = 2131427587;
    public static final int unavailable_network_to_setting = 2131427588;
    /**
     * uninstall_system_app_alert takes 2131427355 and this field the next value, 356, reversing
     * their listing order. theme_name_default follows at 357.
     */
    public static final int uninstall_app_not_exist_alert = 2131427356;
    public static final int uninstall_system_app_alert = 2131427355;
    public static final int unknown_exception = 2131427594;
    /**
     * download_launcher (2131427626), this field (627), download_launcher_msg (628) and
     * update_launcher_msg (629) interleave. Each _msg field is therefore 2 above its base field,
     * not 1.
     */
    public static final int update_launcher = 2131427627;
    public static final int update_launcher_msg = 2131427629;
    public static final int user_folder_default_name = 2131427733;
    /**
     * wallpaper_user_default (2131427879), wallpaper_native_select (880), wallpaper_preview_title
     * (881), this field (882) and wallpaper_loading_message (883) are consecutive.
     * wallpaper_other_apps_not_return lies apart at 2131427747 and wallpaperbtn_hint_popup at
     * 2131427959.
     */
    public static final int wallpaper_apply_title = 2131427882;
    public static final int wallpaper_loading_message = 2131427883;
    public static final int wallpaper_native_select = 2131427880;
    public static final int wallpaper_other_apps_not_return = 2131427747;
    public static final int wallpaper_preview_title = 2131427881;
    public static final int wallpaper_user_default = 2131427879;
    public static final int wallpaperbtn_hint_popup = 2131427959;
    public static final int weather_detail_error_text = 2131427373;
    public static final int weather_detail_no_msg_text = 2131427374;
    /**
     * widget_del_confirm_title is 2131427892, followed by _msg 893, _msg_system 894 and _ok 895,
     * with folder_add_apps right after at 896. widget_error_text (352) and widget_loading_text
     * (353) are unrelated in value despite the shared widget_ prefix.
     */
    public static final int widget_del_confirm_msg = 2131427893;
    public static final int widget_del_confirm_msg_system = 2131427894;
    public static final int widget_del_confirm_ok = 2131427895;
    public static final int widget_del_confirm_title = 2131427892;
    public static final int widget_error_text = 2131427352;
    public static final int widget_loading_text = 2131427353;
    /**
     * Its value 2131427822 sits between settings_now_effect (821) and
     * pref_screen_transformation_type_title (823). It ends a stretch that starts at
     * settings_screenlock_set (818) and runs through settings_category_ordinary (819) and
     * settings_wallpaper_type_default (820).
     */
    public static final int workspace_preferences_title = 2131427822;
    /**
     * Lies between cancel (2131427329) and no (2131427331). yes and no are adjacent, but ok (328)
     * and yes are not.
     */
    public static final int yes = 2131427330;
}
