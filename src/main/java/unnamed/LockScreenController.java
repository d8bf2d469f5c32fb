package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

/**
 * The launcher's own screen lock, for the devices where ScreenLockResolver.canUseDeviceLock allows
 * it: the screen is put to sleep (or woken) through the power manager's hidden calls.
 */
public class LockScreenController {

    public static void setEnabled(Context context, boolean enabled) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            pm.getClass().getMethod(enabled ? "goToSleep" : "wakeUp", long.class)
                    .invoke(pm, SystemClock.uptimeMillis());
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "lock screen error", e);
        }
    }
}
