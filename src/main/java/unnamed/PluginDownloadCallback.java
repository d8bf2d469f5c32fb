package unnamed;

import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.preview.PluginPreviewActivity;

public class PluginDownloadCallback implements DownloadCallback {

  /**
   * The activity we mount the callback to.
   */
  final PluginPreviewActivity activity;

  /**
   * The loader describing the download.
   */
  final PluginLoader pluginLoader;

  /**
   * The context used to show error messages.
   */
  final Context context;

  public PluginDownloadCallback(final PluginPreviewActivity activity, final PluginLoader pluginLoader, final Context context) {
    this.activity = activity;
    this.pluginLoader = pluginLoader;
    this.context = context;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onStart() {
    // Checksum and file name are saved as a pair. hasPendingDownload verifies the file only when
    // both differ from "-1".
    PluginPrefs.putString(activity, "last_downloading_checksum",
        pluginLoader.getChecksum());
    PluginPrefs.putString(activity, "last_downloading_filename",
        PluginDownloader.getFileName(pluginLoader));
    PluginPreviewActivity.setPluginLoader(activity, null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onSuccess() {
    // Message 5 stops the timestamp refresh, so isDownloading stops reporting this package within
    // 4000 ms.
    PluginPreviewActivity.getHandler(activity).sendEmptyMessage(
        5);
    PluginPreviewActivity.setPluginLoader(activity, null);
    PluginPreviewActivity.setDownloading(activity, false);
    // Message 3 closes the progress dialog and its notification, now that the download has ended.
    PluginPreviewActivity.getHandler(activity).sendEmptyMessage(3);
    // The file path is read from pluginLoader, which this callback still holds after the
    // activity's loader is cleared.
    PackageChecker.check(activity, PluginDownloader.getFilePath(pluginLoader));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onError(final int errorCode) {
    PluginPreviewActivity.getHandler(activity).sendEmptyMessage(
        5);
    PluginPreviewActivity.setPluginLoader(activity, null);
    PluginPreviewActivity.setDownloading(activity, false);
    // Message 3 closes the progress dialog and its notification, now that the download has ended.
    PluginPreviewActivity.getHandler(activity).sendEmptyMessage(3);

    // Every branch overwrites this value. Error codes not listed get the generic message.
    int stringId = R.string.download_error;
    switch (errorCode) {
      case 2:
      case 3:
        stringId = R.string.download_error_connection;
        break;
      case 1:
      case 5:
        stringId = R.string.download_error_savefile;
        break;
      case 7:
        stringId = R.string.download_error_validatefile;
        break;
      default:
        stringId = R.string.download_error;
    }
    ToastUtils.showToast(context, stringId);
  }

}
