/*
 * Dialog button handler. The positive button records an accepted restore with StatManager and then
 * has the view's controller restore; any other button records a decline.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.features.packageapp.ResettleWorkspaceView;

public class RestoreDialogListener implements DialogInterface.OnClickListener {

    final ResettleWorkspaceView view;

    public RestoreDialogListener(ResettleWorkspaceView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StatManager.trackResettleWorkspaceAccept("restore", true);
            ResettleWorkspaceView.getController(view).restore();
        } else {
            StatManager.trackResettleWorkspaceAccept("restore", false);
        }
    }

}
