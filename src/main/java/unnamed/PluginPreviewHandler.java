/*
 * Runs plugin preview UI steps for numbered messages sent by the download thread, the dialog
 * listener and the download callback. Message 4 reposts itself every 2000 ms to keep
 * last_downloading_timestamp fresh until message 2 or 5 removes it. Message 3 closes the download
 * dialog once a download ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.preview.PluginPreviewActivity;

public class PluginPreviewHandler extends Handler {

  /**
   * The activity that the handler serves.
   */
  final PluginPreviewActivity activity;

  public PluginPreviewHandler(final PluginPreviewActivity activity) {
    this.activity = activity;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleMessage(final Message msg) {
    switch (msg.what) {
      case 1: // download info found
        PluginPreviewActivity.showDownloadDialog(activity,
            activity.getString(R.string.download_launcher_msg), activity);
        break;
      case 2: // checking failed
        ToastUtils.showToast(activity, R.string.download_checking_error);
        PluginPreviewActivity.getHandler(activity).removeMessages(4);
        break;
      // Dismisses the current dialog. If the download tracker still reports this package as
      // downloading, a new progress dialog is shown; otherwise the notification whose id is the
      // package name's hash code is cancelled.
      case 3:
        ToastUtils.dismissDialog(activity.downloadDialog, activity);
        if (PluginPreviewActivity.getDownloadTracker(activity).isDownloading(activity.getPackageName())) {
          activity.downloadDialog = ToastUtils.showProgressDialog(activity, activity
              .getString(R.string.plugin_begin_download), activity
              .getString(R.string.is_downloading), true, true);
        } else {
          StorageUtils.cancelNotification(activity,
              activity.getPackageName().hashCode());
        }
        break;
      case 4: // refresh the downloading timestamp every two seconds
        PluginPrefs.putLong(activity,
            "last_downloading_timestamp",
            System.currentTimeMillis());
        PluginPreviewActivity.getHandler(activity).sendEmptyMessageDelayed(
            4, 2000);
        break;
      // Removing queued message 4 stops the timestamp refresh, so PluginLauncher.isDownloading
      // stops reporting this package about four seconds later.
      case 5: // download ended
        PluginPreviewActivity.getHandler(activity).removeMessages(
            4);
        break;
      default:
        break;
    }
  }

}
