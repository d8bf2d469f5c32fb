package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.Collator;
import java.util.List;

/**
 * General helpers of the launcher: external storage and its files, package queries,
 * notifications, orientation, messages and reflection.
 */
public final class StorageUtils {

    private static final String TAG = "Launcher.StorageUtils";

    /**
     * Compares labels in the user's language.
     */
    public static final Collator collator = Collator.getInstance();

    /**
     * Creates the launcher's download folder on external storage, when it can be written.
     */
    public static void initialize(Context context) {
        if (isExternalStorageWritable()) {
            getFile("").mkdirs();
        }
    }

    /**
     * A file in the launcher's download folder on external storage.
     */
    public static File getFile(String name) {
        return new File(AssetUtils.resolvePath("/download/"), name);
    }

    /**
     * Whether the app's assets hold a file of that name.
     */
    public static boolean exists(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * External storage is present, at least for reading.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isPortrait(Context context) {
        return isPortrait(context.getResources().getConfiguration());
    }

    /**
     * Anything but landscape counts as portrait; the dock then sits at the bottom.
     */
    public static boolean isPortrait(Configuration config) {
        return config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Scales a coordinate about the pivot: pivot + (value - pivot) * scale.
     */
    public static float scale(int value, int pivot, float scale) {
        return pivot + (value - pivot) * scale;
    }

    /**
     * The inverse of scale: pivot + (value - pivot) / scale.
     */
    public static float unscale(float value, int pivot, float scale) {
        return pivot + (value - pivot) / scale;
    }

    /**
     * A message for the handler with what, obj and, when given, data.
     */
    public static Message obtainMessage(Handler handler, int what, Bundle data, Object obj) {
        Message msg = handler.obtainMessage(what, obj);
        if (data != null) {
            msg.setData(data);
        }
        return msg;
    }

    public static void showNotification(Context context, int id, Notification notification) {
        getNotificationManager(context).notify(id, notification);
    }

    public static void cancelNotification(Context context, int id) {
        getNotificationManager(context).cancel(id);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * "4,5" gives {4, 5}.
     */
    public static int[] parseIntArray(String text) {
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /**
     * When this app was last installed or updated; 0 if unknown.
     */
    public static long getAppUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Writes the bitmap to path as PNG (or JPEG when png is false) at the quality; false if it
     * could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, boolean png) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "Cannot save bitmap to " + path, e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Apps the workspace does not show: this launcher's own home activity and the host
     * launchers, which the switch-plugin shortcut stands for.
     */
    public static boolean isExcluded(String packageName, String className) {
        if ("com.qihoo360.launcher.plugin.iphone".equals(packageName)) {
            return "com.qihoo360.launcher.plugin.iphone.Launcher".equals(className);
        }
        return "com.qihoo360.launcher".equals(packageName) || "com.qihoo360.ilauncher".equals(packageName);
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * The activity the system starts for the home key, or null when the user has not chosen one.
     */
    public static ResolveInfo getDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        return context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean hasReceiver(Context context, Intent intent) {
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /**
     * The value of a field of cls, even a hidden one, read from target (null for a static
     * field); null if it cannot be read.
     */
    public static Object getFieldValue(Object target, Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for an activity that is finishing; other contexts never finish.
     */
    public static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static void logException(Exception e) {
        Log.e(TAG, "Unexpected exception", e);
    }

    /**
     * A drawable resource, or null if it cannot be loaded. Without scale, a bitmap keeps its
     * pixel size instead of being scaled for the screen density.
     */
    public static Drawable loadDrawable(Context context, Resources res, int id, boolean scale) {
        try {
            if (scale) {
                return res.getDrawable(id);
            }
            Bitmap bitmap = BitmapUtil.decodeResource(res, id, 1, false);
            return bitmap == null ? null : new BitmapDrawable(res, bitmap);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Going to the host launcher is recommended only when one is installed.
     */
    public static boolean isRecommendEnabled(Context context) {
        return PluginSlaveManager.findHostEntry(context, PluginSlaveManager.getHostPackage(context)) != null;
    }

    /**
     * Asks the VM to reclaim unused memory now.
     */
    public static void freeMemory() {
        System.gc();
        System.runFinalization();
    }
}
