package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Talks to the host launcher app this plug-in belongs to: finds it by HOST_ACTION and starts its
 * pages. Without a host, the plug-in preview screen
 * is opened instead, which offers to download it.
 */
public final class PluginSlaveManager {

    static final String HOST_ACTION = "com.qihoo360.launcher.main";
    static final String HOST_PACKAGE = "com.qihoo360.launcher";

    /**
     * Extras of the intents sent to the host: the sending plug-in, and the page to open.
     */
    static final String EXTRA_FROM_PLUGIN = "fromPlugin";
    static final String EXTRA_PAGE = "page";

    private static final String PREVIEW_ACTIVITY = "com.qihoo360.launcher.plugin.preview.PluginPreviewActivity";

    /**
     * The installed host: HOST_PACKAGE first, then any other package (but one) answering the host
     * action; HOST_PACKAGE when none is installed.
     */
    public static String getHostPackage(Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(new Intent(HOST_ACTION), 0);
        String other = null;
        for (ResolveInfo ri : list) {
            String pkg = ri.activityInfo.packageName;
            if (HOST_PACKAGE.equals(pkg)) {
                return pkg;
            }
            if (other == null && !"com.qihoo360.ilauncher".equals(pkg)) {
                other = pkg;
            }
        }
        return other != null ? other : HOST_PACKAGE;
    }

    /**
     * The activity of that package answering the host action, or null.
     */
    public static ComponentName findHostEntry(Context context, String packageName) {
        Intent intent = new Intent(HOST_ACTION);
        intent.setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return new ComponentName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
    }

    /**
     * The intent that starts the host's entry activity for the plug-in fromPackage.
     */
    public static Intent createLaunchIntent(String packageName, String className, String fromPackage) {
        Intent intent = new Intent(HOST_ACTION);
        intent.setClassName(packageName, className);
        intent.putExtra(EXTRA_FROM_PLUGIN, fromPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Starts the host on the given page (null for its home screen), or the preview screen when
     * there is no host.
     */
    static void startHost(Context context, String page) {
        ComponentName entry = findHostEntry(context, getHostPackage(context));
        Intent intent;
        if (entry != null) {
            intent = createLaunchIntent(entry.getPackageName(), entry.getClassName(), context.getPackageName());
            if (page != null) {
                intent.putExtra(EXTRA_PAGE, page);
            }
        } else {
            intent = new Intent();
            intent.setClassName(context, PREVIEW_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchHost(Context context) {
        startHost(context, null);
    }

    public static void startPopupSwitchSettings(Activity activity) {
        startHost(activity, "popup_switcher_settings");
    }

    public static void startScreenLockSettings(Context context) {
        startHost(context, "screenlock_settings");
    }

    public static void startThemeActivity(Activity launcher) {
        startHost(launcher, "theme");
    }

    /**
     * A broadcast to the host that names this plug-in as its sender.
     */
    static Intent createHostBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getHostPackage(context));
        intent.putExtra(EXTRA_FROM_PLUGIN, context.getPackageName());
        return intent;
    }

    /**
     * Tells the host that the plug-in has put back the default wallpaper.
     */
    public static void resetWallpaper(Context context) {
        context.sendBroadcast(createHostBroadcast(context, "com.qihoo360.launcher.action.WALLPAPER_RESET"));
    }
}
