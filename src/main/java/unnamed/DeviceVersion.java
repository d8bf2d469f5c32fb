package unnamed;

import android.os.Build;

/**
 * The platform version the launcher runs on.
 */
public final class DeviceVersion {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceVersion() {
    }
}
