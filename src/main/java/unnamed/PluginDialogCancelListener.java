/*
 * Closes a plugin preview dialog when the user cancels it. The listener is built with the preview
 * activity it serves, but a cancel only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.preview.PluginPreviewActivity;

public class PluginDialogCancelListener implements DialogInterface.OnCancelListener {
  
  /**
   * The activity we mount the dialog to.
   */
  final PluginPreviewActivity activity;
  
  public PluginDialogCancelListener(final PluginPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    dialog.dismiss();
  }

}
