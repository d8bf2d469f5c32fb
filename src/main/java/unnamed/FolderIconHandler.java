/*
 * Handles folder messages on the handler's looper. Message 0 sets the badge count from arg1 on the
 * shortcut passed as obj. Other message codes, and objects that are not shortcuts, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderIconHandler extends Handler {
    final UserFolder folder;

    public FolderIconHandler(UserFolder userFolder) {
        folder = userFolder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof Shortcut) {
                    ((Shortcut) msg.obj).setBadgeCount(msg.arg1);
                }
                break;
        }
    }
}
