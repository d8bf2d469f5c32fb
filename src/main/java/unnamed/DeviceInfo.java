/*
 * Static getters that read device facts from Settings.Secure, android.os.Build and the display
 * metrics of the context's resources; each call reads the values again and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Facts about the device, as sent with feedback.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        // Reads the ANDROID_ID entry of the secure settings through the context's content
        // resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * "width x height" in pixels, e.g. "480x800".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, as the resource metrics report it.
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
