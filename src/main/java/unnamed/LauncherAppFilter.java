package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The apps hidden from the lists of apps: packages the host launcher hides, kept in the
 * preference "hidden_apps" (comma separated).
 */
public class LauncherAppFilter {
    private static HashSet<String> getHiddenApps(Context context) {
        String saved = PreferenceUtils.getValue(context, "hidden_apps", "");
        HashSet<String> hidden = new HashSet<String>();
        if (saved.length() > 0) {
            hidden.addAll(Arrays.asList(saved.split(",")));
        }
        return hidden;
    }

    public static void setHiddenApps(Context context, ArrayList<String> packages) {
        PreferenceUtils.putValue(context, "hidden_apps", packages != null ? TextUtils.join(",", packages) : "");
    }

    public static int getHiddenAppCount(Context context) {
        return getHiddenApps(context).size();
    }

    /**
     * Takes the items of hidden packages out of the list.
     */
    public static void filter(Context context, List<DesktopShortcutInfo> items) {
        HashSet<String> hidden = getHiddenApps(context);
        if (hidden.isEmpty()) {
            return;
        }
        Iterator<DesktopShortcutInfo> it = items.iterator();
        while (it.hasNext()) {
            ComponentName cn = it.next().getIntentComponent();
            if (cn != null && hidden.contains(cn.getPackageName())) {
                it.remove();
            }
        }
    }

    /**
     * Opens the host launcher on its page of hidden apps (the preview screen without a host).
     */
    public static void openRatePage(Activity activity) {
        PluginSlaveManager.startHost(activity, "hide_apps");
    }
}
