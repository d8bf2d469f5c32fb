/*
 * Reports whether a view is hardware accelerated. It returns false where DeviceUtils reports no
 * support, and otherwise calls isHardwareAccelerated by reflection.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

public class HardwareAccel {

    /**
     * Static and shared by all views: the first answer is reused on every later call, and an
     * InvocationTargetException stores false.
     */
    private static Boolean cachedAccel = null;

    public static boolean isHardwareAccelerated(View view) {
        if (!DeviceUtils.supportsHardwareAccel()) {
            return false;
        } else {
            if (cachedAccel == null) {
                try {
                    cachedAccel = (Boolean) ReflectUtils.callMethod(view, "isHardwareAccelerated",
                            null, null);
                } catch (InvocationTargetException e) {
                    cachedAccel = false;
                }
            }
            return cachedAccel;
        }
    }
}
