/*
 * Dialog handler for a deletion prompt: the positive button removes the given dock item and its
 * view from the workspace, and any other button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * 删除确认事件监听器
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final Workspace workspace;
    final DockItem item;
    final View view;

    public DeleteConfirmListener(Workspace workspace, DockItem item, View view) {
        this.workspace = workspace;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                Workspace.accessRemoveWidget(workspace, item, view);
                break;
            }
            // Negative, neutral or any other button code just closes the dialog; nothing is
            // removed.
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
