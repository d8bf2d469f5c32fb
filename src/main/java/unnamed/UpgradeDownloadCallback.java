/*
 * Download callback tied to one UpgradeInfo. It keeps DownloadTracker in step: onStart marks the
 * package as downloading, and both onSuccess and onError unmark it, so the confirm listeners allow
 * another start afterwards. On success it installs the APK from the file UpgradeHelper.getApkFile
 * names; on error it shows a toast chosen from the error code.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;

final class UpgradeDownloadCallback implements
DownloadCallback {
    final UpgradeInfo upgradeInfo;
    final Context context;

    UpgradeDownloadCallback(UpgradeInfo upgradeInfo, Context context) {
        this.upgradeInfo = upgradeInfo;
        this.context = context;
    }

    @Override
    public void onStart() {
        DownloadTracker.markDownloading(upgradeInfo.getPackageName());
    }

    @Override
    public void onSuccess() {
        DownloadTracker.unmarkDownloading(upgradeInfo.getPackageName());
        // The file name is derived from the app and version names, the same way the download's
        // target name is built in UpgradeHelper.
        PackageChecker.installApk(context, UpgradeHelper.getApkFile(upgradeInfo));
    }

    @Override
    public void onError(int error) {
        DownloadTracker.unmarkDownloading(upgradeInfo.getPackageName());
        // The generic message is the fallback. Example: code 3 gives the connection message, while
        // code 9 keeps the generic one and is logged.
        int errorResId = R.string.download_error;
        // map download error codes to user messages
        switch (error) {
            case 7:
                errorResId = R.string.download_error_validatefile;
                break;
            case 1:
            case 5:
                errorResId = R.string.download_error_savefile;
                break;
            case 2:
            case 3:
                errorResId = R.string.download_error_connection;
                break;
            default:
                Log.e("Launcher.LauncherUpgrade", "Error no is :" + error);
                break;
        }
        ToastUtils.showToast(context, errorResId);
    }
}
