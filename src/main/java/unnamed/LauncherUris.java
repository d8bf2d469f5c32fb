package unnamed;

import android.net.Uri;

/**
 * The uri that names the item table (ItemDeleter); observers of it hear of rows changed behind the
 * model.
 */
public class LauncherUris {
    public static final String AUTHORITY = "com.qihoo360.launcher.plugin.iphone.settings";

    public static Uri getContentUri(boolean notify) {
        return Uri.parse("content://" + AUTHORITY + "/" + ItemDeleter.TABLE + "?notify=" + notify);
    }
}
