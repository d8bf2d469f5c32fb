/*
 * Dialog click handler that, whichever button is pressed, clears the workspace's preview effect
 * and then removes its current screen through Workspace static accessors.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class CancelListener implements DialogInterface.OnClickListener {
    final Workspace workspace;

    public CancelListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Workspace.accessResetPreviewEffect(workspace);
        Workspace.accessRemoveCurrentScreen(workspace);
    }
}
