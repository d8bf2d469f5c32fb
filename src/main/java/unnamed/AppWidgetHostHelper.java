package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.lang.ref.WeakReference;

/**
 * Hands the applied theme to the widget views of the launcher.
 */
public final class AppWidgetHostHelper {

    private static WeakReference<Activity> boundActivity;
    private static String themePackage;

    private AppWidgetHostHelper() {
    }

    /**
     * The launcher whose widgets follow the theme.
     */
    public static void bindActivity(Activity activity) {
        boundActivity = new WeakReference<Activity>(activity);
    }

    /**
     * The theme package just unpacked; the next change hands it to the widgets.
     */
    public static void prepareTheme(Context context, String packageName) {
        themePackage = packageName;
    }

    /**
     * Tells each widget of the bound launcher to take the theme; flag says what changed (4: the
     * theme).
     */
    public static void notifyChange(Context context, Integer flag) {
        Activity activity = boundActivity == null ? null : boundActivity.get();
        if (activity instanceof Launcher) {
            String theme = HomeSettings.hasThemeId(context) ? themePackage : null;
            for (WidgetView widget : ((Launcher) activity).widgets) {
                widget.applyTheme(theme);
            }
        }
    }
}
