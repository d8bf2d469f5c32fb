/*
 * Builds the list of widgets the launcher offers. It starts with built-in entries from
 * WidgetRegistry, removes the built-in clock weather entry when plugins are supported, and adds
 * installed plugin providers. A filter with includeAll returns the built-in list unchanged.
 * Otherwise the plugins are sorted with WidgetComparator, editable built-ins go to the top in
 * their original order, and the remaining built-ins follow the plugins.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 向launcher提供可用挂件的列表
 */
public class WidgetLoader {

    /**
     * The raw WidgetComparator is assigned to a typed Comparator; it casts each element to
     * WidgetProvider itself.
     */
    private static final Comparator<WidgetProvider> COMPARATOR = new WidgetComparator();

    public static List<? extends WidgetProvider> getWidgets(Context context, AppFilter filter) {
        // Passing false for addClocks keeps the clock weather list out of the public result.
        return loadWidgets(context, false, filter);
    }

    private static List<? extends WidgetProvider> loadWidgets(Context context, boolean addClocks,
            AppFilter filter) {
        // 1. 先获取内置 Widget
        List<? extends WidgetProvider> widgets = WidgetRegistry.getWidgets(context, filter);
        if (filter != null && filter.includeAll) {
            return widgets;
        }
        // 2. 支持插件时移除内置的时钟天气挂件
        if (PluginWidgetProvider.isSupported(context)) {
            // Removal goes through the iterator so the list can shrink while it is walked; every
            // element must be a WidgetEntry for the cast to succeed.
            if (WidgetEntry.isClockWeatherAvailable()) {
                Iterator<? extends WidgetProvider> iter = widgets.iterator();
                while (iter.hasNext()) {
                    WidgetEntry w = (WidgetEntry) iter.next();
                    if (w != null && w.getWidgetClass().equals(WidgetEntry.getClockWeatherClass())) {
                        iter.remove();
                    }
                }
            }
        }
        if (filter == null || !filter.includeAll) {
            List<PluginWidgetProvider> plugins = InstalledAppQuery.queryPlugins(context, filter);
            List<WidgetProvider> all = new ArrayList<WidgetProvider>(widgets.size()
                    + plugins.size());
            if (addClocks) {
                all.addAll(ClockWeatherWidget.getWidgetList(context));
            }
            all.addAll(plugins);

            if (filter != null && filter.includeAll) {
                widgets = all;
            } else {
                // 3. 只对插件挂件排序，内置挂件保持原有顺序
                Collections.sort(all, COMPARATOR);

                // 4. editable 的内置挂件放在顶部，其余追加到末尾
                int top = 0;
                // top counts the editable entries inserted so far, so they keep their relative
                // order at the front: editable E1 and E2, plain P and sorted plugins X and Y yield
                // E1, E2, X, Y, P.
                for (WidgetEntry p : (List<WidgetEntry>) widgets) {
                    if (p.isEditable()) {
                        all.add(top++, p);
                    } else {
                        all.add(p);
                    }
                }
                widgets = all;
            }
        }
        return widgets;
    }
}
