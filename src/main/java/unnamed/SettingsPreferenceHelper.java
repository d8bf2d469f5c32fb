/*
 * Tracks whether this version has new settings that should put a "new" badge on the settings
 * shortcut. newPreferenceFlag holds the current value, which is mirrored in preferences.
 * previousNewPreferenceFlag holds the value captured for this session, and it decides whether
 * refreshSettingsShortcut touches the badges. initNewPreferenceFlag has to run before
 * refreshSettingsShortcut, which unboxes previousNewPreferenceFlag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;

public class SettingsPreferenceHelper {
    private static Boolean newPreferenceFlag = null;
    private static Boolean previousNewPreferenceFlag = null;

    private static final String KEY_HAS_NEW_PREFERENCE = "KEY_HAS_NEW_PREFERENCE";

    public static void initNewPreferenceFlag(Context context) {
        NewBadgeState.init(context);

        // The resource value overwrites any stored flag. Because the cache is now set, the
        // readNewPreferenceFlag call below returns this same value.
        newPreferenceFlag = context.getResources().getBoolean(R.bool.has_new_launcher_pref_this_version);
        PreferenceUtils.putBoolean(context, KEY_HAS_NEW_PREFERENCE, newPreferenceFlag);
        previousNewPreferenceFlag = readNewPreferenceFlag(context);
    }

    public static void markNewPreferenceSeen(Context context) {
        NewBadgeState.clear(context);

        // The old value is kept in previousNewPreferenceFlag, so the next refreshSettingsShortcut
        // still runs once and pushes false to the badges.
        previousNewPreferenceFlag = newPreferenceFlag;
        newPreferenceFlag = false;
        PreferenceUtils.putBoolean(context, KEY_HAS_NEW_PREFERENCE, newPreferenceFlag);
    }

    public static boolean readNewPreferenceFlag(Context context) {
        // The stored value is read only when nothing is cached. After that, the cached value is
        // returned until init or markNewPreferenceSeen changes it.
        if (newPreferenceFlag != null) {
            return newPreferenceFlag;
        } else {
            newPreferenceFlag = PreferenceUtils.getBoolean(context, KEY_HAS_NEW_PREFERENCE, false);
            return newPreferenceFlag;
        }
    }

    public static void refreshSettingsShortcut(Launcher launcher) {
        // previousNewPreferenceFlag is set to false at the end, so each true capture updates the
        // grid and dock badges only once.
        if (previousNewPreferenceFlag) {
            ShortcutGrid grid = launcher.getShortcutGrid();
            ComponentName name = new ComponentName("com.qihoo360.launcher.plugin.iphone",
                    "com.qihoo360.ilauncher.settings.SettingsActivity");
            if (grid != null) {
                grid.updateNewBadge(name, readNewPreferenceFlag(launcher), false, 4);
            }
            ShortcutDock dock = launcher.getShortcutDock();
            if (dock != null) {
                dock.updateNewBadge(name, readNewPreferenceFlag(launcher), false, 4);
            }
            previousNewPreferenceFlag = false;
        }
    }

    public static boolean updateShortcutBadge(Context context, Shortcut item, ShortcutData shortcutData) {
        // The badge is shown only when the intent's component is the settings activity and the
        // flag is true. A null shortcutData, intent or component gives false, and the item flag is
        // cleared.
        boolean hasBadge = shortcutData != null &&
                shortcutData.getIntent() != null &&
                shortcutData.getIntent().getComponent() != null &&
                shortcutData.getIntent().getComponent().equals(new ComponentName("com.qihoo360.launcher.plugin.iphone",
                        "com.qihoo360.ilauncher.settings.SettingsActivity")) &&
                SettingsPreferenceHelper.readNewPreferenceFlag(context);

        item.setFlag(hasBadge, 4);
        return hasBadge;
    }

    // Returns the flag captured for this session, reading the stored value on first use.
    public static boolean getNewPreferenceFlag(Context context) {
        if (previousNewPreferenceFlag == null) {
            previousNewPreferenceFlag = readNewPreferenceFlag(context);
        }
        return previousNewPreferenceFlag;
    }
}
