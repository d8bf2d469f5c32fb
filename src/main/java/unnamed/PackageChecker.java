package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Asks whether a package is installed, and hands APK files to the system installer.
 */
public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent createInstallIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApk(Context context, File apk) {
        Intent intent = createInstallIntent(apk);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApkForResult(Activity activity, File apk, int requestCode) {
        activity.startActivityForResult(createInstallIntent(apk), requestCode);
    }

    /**
     * True when the file at path is a whole package archive; a partial or broken file is
     * deleted.
     */
    public static boolean check(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        if (context.getPackageManager().getPackageArchiveInfo(path, 0) != null) {
            return true;
        }
        file.delete();
        return false;
    }
}
