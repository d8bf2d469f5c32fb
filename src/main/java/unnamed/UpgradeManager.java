package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Upgrades of other apps: the intent that offers one, and the app store's update check, which
 * runs at most every three days (UpgradeChecker keeps the time).
 */
public final class UpgradeManager {

    private static final String SP_KEY_LAST_CHECK = "lastAllUpgradesCheckTime";

    /**
     * An intent for the activity cls that carries the upgrade.
     */
    public static Intent createUpgradeIntent(Context context, Class<?> cls, UpgradeInfo info) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        info.writeToIntent(intent);
        return intent;
    }

    /**
     * Asks the app store to look for upgrades of the installed apps.
     */
    public static void checkAllUpgrades(Context context) {
        new AppStoreUpdateChecker(context).start();
    }

    public static long getLastCheckTime(Context context) {
        return PreferenceUtils.getLong(context, SP_KEY_LAST_CHECK, 0L);
    }

    public static void setLastCheckTime(Context context, long time) {
        PreferenceUtils.putLong(context, SP_KEY_LAST_CHECK, time);
    }
}
