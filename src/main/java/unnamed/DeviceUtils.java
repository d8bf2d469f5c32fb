package unnamed;

import android.os.Build;

/**
 * Device and platform quirks, read from android.os.Build.
 */
public final class DeviceUtils {

    private static final int SDK = Build.VERSION.SDK_INT;

    private DeviceUtils() {
    }

    private static boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * View alpha arrived in API level 11.
     */
    public static boolean supportsAlpha() {
        return SDK >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Hardware-accelerated drawing arrived in API level 11.
     */
    public static boolean supportsHardwareAccel() {
        return SDK >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * A heap limit of 32 MB or less.
     */
    public static boolean isLowMemoryDevice() {
        return Runtime.getRuntime().maxMemory() <= 32L * 1024L * 1024L;
    }

    /**
     * The platform notification the home-screen lock uses (the old Notification constructor and
     * setLatestEventInfo) is gone from API level 23.
     */
    public static boolean isRestrictedDevice() {
        return SDK >= Build.VERSION_CODES.M;
    }

    /**
     * MIUI (Xiaomi) or Flyme (Meizu): ROMs that replace the stock settings and notification UI.
     */
    public static boolean isCustomRom() {
        return isManufacturer("Xiaomi") || isManufacturer("Meizu");
    }

    /**
     * The old Messaging "ControlCascadesActivity" entry only exists on Android 2.x builds.
     */
    public static boolean needsMmsFallback() {
        return SDK < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Background services can no longer be started from API level 26; a broadcast still goes.
     */
    public static boolean preferBroadcast() {
        return SDK >= Build.VERSION_CODES.O;
    }

    /**
     * Apps may no longer write Settings.Global.AIRPLANE_MODE_ON from API level 17.
     */
    public static boolean isAirplaneModeReadOnly() {
        return SDK >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Turning mobile data on or off needs a system permission from API level 21.
     */
    public static boolean isMobileDataToggleRestricted() {
        return SDK >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The hidden ConnectivityManager.getMobileDataEnabled is blocked from API level 28.
     */
    public static boolean isMobileDataStateHidden() {
        return SDK >= Build.VERSION_CODES.P;
    }

    /**
     * From API level 21 mobile data is switched through TelephonyManager.
     */
    public static boolean useTelephonyForMobileData() {
        return SDK >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Writing system brightness needs a user grant from API level 23, so the display settings
     * are opened instead.
     */
    public static boolean shouldOpenBrightnessSettings() {
        return SDK >= Build.VERSION_CODES.M;
    }

    /**
     * The settings app with per-page activities (Settings$...Activity) came with API level 14.
     */
    public static boolean isNewSettingsUi() {
        return SDK >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * The six device families (by manufacturer) on which the launcher locks the screen itself.
     */
    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    public static boolean isHtc() {
        return isManufacturer("HTC");
    }

    public static boolean isMotorola() {
        return isManufacturer("motorola");
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    public static boolean isZte() {
        return isManufacturer("ZTE");
    }

    public static boolean isSony() {
        return isManufacturer("Sony Ericsson") || isManufacturer("Sony");
    }
}
