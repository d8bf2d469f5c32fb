/*
 * Holds int identifiers of colour resources, grouped by screen or feature. Each value is meant to
 * be passed to getColor(), which returns the actual colour as a packed ARGB int. All but one field
 * are literal compile-time constants. The exception is preference_window_bg, which the static
 * block at the end sets when the class loads.
 */
package unnamed;

/**
 * Constants for use in getColor() .
 * 
 */
public final class ColorResources {

    /**
     * A field set from a literal like this is a compile-time constant, so every class that reads
     * it compiles the number into its own code. If you change a value here, rebuild those classes
     * too, or they keep the old number.
     */
    public static final int button_bg_normal = 2131230720;

    public static final int dark_transparent = 2131230721;

    /**
     * These are identifiers, not colours. Comparing one with a colour int, or passing one where a
     * colour is expected, gives a wrong colour without any error.
     */
    public static final int dialog_title_text = 2131230722;
    public static final int dialog_title_more = 2131230723;
    public static final int dialog_text_light = 2131230724;
    public static final int dialog_text_dark = 2131230725;
    public static final int dialog_text_tip = 2131230726;
    public static final int dialog_text_secontary = 2131230727;

    // theme colors
    public static final int theme_green = 2131230740;
    /**
     * The values in this group are declared out of numeric order. Look each one up by its name,
     * not by its position in the list.
     */
    public static final int theme_activity_bg = 2131230742;
    public static final int theme_activity_divider_color = 2131230741;
    public static final int theme_activity_title_bar_separator = 2131230743;
    public static final int theme_activity_title_bar_text_color = 2131230744;


    public static final int title_bar_icon_bg_normal = 2131230728;

    public static final int title_text_color = 2131230729;

    public static final int preferences_category_text = 2131230731;

    public static final int preferences_key_text = 2131230732;

    public static final int preferences_summary_text = 2131230733;

    public static final int preferences_disable_text = 2131230734;

    public static final int preference_title_color_normal = 2131230735;

    public static final int preference_title_color_pressed = 2131230736;

    public static final int preference_summary_color_normal = 2131230737;

    public static final int preference_summary_color_pressed = 2131230738;

    /**
     * 设置界面窗口背景颜色
     */
    public static final int settigns_activity_windows_background = 2131230739;

    /**
     * This field has no initialiser here, so it is not a compile-time constant. Its value is read
     * when the class loads rather than copied into callers. It also cannot be used as a switch
     * case label.
     */
    public static final int preference_window_bg;

    public static final int transparent = 2131230745;

    public static final int dialog_text_title = 2131230746;
    public static final int dialog_text_gray = 2131230747;
    public static final int dialog_text_sublevel = 2131230748;

    public static final int appwidget_error_color = 2131230753;

    public static final int drawer_transparent = 2131230749;

    public static final int theme_title = 2131230757;
    public static final int theme_using_title = 2131230756;
    public static final int theme_details = 2131230755;
    public static final int theme_name = 2131230754;
    public static final int delete_color_filter = 2131230752;

    public static final int theme_title_entry = 2131230759;
    public static final int theme_title_normal = 2131230760;

    public static final int theme_online_num = 2131230758;

    public static final int paper_background = 2131230750;
    public static final int window_background = 2131230751;

    public static final int outline_color = 2131230761;
    public static final int slide_view_border_color = 2131230762;
    public static final int welcome_webview_bg_color = 2131230763;
    public static final int workspace_effect_bg_color = 2131230764;
    public static final int widget_pic_mask_color = 2131230765;
    public static final int picture_widget_ad_view_image_bg_color = 2131230766;

    // feature widget
    public static final int feature_widget_title_text_color = 2131230767;

    public static final int bottom_button_title_font = 2131230768;
    public static final int button_text = 2131230769;

    public static final int dark_text_bright_focused = 2131230770;

    public static final int light_text_green_focused = 2131230771;

    public static final int preference_title_text = 2131230773;

    public static final int preference_summary_text = 2131230772;

    static {
        // Runs once, when the class is first initialised. Because the field is final, this must
        // stay its only assignment, or the class will not compile.
        preference_window_bg = 2131230730;
    }

}
