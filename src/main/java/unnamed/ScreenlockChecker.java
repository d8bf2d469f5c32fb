package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Whether the screen-lock app, which has its own settings screen, is installed.
 */
public final class ScreenlockChecker {

    public static boolean isScreenlockInstalled(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.screenlock.settings_action");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
