/*
 * Holds the built-in widget entries in one static map keyed by view type, filled on first use and
 * shared by both lookups. getWidget returns the entry for a type, or null if there is none;
 * getWidgets returns a fresh list in insertion order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.screenlock.ScreenLockWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.taskmanager.TaskManagerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WidgetRegistry {

    private static final Map<Integer,WidgetEntry> widgetMap = new LinkedHashMap<Integer,WidgetEntry>();

    public static WidgetEntry getWidget(Context context, int type, AppFilter filter) {
        return ensureWidgets(context, filter).get(type);
    }

    public static List<WidgetEntry> getWidgets(Context context, AppFilter filter) {
        // Copying the values lets callers change the list without touching the shared map.
        return new ArrayList<WidgetEntry>(ensureWidgets(context, filter).values());
    }

    private static Map<Integer,WidgetEntry> ensureWidgets(Context context, AppFilter filter) {
        // Fills the map only while it is empty, so resources are read on the first call alone and
        // later calls return the same entries.
        if (widgetMap.isEmpty()) {
            Resources resources = context.getResources();
            // The clock-weather entry exists only when its class loaded, and it comes first; the
            // switcher, task manager and screen lock entries follow in that order.
            if (WidgetEntry.isClockWeatherAvailable()) {
                final int type = resources.getInteger(R.integer.widget_view_type_clockweather);
                // The arguments after the icon are columns, rows and the starting showCount: 4 by
                // 2 here, 4 by 1 for the switcher, and 1 by 1 for the other two, all starting at
                // 0.
                widgetMap.put(type, new WidgetEntry(context, WidgetEntry.getClockWeatherClass(),
                        type, R.string.clockweather_integrate_name, R.drawable.clockweather_preview, 4, 2, 0));
            }
            {
                final int type = resources.getInteger(R.integer.widget_view_type_switcher);
                widgetMap.put(type, new WidgetEntry(context, SwitcherWidgetView.class,
                        type, R.string.switcher_name, R.drawable.switcher_preview, 4, 1, 0));
            }
            {
                final int type = resources.getInteger(R.integer.widget_view_type_taskmanager);
                widgetMap.put(type, new WidgetEntry(context, TaskManagerView.class,
                        type, R.string.taskmanager_name, R.drawable.taskmanager_preview, 1, 1, 0));
            }
            {
                final int type = resources.getInteger(R.integer.widget_view_type_screenlock);
                widgetMap.put(type, new WidgetEntry(context, ScreenLockWidgetView.class,
                        type, R.string.screen_lock_widget_name, R.drawable.screen_lock_widget_icon, 1, 1, 0));
            }
        }
        return widgetMap;
    }
}
