/*
 * Handles the confirm button of the plain confirm dialog. After forwarding the click, it starts
 * the APK download only if two checks pass: no download of the same package is already tracked,
 * and external storage is writable. If a check fails, it tells the user why through a toast or a
 * titled message.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.R;

final class ConfirmUpgradeFallbackListener implements
OnClickListener {
    final OnClickListener forwardListener;
    final UpgradeInfo upgradeInfo;
    final Context context;
    final UpgradeInfo apkInfo;
    final Intent intent;

    ConfirmUpgradeFallbackListener(OnClickListener forwardListener,
        UpgradeInfo upgradeInfo, Context context, UpgradeInfo apkInfo, Intent intent) {
        this.forwardListener = forwardListener;
        this.upgradeInfo = upgradeInfo;
        this.context = context;
        this.apkInfo = apkInfo;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (forwardListener != null) {
            forwardListener.onClick(dialog, which);
        }
        // The check is keyed by the package name in upgradeInfo, and UpgradeDownloadCallback keeps
        // that set: onStart adds the package, and success or error removes it. A second tap while
        // the download runs only shows the "already downloading" toast.
        if (DownloadTracker.isDownloading(upgradeInfo.getPackageName())) {
            ToastUtils.showToast(context, R.string.download_isDownloading);
        } else if (!StorageUtils.isExternalStorageWritable()) {
            ToastUtils.showMessage(context, context
                .getString(R.string.download_error), context
                    .getString(R.string.download_error_not_writeable));
        } else {
            // apkInfo, not upgradeInfo, is written into the download service intent and bound to
            // the callback.
            UpgradeHelper.startDownload(context, apkInfo, intent,
                UpgradeHelper.createDownloadCallback(context, apkInfo));
        }
    }
}
