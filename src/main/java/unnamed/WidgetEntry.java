/*
 * Describes one built-in launcher widget: its view class, its title and preview resources, and its
 * grid size. It builds the view by calling the class's public Activity constructor. It also lists
 * picker items for the type and, through PreferenceUtils, remembers per type whether a one-time
 * tip was shown. widgetType and context come from WidgetProvider; widgetType keys the tip
 * preference, skin metadata matching and provider equality.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.taskmanager.TaskManagerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class WidgetEntry extends WidgetProvider {

    private final Class<? extends WidgetView> widgetClass;
    private final int titleResId;
    private final int iconResId;
    private final int spanX;
    private final int spanY;
    private final boolean editable;

    @Deprecated
    public static Class<? extends WidgetView> clockWeatherClass;
    // Loaded by reflection; stays null when the class is not present.
    static {
        try {
            clockWeatherClass = (Class<? extends WidgetView>) Class.forName("net.qihoo.launcher.widget.clockweather.IntegrateClockWeatherView");
        } catch (Exception e) {
        }
    }

    /**
     * The tip is offered only once showCount reaches this value: a count of 2 does not qualify, a
     * count of 3 does.
     */
    private final int displayThreshold = 3;
    private int showCount = 0;
    /**
     * Cached copy of the stored flag; once it is true, neither tip method reads the preferences
     * again.
     */
    private boolean tipShown = false;

    public WidgetEntry(Context context, Class<? extends WidgetView> widgetClass,
            int viewType, int titleResId, int iconResId, int spanX, int spanY, boolean editable, int showCount) {

        // Only the application context is passed up, so the entry keeps no reference to the
        // calling activity.
        super(context.getApplicationContext(), viewType);

        this.widgetClass = widgetClass;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.spanX = spanX;
        this.spanY = spanY;
        this.editable = editable;
        this.showCount = showCount;
    }

    public WidgetEntry(Context context, Class<? extends WidgetView> widgetClass,
            int viewType, int titleResId, int iconResId, int spanX, int spanY, int showCount) {
        this(context, widgetClass, viewType, titleResId, iconResId, spanX, spanY, false, showCount);
    }

    public boolean isEditable() {
        return this.editable;
    }

    /**
     * Reads the flag stored under "IS_DISPLAYED_WIDGET_ID_" plus the type, e.g.
     * "IS_DISPLAYED_WIDGET_ID_5" for type 5. Returns true only when the threshold is met and that
     * flag is false.
     */
    public boolean shouldShowTip(Context context) {
        boolean ret = false;
        if (showCount >= displayThreshold && !tipShown) {
            tipShown = PreferenceUtils.getBoolean(context, new StringBuffer("IS_DISPLAYED_WIDGET_ID_").append(widgetType).toString(), false);
            if (!tipShown) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Binding counts as showing the tip. Once the threshold is met, the flag is set in memory and
     * stored, and a SubPanelChildIconView has its tip hidden; other views only get the flag.
     */
    @Override
    public void bindView(Context context, View v) {
        if (showCount >= displayThreshold && !tipShown) {
            tipShown = true;
            PreferenceUtils.putBoolean(context, new StringBuffer("IS_DISPLAYED_WIDGET_ID_").append(widgetType).toString(), true);
            if (v instanceof SubPanelChildIconView) {
                ((SubPanelChildIconView)v).setShowTips(false);
            }
        }
    }

    @Override
    public String getTitle() {
        return context.getString(titleResId);
    }

    @Override
    public Drawable getPreview() {
        return context.getResources().getDrawable(iconResId);
    }

    @Override
    public int getDefaultWidth() {
        return spanX;
    }

    @Override
    public int getDefaultHeight() {
        return spanY;
    }

    public int getWidgetId() {
        return widgetType;
    }

    @Override
    public String getName() {
        return "com.qihoo360.launcher.plugin.iphone";
    }

    /**
     * Needs a public constructor that takes one Activity. Any failure, including a missing
     * constructor or one that throws, is logged and returns null.
     */
    @Override
    public WidgetView createView(Activity activity) {
        try {
            Constructor<? extends WidgetView> constructor = widgetClass
                    .getConstructor(Activity.class);
            return constructor.newInstance(activity);
        } catch (Exception e) {
            Log.e("Launcher.Widget", "Create widget failed.", e);
            return null;
        }
    }

    /**
     * True when viewClass is widgetClass itself or a subtype of it.
     */
    @Override
    public boolean supportsViewClass(Class<? extends WidgetView> viewClass) {
        return widgetClass.isAssignableFrom(viewClass);
    }

    /**
     * True for an entry whose class is TaskManagerView or a supertype of it. Also true, when the
     * clock-weather class was loaded, for an entry whose class is that class or a supertype of it.
     */
    public boolean isAvailable() {
        return supportsViewClass(TaskManagerView.class) || (isClockWeatherAvailable() && supportsViewClass(getClockWeatherClass()));
    }

    Class<? extends WidgetView> getWidgetClass() {
        return widgetClass;
    }

    @Deprecated
    public static boolean isClockWeatherAvailable() {
        return clockWeatherClass != null;
    }

    @Deprecated
    public static Class<? extends WidgetView> getClockWeatherClass() {
        return clockWeatherClass;
    }

    /**
     * Adds one fixed item for the switcher type, the task-manager type or, when loaded, the
     * clock-weather type; other types such as screen lock get none. Entries that pass isAvailable
     * then also get whatever collectWidgets finds among apps.
     */
    @Override
    public List<? extends WidgetItem> loadItems(Context context, List<ApplicationInfo> apps) {
        List<WidgetItem> items = new ArrayList<WidgetItem>();
        Resources resources = context.getResources();
        if (widgetType == resources.getInteger(R.integer.widget_view_type_switcher)) {
            items.add(new ResourceWidgetItem(
                    context, this, null, R.string.switcher_name, R.drawable.switcher_preview));
        } else if (widgetType == resources.getInteger(R.integer.widget_view_type_taskmanager)) {
            items.add(new ResourceWidgetItem(
                    context, this, null, R.string.taskmanager_name, R.drawable.taskmanager_preview));
        } else if (isClockWeatherAvailable()
                && widgetType == resources.getInteger(R.integer.widget_view_type_clockweather)) {
            items.add(new ResourceWidgetItem(
                    context, this, null, R.string.clockweather_integrate_name, R.drawable.clockweather_preview));
        }
        if (isAvailable()) {
            items.addAll(super.collectWidgets(context, apps));
        }
        return items;
    }

    @Override
    protected boolean matchesSkinTag(ApplicationInfo app, String tag) {
        try {
            Bundle metadata = app.metaData;
            if (metadata != null) {
                // Ignores tag and matches on the app's "builtinWidget" metadata integer. A missing
                // key reads as 0, so such an app matches only type 0.
                if (metadata.getInt("builtinWidget") == widgetType) {
                    return true;
                }
            }
        } catch (Exception e) {}
        // Reached when metadata is null, when the value differs, or when reading it threw.
        return false;
    }

    @Override
    public boolean isSameProvider(WidgetProvider provider) {
        // Two entries count as the same provider when their types are equal; a provider of any
        // other class never does.
        if (provider instanceof WidgetEntry) {
            return ((WidgetEntry) provider).widgetType == this.widgetType;
        }
        return false;
    }
}
