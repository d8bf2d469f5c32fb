package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the plugin widgets of other installed packages: packages named with PLUGIN_PREFIX and the
 * trusted third-party packages, each offering the widget named after the last segment of its
 * package name.
 */
public class InstalledAppQuery {
    private static final String PLUGIN_PREFIX = "net.qihoo.launcher.widget.";

    /**
     * The installed application, or null when the package is not installed.
     */
    public static ApplicationInfo query(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static List<PluginWidgetProvider> queryPlugins(Context context, AppFilter filter) {
        List<PluginWidgetProvider> plugins = new ArrayList<PluginWidgetProvider>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (filter != null && filter.cancelled) {
                break;
            }
            if (app.packageName.startsWith(PLUGIN_PREFIX)
                    || ThirdPartyWidgetType.isTrustedPackage(context, app.packageName)) {
                PluginWidgetProvider provider = createFromPackage(context, app.packageName);
                if (provider != null) {
                    plugins.add(provider);
                }
            }
        }
        return plugins;
    }

    /**
     * Rebuilds the provider of a stored plugin widget from its launch intent.
     */
    public static PluginWidgetProvider createFromIntent(Context context, Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        return create(context, intent.getComponent().getPackageName(), intent.getComponent().getClassName());
    }

    public static PluginWidgetProvider createFromPackage(Context context, String packageName) {
        return create(context, packageName, packageName.substring(packageName.lastIndexOf('.') + 1));
    }

    private static PluginWidgetProvider create(Context context, String packageName, String widgetName) {
        try {
            if (ThirdPartyWidgetType.isTrustedPackage(context, packageName)) {
                return new ThirdPartyWidgetType(context, packageName, widgetName);
            }
            return new PluginWidgetProvider(context, packageName, widgetName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
