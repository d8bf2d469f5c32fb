package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;

/**
 * Opens the folder of its icon on message 1, which the icon sends after a drag has hovered over
 * it for a while.
 */
public class FolderOpenHandler extends Handler {
    final UserFolderIcon icon;

    public FolderOpenHandler(UserFolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void handleMessage(Message msg) {
        Launcher launcher = UserFolderIcon.getLauncher(icon);
        FolderInfo info = UserFolderIcon.getFolderInfo(icon);
        if (msg.what == 1 && launcher != null && info != null) {
            launcher.folderManager.openFolder(info, 1);
        }
    }
}
