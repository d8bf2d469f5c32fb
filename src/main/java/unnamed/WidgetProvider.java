/*
 * Base for widget providers, with static factories that map a stored widget type and intent to a
 * provider. create sends a plugin type with an intent to InstalledAppQuery; otherwise it tries the
 * built-in registry and then the clock weather list, and returns null if neither knows the type.
 * createForType first redirects the clock weather type to the plugin package when plugins are
 * supported. collectWidgets turns skin lists found in each package's metadata into
 * PluginWidgetItems, and the subclass's matchesSkinTag decides which metadata key applies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.ClockWeatherView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

abstract public class WidgetProvider {
    public final int widgetType;
    protected Context context;

    protected WidgetProvider(Context context, int widgetType) {
        this.context = context;
        this.widgetType = widgetType;
    }

    public abstract String getName();

    public abstract Drawable getPreview();

    public abstract String getTitle();

    public abstract boolean supportsViewClass(Class<? extends WidgetView> viewcls);

    public abstract List<? extends WidgetItem> loadItems(Context ctx, List<ApplicationInfo> pkgs);

    public abstract WidgetView createView(Activity activity);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract boolean isSameProvider(WidgetProvider provider);

    public abstract void bindView(Context context, View view);

    public static WidgetProvider create(Context context, int widgetType, Intent intent) {
        // A plugin type without an intent is not treated as a plugin and falls through to the
        // registry lookups.
        if (isPluginWidget(context, widgetType, intent)) {
            return InstalledAppQuery.createFromIntent(context, intent);
        } else {
            WidgetProvider provider = WidgetRegistry.getWidget(context, widgetType, null);
            if (provider != null) {
                return provider;
            }
            provider = ClockWeatherWidget.findWidget(context, widgetType);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    public static WidgetProvider createForType(Context context, int widgetType, Intent intent) {
        // When plugins are supported, the clock weather type is served by the plugin package and
        // create is bypassed; otherwise it goes through create like any other type.
        if (PluginWidgetProvider.isSupported(context)) {
            Resources res = context.getResources();
            if (widgetType == res.getInteger(R.integer.widget_view_type_clockweather)) {
                return InstalledAppQuery.createFromPackage(context, "net.qihoo.launcher.widget.clockweather");
            }
        }
        return create(context, widgetType, intent);
    }

    public static boolean isPluginWidget(Context context, int widgetType, Intent intent) {
        Resources res = context.getResources();
        return (widgetType == res.getInteger(R.integer.widget_view_type_plugin) && intent != null);
    }

    public static String getClockWeatherPackage(Context context, WidgetView view) {
        // Returns the plugin package name only for a clock weather view, either a ClockWeatherView
        // or the built-in clock weather class when available, and only when plugins are supported.
        // Any other view, including null, yields null.
        if (view != null) {
            if (((view instanceof ClockWeatherView) || (WidgetEntry.isClockWeatherAvailable() && view
                    .getClass().equals(WidgetEntry.clockWeatherClass)))
                    && PluginWidgetProvider.isSupported(context)) {
                return "net.qihoo.launcher.widget.clockweather";
            }
        }
        return null;
    }

    public List<? extends WidgetItem> collectWidgets(Context ctx, List<ApplicationInfo> pkgs) {
        List<WidgetItem> items = new ArrayList<WidgetItem>();
        for (ApplicationInfo apk : pkgs) {
            // A package whose metadata yields no skin list adds nothing; each skin in a list
            // becomes one item that shares this provider.
            String[] skins = getSkinTags(apk);
            if (skins != null) {
                for (String skin : skins) {
                    items.add(new PluginWidgetItem(ctx, apk.packageName, this, skin));
                }
            }
        }
        return items;
    }

    protected String[] getSkinTags(ApplicationInfo apk) {
        Bundle meta = apk.metaData;
        try {
            if (meta != null) {
                Set<String> keys = meta.keySet();
                Iterator<String> i = keys.iterator();
                while (i.hasNext()) {
                    String key = i.next();
                    // A widgetskin_ or skin_ prefix is stripped, so widgetskin_clock gives the tag
                    // clock; keys with neither prefix are skipped.
                    String tag = key.startsWith("widgetskin_") ? key.substring("widgetskin_"
                            .length())
                            : key.startsWith("skin_") ? key.substring("skin_".length()) : null;
                    // The first accepted key in the Bundle's key order wins, and its value split
                    // on commas is the skin list, so a,b gives two skins. A missing or non-string
                    // value makes split throw, which is caught and yields null.
                    if (tag != null && matchesSkinTag(apk, tag)) {
                        return meta.getString(key).split(",");
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decides, for the given package, whether a stripped metadata tag belongs to this provider.
     */
    protected abstract boolean matchesSkinTag(ApplicationInfo apk, String tag);
}
