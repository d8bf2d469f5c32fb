package unnamed;

import android.util.Log;

import com.qihoo360.launcher.plugin.preview.PluginPreviewActivity;

/**
 * Runs on its own thread, so results reach the activity only through handler messages.
 */
public class LauncherDownloadThread extends Thread {

  /**
   * The activity we mount the thread to.
   */
  final PluginPreviewActivity activity;

  /**
   * The background thread that queries the launcher download.
   *
   * @param activity
   *          the activity to report the result to.
   */
  public LauncherDownloadThread(final PluginPreviewActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    try {

      PluginPreviewActivity.setPluginLoader(activity, PluginDownloader.query(
          activity, "com.qihoo360.launcher", "102168"));

      if (PluginPreviewActivity.getPluginLoader(activity) != null) {
        PluginPreviewActivity.getHandler(activity)
            .sendEmptyMessage(1);
      } else {
        // A null loader and a thrown exception are both reported as message 2 and clear the
        // downloading flag, so keep the two paths alike.
        PluginPreviewActivity.getHandler(activity)
            .sendEmptyMessage(2);
        PluginPreviewActivity.setDownloading(activity, false);
      }
    } catch (final Exception e) {
      Log.e("Launcher.PluginHostActivity", "Download launcher failed.", e);
      PluginPreviewActivity.getHandler(activity)
          .sendEmptyMessage(2);
      PluginPreviewActivity.setDownloading(activity, false);
    }
  }

}
