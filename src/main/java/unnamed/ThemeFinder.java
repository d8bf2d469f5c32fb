/*
 * Picks the theme package to apply. It asks the package manager for activities handling the theme
 * action, then reads a start time from each matching package's own shared preferences. The package
 * with the largest stored time wins, but only if that time is less than ten minutes old; otherwise
 * the result is null. notifyThemeStarted separately broadcasts a launcher-started action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

class ThemeFinder {
    private static final String ACTION_THEME = "net.qihoo.launcher.theme.apk_action";
    private static final String PREFS_PREFIX = "launcher_theme_";
    private static final String PREF_TIME = "time";

    static String findThemePackage(Context context) {
        String themePackageName = null;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(ACTION_THEME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        long[] startedTime = new long[resolveInfos.size()];
        int i = 0;
        long mostRecentStartedTime = -1;
        for (ResolveInfo resolveInfo : resolveInfos) {
            startedTime[i] = -1;
            String packageName = resolveInfo.activityInfo.packageName;
            try {
                // The preferences file is launcher_theme_ plus the package-derived suffix plus
                // _preferences, read through a context created for that package.
                final String suffix = DeviceAdminHelper.toPreferenceName(packageName);
                Context ctx = context.createPackageContext(packageName, 0);
                final SharedPreferences prefs = ctx
                        .getSharedPreferences(PREFS_PREFIX + suffix + "_preferences",
                                Context.MODE_PRIVATE);

                if (prefs != null) {
                    long startTime = prefs.getLong(PREF_TIME, -1);
                    // -1 is the missing-value default, so packages with no stored time are
                    // ignored; on a tie the earlier package is kept because the comparison is
                    // strict.
                    if (startTime != -1 && mostRecentStartedTime < startTime) {
                        mostRecentStartedTime = startTime;
                        themePackageName = packageName;
                    }
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            }
            i++;
        }

        // 600 * 1000 ms is ten minutes: a time stored 9 minutes ago returns the package, and one
        // stored 11 minutes ago gives null.
        if (mostRecentStartedTime != -1 && themePackageName != null
                && (System.currentTimeMillis() - mostRecentStartedTime < 600 * 1000)) {
            return themePackageName;
        } else {
            return null;
        }
    }

    static void notifyThemeStarted(Context context) {
        Intent intent;
        intent = new Intent();
        intent.setAction("com.android.launcher.theme.action.launcher_started");
        context.sendBroadcast(intent);
    }	
}
