package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget whose view and resources live in another installed package: layout
 * &lt;widgetName&gt;_widget, string &lt;widgetName&gt;_label, integers &lt;widgetName&gt;_span_x/_y.
 * Skin packages add skins to it under the meta-data key widgetskin_&lt;widgetName&gt;.
 */
public class PluginWidgetProvider extends WidgetProvider {
    static final String CLOCKWEATHER_PACKAGE = "net.qihoo.launcher.widget.clockweather";

    protected final String packageName;

    protected final String widgetName;

    private final Context pluginContext;

    public PluginWidgetProvider(Context context, String packageName, String widgetName)
            throws PackageManager.NameNotFoundException {
        super(context.getApplicationContext(), context.getResources().getInteger(R.integer.widget_view_type_plugin));
        this.packageName = packageName;
        this.widgetName = widgetName;
        this.pluginContext = context.createPackageContext(packageName,
                Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        if (getResourceId("_widget", "layout") == 0) {
            throw new PackageManager.NameNotFoundException(packageName + " has no widget " + widgetName);
        }
    }

    private int getResourceId(String suffix, String type) {
        return pluginContext.getResources().getIdentifier(widgetName + suffix, type, packageName);
    }

    private int getSpan(String suffix) {
        int id = getResourceId(suffix, "integer");
        return id == 0 ? 1 : pluginContext.getResources().getInteger(id);
    }

    public String getSkinName() {
        return widgetName;
    }

    /**
     * The launch intent stored with a widget of this provider: the package, and the widget name as
     * the component's class name.
     */
    public Intent getIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, widgetName));
        intent.setPackage(packageName);
        return intent;
    }

    @Override
    public String getName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        int id = getResourceId("_label", "string");
        if (id != 0) {
            return pluginContext.getString(id);
        }
        return String.valueOf(pluginContext.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public Drawable getPreview() {
        return pluginContext.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    @Override
    public boolean supportsViewClass(Class<? extends WidgetView> viewClass) {
        return PluginWidgetView.class.isAssignableFrom(viewClass);
    }

    /**
     * The widget itself, then one item for each skin that the given packages declare for it.
     */
    @Override
    public List<? extends WidgetItem> loadItems(Context ctx, List<ApplicationInfo> pkgs) {
        List<WidgetItem> items = new ArrayList<WidgetItem>();
        items.add(new FallbackWidgetItem(ctx, this, null));
        items.addAll(collectWidgets(ctx, pkgs));
        return items;
    }

    /**
     * A widget that fails to load shows in error mode.
     */
    @Override
    public WidgetView createView(Activity activity) {
        try {
            return new PluginWidgetView(activity, packageName, widgetName, false);
        } catch (Exception e) {
            return PluginWidgetView.createPluginWidget(activity, packageName, widgetName);
        }
    }

    @Override
    public int getDefaultWidth() {
        return getSpan("_span_x");
    }

    @Override
    public int getDefaultHeight() {
        return getSpan("_span_y");
    }

    @Override
    public boolean isSameProvider(WidgetProvider provider) {
        return provider instanceof PluginWidgetProvider
                && packageName.equals(((PluginWidgetProvider) provider).packageName)
                && widgetName.equals(((PluginWidgetProvider) provider).widgetName);
    }

    /**
     * Plugin widgets show no "new" tip, so there is nothing to clear.
     */
    @Override
    public void bindView(Context context, View view) {
    }

    @Override
    protected boolean matchesSkinTag(ApplicationInfo apk, String tag) {
        return widgetName.equals(tag);
    }

    /**
     * True when at least one plugin widget package is installed.
     */
    public static boolean isSupported(Context context) {
        return !InstalledAppQuery.queryPlugins(context, null).isEmpty();
    }

    /**
     * True when the clock-weather package is installed and provides its widget.
     */
    public static boolean isInstalled(Context context) {
        return InstalledAppQuery.createFromPackage(context, CLOCKWEATHER_PACKAGE) != null;
    }

    /**
     * One item for each installed plugin widget, without skins.
     */
    public static List<WidgetItem> loadPluginItems(Context context) {
        List<WidgetItem> items = new ArrayList<WidgetItem>();
        for (PluginWidgetProvider provider : InstalledAppQuery.queryPlugins(context, null)) {
            items.addAll(provider.loadItems(context, new ArrayList<ApplicationInfo>()));
        }
        return items;
    }
}
