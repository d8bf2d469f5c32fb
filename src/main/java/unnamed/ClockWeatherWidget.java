/*
 * Gives the launcher one placeholder provider of this kind, identified by the widget type from the
 * integer resource. getWidgetList builds a fresh single-entry list on every call.
 * getAvailableWidgets returns that list only while PluginWidgetProvider reports the package
 * missing. findWidget looks a saved widget type up in it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.ClockWeatherView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The clock-weather widget while its package is not installed: a cell that offers to download
 * it. getName() is the package to download.
 */
public class ClockWeatherWidget extends WidgetProvider {

    /**
     * Keeps the application context rather than the one passed in, so a provider held in a list
     * does not keep an activity alive. The widget type read here is the value findWidget compares
     * against.
     */
    private ClockWeatherWidget(Context context) {
        super(context.getApplicationContext(),
                context.getResources().getInteger(R.integer.widget_view_type_clockweather));
    }

    @Override
    public String getName() {
        return PluginWidgetProvider.CLOCKWEATHER_PACKAGE;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clockweather_integrate_name);
    }

    @Override
    public Drawable getPreview() {
        return context.getResources().getDrawable(R.drawable.clockweather_preview);
    }

    @Override
    public boolean supportsViewClass(Class<? extends WidgetView> viewClass) {
        return ClockWeatherView.class.isAssignableFrom(viewClass);
    }

    /**
     * Ignores the package list: the offer does not depend on what is installed, so it always
     * yields exactly one item wrapping this provider.
     */
    @Override
    public List<? extends WidgetItem> loadItems(Context ctx, List<ApplicationInfo> pkgs) {
        return Collections.singletonList(new ProviderWidgetItem(ctx, this));
    }

    @Override
    public WidgetView createView(Activity activity) {
        return new ClockWeatherView(activity);
    }

    @Override
    public int getDefaultWidth() {
        return 4;
    }

    @Override
    public int getDefaultHeight() {
        return 2;
    }

    /**
     * Matches by class, not identity, because getWidgetList creates new instances on each call;
     * two placeholders from different calls still count as the same provider.
     */
    @Override
    public boolean isSameProvider(WidgetProvider provider) {
        return provider instanceof ClockWeatherWidget;
    }

    /**
     * The cell is opened, not added, so there is nothing to bind.
     */
    @Override
    public void bindView(Context context, View view) {
    }

    /**
     * Returns false for every tag, so no installed package is ever taken as a skin of this
     * placeholder.
     */
    @Override
    protected boolean matchesSkinTag(ApplicationInfo apk, String tag) {
        return false;
    }

    public static List<ClockWeatherWidget> getWidgetList(Context context) {
        List<ClockWeatherWidget> list = new ArrayList<ClockWeatherWidget>();
        list.add(new ClockWeatherWidget(context));
        return list;
    }

    /**
     * The download cells still worth offering: the package is missing or gives no widget.
     */
    public static List<ClockWeatherWidget> getAvailableWidgets(Context context) {
        // Once the real package is installed, no download cell is offered and the caller gets an
        // empty, modifiable list.
        if (PluginWidgetProvider.isInstalled(context)) {
            return new ArrayList<ClockWeatherWidget>();
        }
        return getWidgetList(context);
    }

    /**
     * Returns null when widgetType differs from the clock-weather resource value, for example a
     * type saved by another provider.
     */
    public static WidgetProvider findWidget(Context context, int widgetType) {
        for (ClockWeatherWidget widget : getWidgetList(context)) {
            if (widget.widgetType == widgetType) {
                return widget;
            }
        }
        return null;
    }
}
