/*
 * Holds int identifiers of dimension resources for dialogs, preference screens, clock and weather
 * widgets, the workspace and dock, folders, switchers, and festival share boxes. Each value is
 * meant to be passed to getDimensionPixelSize(), which returns a whole number of pixels for the
 * current screen density. So the same identifier gives different numbers on different devices. All
 * fields but one are literal compile-time constants. The exception is
 * preference_checkbox_widget_width, which the static block at the end sets at class load.
 */
package unnamed;

/**
 * Constants for use in getDimensionPixelSize() .
 * 
 */
public final class DimenResources {

    /**
     * getDimensionPixelSize rounds to whole pixels and turns any non-zero size into at least one
     * pixel. For example, 10dp at density 1.5 gives 15, and 0.4 of a pixel gives 1. If you need
     * the raw fraction, use getDimension instead.
     */
    public static final int button_bar_height = 2131296289;
    public static final int button_text_size = 2131296290;
    public static final int dialog_title_more_size = 2131296269;

    /**
     * The padding identifiers in this group each yield a separate pixel count. Layout code reading
     * them has to apply each side itself.
     */
    public static final int dialog_layout_padding_top = 2131296256;
    public static final int dialog_layout_padding_left = 2131296257;
    public static final int dialog_layout_padding_right = 2131296258;
    public static final int dialog_layout_padding_bottom = 2131296259;
    public static final int dialog_title_padding_top = 2131296260;
    public static final int dialog_title_padding_bottom = 2131296261;
    public static final int dialog_title_padding_left = 2131296262;
    public static final int dialog_title_padding_right = 2131296263;
    public static final int dialog_list_content_padding_left = 2131296264;
    public static final int dialog_list_content_padding_right = 2131296265;
    public static final int dialog_common_content_padding_left = 2131296266;
    public static final int dialog_common_content_padding_right = 2131296267;

    /**
     * Text sizes come back in pixels too. Apply them with setTextSize(TypedValue.COMPLEX_UNIT_PX,
     * size); the plain setTextSize(float) treats the number as sp and would scale it a second
     * time.
     */
    public static final int dialog_title_text_size = 2131296268;
    public static final int dialog_content_text_size = 2131296270;
    public static final int dialog_button_text_size = 2131296271;
    public static final int dialog_text_min_width = 2131296272;

    /**
     * Preference layout identifiers. Every field in this group except
     * preference_checkbox_widget_width is a literal constant, so changing one means rebuilding the
     * classes that read it.
     */
    public static final int preference_category_layout_margin_left = 2131296273;
    public static final int preference_category_layout_margin_right = 2131296274;
    public static final int preference_layout_padding_left = 2131296275;
    public static final int preference_layout_padding_right = 2131296276;
    public static final int preference_layout_divider_margin = 2131296277;
    public static final int preference_layout_height = 2131296278;
    /**
     * This field is left blank here and assigned in the static block below, so it is not a
     * compile-time constant and cannot be a switch case label.
     */
    public static final int preference_checkbox_widget_width;
    public static final int preference_category_height = 2131296280;
    public static final int preference_category_text_size = 2131296281;
    public static final int preference_titlebar_height = 2131296282;
    public static final int preference_widget_margin_right = 2131296283;
    /**
     * The seekbar maximum and minimum are separate resources. Nothing here ties them together, so
     * code using both compares the returned pixel counts itself.
     */
    public static final int preference_seekbar_max_height = 2131296284;
    public static final int preference_seekbar_min_height = 2131296285;

    public static final int title_bar_text_size = 2131296286;

    public static final int title_separator_height = 2131296287;

    public static final int title_text_pading_left = 2131296288;

    /**
     * The three padding levels are independent values. Their pixel results depend only on the
     * resources they name, not on the order of the fields.
     */
    public static final int padding_small = 2131296291;

    public static final int padding_medium = 2131296292;

    public static final int padding_large = 2131296293;

    /**
     * This text size, like the others, is returned in pixels and needs the pixel unit when it is
     * applied to a view.
     */
    public static final int wheel_text_size_small = 2131296296;

    public static final int list_view_padding_left = 2131296294;

    public static final int list_view_padding_right = 2131296295;

    /**
     * The theme screen identifiers start a new run of values after the wheel text size.
     */
    public static final int theme_activity_title_height = 2131296297;
    public static final int theme_activity_title_back_btn_width = 2131296298;
    public static final int preference_layout_margin_left = 2131296299;
    public static final int preference_layout_margin_right = 2131296300;
    public static final int theme_clockweather_skin_overview_width = 2131296301;
    public static final int theme_clockweather_skin_overview_height = 2131296302;

    /**
     * Each _morecolumn field has its own value, paired by name with the field above it. Code here
     * does not choose between the two; callers pick one.
     */
    public static final int clockweather_horizontal_margin = 2131296303;
    public static final int clockweather_horizontal_margin_morecolumn = 2131296304;
    public static final int clockweather_weatherAreaWidth = 2131296305;
    public static final int clockweather_weatherAreaWidth_morecolumn = 2131296306;
    public static final int clockweather_image_marginRight = 2131296307;
    public static final int clockweather_image_marginRight_morecolumn = 2131296308;

    /**
     * These are not declared in numeric order; clockweather_widget_width comes after its margins.
     * Look each one up by its name.
     */
    public static final int clockweather_widget_margin_left = 2131296310;
    public static final int clockweather_widget_margin_right = 2131296311;
    public static final int clockweather_widget_width = 2131296309;
    public static final int clockweather_widget_backboard_height = 2131296312;
    public static final int clockweather_widget_backboard_margin_top = 2131296313;
    public static final int clockweather_widget_datetime_margin_left = 2131296314;
    public static final int clockweather_widget_datetime_margin_top = 2131296315;
    public static final int clockweather_widget_ampm_margin_left = 2131296316;
    public static final int clockweather_widget_ampm_margin_top = 2131296317;
    public static final int clockweather_widget_time_margin_left = 2131296318;
    public static final int clockweather_widget_time_margin_top = 2131296319;
    public static final int clockweather_widget_time_margin_right = 2131296320;
    public static final int clockweather_widget_time_margin_bottom = 2131296321;
    public static final int clockweather_widget_date_margin_left = 2131296322;
    public static final int clockweather_widget_date_margin_top = 2131296323;
    public static final int clockweather_widget_week_margin_left = 2131296324;
    public static final int clockweather_widget_lunar_margin_left = 2131296325;
    public static final int clockweather_widget_weather_city_margin_left = 2131296326;
    public static final int clockweather_widget_weather_icon_width = 2131296327;
    public static final int clockweather_widget_weather_icon_height = 2131296328;
    public static final int clockweather_widget_weather_icon_margin_top = 2131296329;
    public static final int clockweather_widget_weather_layout_margin_top = 2131296331;
    public static final int clockweather_widget_weather_layout_height = 2131296330;
    public static final int clockweather_widget_temperature_margin_left = 2131296332;
    public static final int clockweather_widget_temperature_unit_margin_left = 2131296333;
    public static final int clockweather_widget_temperature_unit_margin_bottom = 2131296334;
    public static final int clockweather_widget_city_margin_top = 2131296335;
    public static final int clockweather_widget_city_drawable_padding = 2131296336;
    public static final int clockweather_widget_city_min_width = 2131296337;
    public static final int clockweather_widget_temperatureInfo_margin_top = 2131296338;
    /**
     * The clock widget text sizes come back in pixels like every other entry. Set them with the
     * pixel unit so they are not scaled twice.
     */
    public static final int clockweather_widget_ampm_text_size = 2131296339;
    public static final int clockweather_widget_time_text_size = 2131296340;
    public static final int clockweather_widget_date_text_size = 2131296341;
    public static final int clockweather_widget_weather_text_size = 2131296342;
    public static final int clockweather_widget_city_text_size = 2131296343;

    /**
     * This seasons widget set is separate from the clockweather set above. Similar names do not
     * share values, so changing one does not change the other.
     */
    public static final int seasons_clockweather_widget_width = 2131296344;
    public static final int seasons_clockweather_widget_height = 2131296345;
    public static final int seasons_clockweather_widget_time_text_size = 2131296346;
    public static final int seasons_clockweather_widget_date_text_size = 2131296347;
    public static final int seasons_clockweather_widget_time_margin_top = 2131296348;
    public static final int seasons_clockweather_widget_time_margin_left = 2131296349;
    public static final int seasons_clockweather_widget_date_margin_top = 2131296350;
    public static final int seasons_clockweather_widget_lunar_margin_top = 2131296351;
    public static final int seasons_clockweather_widget_weather_layout_margin_top = 2131296352;
    public static final int seasons_clockweather_widget_weather_data_error_margin_top = 2131296353;
    public static final int seasons_clockweather_widget_weather_layout_margin_right = 2131296354;
    public static final int seasons_clockweather_widget_temperatureInfo_margin_top = 2131296355;
    public static final int seasons_clockweather_widget_city_margin_top = 2131296356;
    public static final int seasons_clockweather_widget_city_margin_right = 2131296357;
    public static final int seasons_clockweather_widget_ampm_margin_left = 2131296358;
    public static final int seasons_clockweather_widget_weather_info_width = 2131296359;
    public static final int seasons_clockweather_widget_date_margin_left = 2131296360;
    public static final int seasons_clockweather_widget_oc_height = 2131296361;
    public static final int seasons_clockweather_widget_temperature_text_margin_top = 2131296362;
    public static final int seasons_clockweather_widget_temperature_unit_margin_left = 2131296363;
    public static final int seasons_clockweather_widget_ampm_text_size = 2131296364;
    public static final int seasons_clockweather_widget_ampm_margin_top = 2131296365;
    public static final int seasons_clockweather_widget_data_err_layout_margin_top = 2131296366;
    public static final int seasons_clockweather_widget_data_err_layout_margin_right = 2131296367;
    public static final int seasons_clockweather_widget_data_err_layout_width = 2131296368;
    public static final int seasons_clockweather_widget_data_err_text_margin_top = 2131296369;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_margin_top = 2131296370;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_width = 2131296371;
    public static final int seasons_clockweather_widget_weather_icon_width = 2131296372;
    public static final int seasons_clockweather_widget_weather_icon_height = 2131296373;
    public static final int seasons_clockweather_widget_weather_icon_margin_top = 2131296374;
    public static final int seasons_clockweather_widget_weather_icon_margin_right = 2131296375;
    /**
     * The query city view sizes are all pixel results as well, including the text sizes in this
     * block.
     */
    public static final int seasons_clockweather_query_city_view_width = 2131296376;
    public static final int seasons_clockweather_query_city_view_height = 2131296377;
    public static final int seasons_clockweather_query_city_view_input_height = 2131296378;
    public static final int seasons_clockweather_query_city_view_title_height = 2131296379;
    public static final int seasons_clockweather_query_city_view_city_name_size = 2131296380;
    public static final int seasons_clockweather_recent_weather_padding_top = 2131296381;
    public static final int seasons_clockweather_recent_weather_padding_bottom = 2131296382;
    public static final int seasons_clockweather_recent_weather_temperature_size = 2131296383;
    public static final int seasons_clockweather_query_city_view_locate_text_size = 2131296384;
    public static final int seasons_clockweather_query_city_view_input_text_size = 2131296385;
    public static final int seasons_clockweather_query_city_view_city_text_size = 2131296386;
    public static final int seasons_clockweather_query_city_view_grid_item_height = 2131296387;
    public static final int seasons_clockweather_query_city_view_list_item_padding = 2131296388;

    /**
     * Portrait and landscape limits are separate values. The caller chooses the one for the
     * current orientation.
     */
    public static final int theme_slide_image_portrait_max_width = 2131296435;
    public static final int theme_slide_image_landscape_max_width = 2131296436;

    public static final int theme_effect_check_padding_right = 2131296437;
    public static final int theme_effect_check_padding_bottom = 2131296438;
    public static final int theme_effect_title_divider_height = 2131296439;
    public static final int theme_effect_workspace_item_width = 2131296440;
    public static final int theme_effect_workspace_item_icon_width = 2131296441;
    public static final int theme_effect_workspace_item_padding_right = 2131296442;
    public static final int theme_effect_workspace_item_padding_bottom = 2131296443;

    public static final int theme_wallpaper_preview_landscape_apply_marginTop = 2131296444;
    public static final int theme_wallpaper_preview_landscape_apply_marginBottom = 2131296445;
    public static final int theme_wallpaper_preview_portrait_apply_marginBottom = 2131296446;

    /**
     * The dock identifiers are declared out of numeric order, as are several groups below. Only
     * the field names link a field to its resource.
     */
    public static final int dockbar_margin = 2131296401;
    public static final int dockbar_height = 2131296402;

    public static final int scroll_zone = 2131296405;

    public static final int status_bar_height = 2131296404;

    public static final int delete_zone_size = 2131296403;

    // app icon size
    public static final int app_icon_size = 2131296406;
    public static final int app_icon_size_min = 2131296407;
    public static final int app_icon_size_max = 2131296408;

    public static final int shadow_for_iconsize = 2131296415;
    public static final int workspace_cell_width = 2131296417;
    public static final int workspace_cell_height = 2131296418;

    /**
     * The outer large padding, outer small padding and inner padding are independent pixel values.
     */
    public static final int app_icon_bg_outter_large_padding = 2131296411;
    public static final int app_icon_bg_outter_small_padding = 2131296412;
    public static final int app_icon_bg_inner_padding = 2131296413;

    public static final int app_text_fadding_size= 2131296414;

    public static final int dockbar_icon_height = 2131296410;
    public static final int dockbar_icon_width = 2131296416;
    public static final int dockbar_reflection_icon_height = 2131296409;

    /**
     * The four icon paddings and four layout margins are separate per-side values that the caller
     * applies one by one.
     */
    public static final int workspace_icon_padding_left = 2131296389;
    public static final int workspace_icon_padding_right = 2131296390;
    public static final int workspace_icon_padding_top = 2131296391;
    public static final int workspace_icon_padding_bottom = 2131296392;
    public static final int workspace_icon_drawable_padding = 2131296393;
    public static final int workspace_icon_layout_margin_left = 2131296394;
    public static final int workspace_icon_layout_margin_top = 2131296395;
    public static final int workspace_icon_layout_margin_right = 2131296396;
    public static final int workspace_icon_layout_margin_bottom = 2131296397;

    public static final int workspace_long_axis_start_padding = 2131296398;
    public static final int workspace_long_axis_end_padding = 2131296399;

    public static final int workspace_notification_text_size = 2131296400;

    // Folder popup layout parameters
    public static final int folder_content_size = 2131296421;
    /**
     * Each folder value is a pixel distance for the current screen, so offsets computed from
     * several of them are already in the same unit.
     */
    public static final int folder_vertical_spacing = 2131296422;
    public static final int folder_vertical_padding = 2131296423;
    public static final int folder_line_height = 2131296424;
    public static final int folder_bottom_min_offset = 2131296425;
    public static final int folder_icon_offset_on_dock = 2131296427;
    public static final int folder_text_offset = 2131296426;
    public static final int folder_content_extra_height = 2131296428;
    public static final int folder_trigger_scroll_offset = 2131296429;
    public static final int folder_titlebar_height = 2131296430;
    public static final int folder_shader_height = 2131296431;
    public static final int folder_snapshot_offset = 2131296419;
    /**
     * The declaration wraps onto the next line but is still a single literal constant.
     */
    public static final int folder_snapshot_offset_with_xhdpi_wxxvga =
            2131296420;

    // TaskManager layout parameters
    public static final int taskmanager_icon_margin_top = 2131296432;
    /**
     * The task manager text size is returned in pixels, like the other text sizes.
     */
    public static final int taskmanager_icon_padding = 2131296433;
    public static final int taskmanager_text_size = 2131296434;

    // Switcher widget layout parameters
    public static final int switcher_widget_height = 2131296447;
    /**
     * The switcher widget values and the inner view values below are separate entries; changing
     * one group leaves the other unchanged.
     */
    public static final int switcher_widget_padding = 2131296448;
    public static final int switcher_widget_margin = 2131296449;
    public static final int switcher_volumn_height = 2131296450;

    // Switcher inner view layout parameters
    public static final int switcher_inner_view_width = 2131296451;
    /**
     * The inner view width, height and margins each resolve separately to pixels.
     */
    public static final int switcher_inner_view_height = 2131296452;
    public static final int switcher_inner_view_image_margin_top = 2131296453;
    public static final int switcher_inner_view_text_margin_top = 2131296454;
    public static final int switcher_inner_image_height = 2131296455;
    public static final int switcher_vertical_divider_margin_top = 2131296456;
    public static final int switcher_vertical_divider_height = 2131296457;
    public static final int switcher_detail_view_volume_control_margin_bottom = 2131296458;
    public static final int switcher_detail_view_title_padding_bottom = 2131296459;
    public static final int switcher_detail_longclick_to_detail_text_margin_top = 2131296460;
    public static final int switcher_detail_view_drag_btn_margin_top = 2131296461;
    public static final int switcher_detail_view_dragtip_margintop = 2131296462;

    public static final int theme_taskmanager_skin_overview_width = 2131296463;
    public static final int theme_taskmanager_skin_overview_height = 2131296464;

    /**
     * The preview radius is a pixel count too. Pass it where a pixel corner radius is expected.
     */
    public static final int screenmanager_preview_background_radius = 2131296465;
    public static final int screenmanager_preview_marginTop = 2131296466;
    public static final int quicksettings_margin_top = 2131296467;

    /**
     * The screen edit dialog height and width are independent values, so the dialog's aspect ratio
     * depends on both resources.
     */
    public static final int screen_edit_height = 2131296468;
    public static final int screen_edit_content_height = 2131296469;
    public static final int screen_edit_addapp_dialog_height = 2131296470;
    public static final int screen_edit_addapp_dialog_width = 2131296471;

    public static final int screen_edit_axis_padding = 2131296472;

    public static final int screen_edit_drawable_padding = 2131296473;
    public static final int screen_edit_tip_margin_right = 2131296474;
    public static final int screen_edit_image_size = 2131296475;
    public static final int screen_edit_text_size = 2131296476;

    // Quick access widget
    public static final int quick_access_action_outer = 2131296481;
    /**
     * The inner and outer entries are separate values, declared in reverse numeric order.
     */
    public static final int quick_access_action_inner = 2131296480;
    public static final int quick_access_icon_outer = 2131296483;
    public static final int quick_access_icon_inner = 2131296482;

    // Workspace CellLayout container
    public static final int celllayout_container_width = 2131296477;
    /**
     * The container width and height resolve separately to pixels for the current density.
     */
    public static final int celllayout_container_height = 2131296478;

    // BubbleTextView text size
    public static final int bubbtextview_textsize = 2131296479;

    public static final int edit_mode_crossing_size = 2131296484;

    /**
     * The up and down arrow margins are separate values; their declaration order does not match
     * their numeric order.
     */
    public static final int arrowup_topmargin = 2131296486;
    public static final int arrowdown_topmargin = 2131296485;

    /**
     * The minimum popup item height and its text size both come back in pixels.
     */
    public static final int settings_iconview_popup_item_min_height = 2131296487;
    public static final int settings_iconview_popup_item_text_size = 2131296488;

    public static final int welcome_splash_logo_margin_top = 2131296489;
    public static final int welcome_splash_text_margin_bottom = 2131296490;
    public static final int welcome_splash_text_margin_top = 2131296491;

    public static final int app_chooser_button_margin_left = 2131296492;
    public static final int app_chooser_button_margin_right = 2131296493;

    /**
     * The feature widget identifiers are scattered out of numeric order. Match each one by its
     * name only.
     */
    public static final int feature_widget_grid_margin_right = 2131296528;
    public static final int feature_widget_grid_margin_bottom = 2131296529;
    public static final int feature_widget_title_text_size = 2131296520;
    public static final int feature_widget_title_bar_margin_right = 2131296524;
    public static final int feature_widget_title_bar_margin_top = 2131296522;
    public static final int feature_widget_title_bar_margin_left = 2131296523;
    
    public static final int feature_widget_top_padding = 2131296521;
    public static final int feature_widget_grid_margin_left = 2131296527;
    public static final int feature_widget_grid_vertical_spacing = 2131296525;
    public static final int feature_widget_grid_margin_top = 2131296526;
    public static final int feature_widget_background_height = 2131296519;

    /**
     * Each festival box has its own logo and share-box entries. Christmas and new-year sizes do
     * not share values.
     */
    public static final int festival_box_christmas_logo_top = 2131296505;
    public static final int festival_box_christmas_logo_width = 2131296503;
    public static final int festival_box_christmas_logo_height = 2131296504;
    public static final int festival_box_christmas_share_box_height = 2131296501;
    public static final int festival_box_christmas_share_box_top = 2131296502;
    public static final int festival_box_christmas_share_box_width = 2131296500;

    public static final int festival_box_new_year_logo_top = 2131296511;
    public static final int festival_box_new_year_logo_width = 2131296509;
    public static final int festival_box_new_year_logo_height = 2131296510;
    public static final int festival_box_new_year_share_box_height = 2131296507;
    public static final int festival_box_new_year_share_box_top = 2131296508;
    public static final int festival_box_new_year_share_box_width = 2131296506;

    public static final int festival_box_share_btn_bottom = 2131296499;
    public static final int festival_box_share_btn_height = 2131296498;
    public static final int festival_box_share_btn_width = 2131296497;
    public static final int festival_box_share_btn_padding_bottom = 2131296496;
    public static final int festival_box_share_bg_height = 2131296495;
    public static final int festival_box_share_bg_width = 2131296494;
    
    public static final int festival_box_spring_festival_share_height = 2131296513;
    public static final int festival_box_spring_festival_snake_width = 2131296512;
    /**
     * These wrapped declarations are still single literal constants, split over two lines.
     */
    public static final int festival_box_spring_festival_greetings_top_width
        = 2131296514;
    public static final int festival_box_spring_festival_greetings_top_height
        = 2131296515;
    public static final int festival_box_spring_festival_greetings_bottom_width
        = 2131296516;
    public static final int festival_box_spring_festival_greetings_bottom_height
        = 2131296517;
    public static final int festival_box_spring_festival_logo_top = 2131296518;

    /**
     * The threshold is a pixel count, so compare it against touch distances that are also in
     * pixels.
     */
    public static final int twofingers_distance_threshold = 2131296530;
    public static final int switcher_detail_view_height = 2131296532;
    /**
     * dockbar_height_i is a separate resource from dockbar_height and can resolve to a different
     * number.
     */
    public static final int dockbar_height_i = 2131296531;

    static {
        // Runs once at class initialisation. As the final field's only assignment, it must not be
        // duplicated.
        preference_checkbox_widget_width = 2131296279;
    }
}
