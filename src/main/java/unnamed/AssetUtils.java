package unnamed;

import android.os.Environment;

/**
 * Paths in the launcher's folder on external storage.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * The path relative to the launcher's folder; relative starts with "/".
     */
    public static String resolvePath(String relative) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/iphone"
                + relative;
    }
}
