package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.preview.PluginPreviewActivity;

/**
 * Turns a dialog click into the start of the plugin download, unless cancelled is set.
 */
public class PluginDialogConfirmListener implements
    DialogInterface.OnClickListener {

  /**
   * The activity we mount the dialog to.
   */
  final PluginPreviewActivity activity;

  /**
   * When false, a click starts the download.
   */
  final boolean cancelled;

  public PluginDialogConfirmListener(final PluginPreviewActivity activity,
      final boolean cancelled) {
    this.activity = activity;
    this.cancelled = cancelled;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // The order matters: prepare, mark downloading, start the two-second timestamp refresh
    // (message 4), then start the download.
    if (!cancelled) {
      PluginPreviewActivity.prepareDownload(activity);
      PluginPreviewActivity.setDownloading(activity, true);
      PluginPreviewActivity.getHandler(activity).sendEmptyMessage(4);
      PluginPreviewActivity.startDownload(activity);
    }
    dialog.dismiss();
  }

}
