package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

/**
 * Which home app the system starts.
 */
public final class LauncherUtil {

    /**
     * True when the default home app is this launcher or its host.
     */
    public static boolean isSupportedLauncher(Context context) {
        ResolveInfo home = StorageUtils.getDefaultLauncher(context);
        if (home == null || home.activityInfo == null) {
            return false;
        }
        String pkg = home.activityInfo.packageName;
        return context.getPackageName().equals(pkg) || PluginSlaveManager.getHostPackage(context).equals(pkg);
    }
}
