package unnamed;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;

/**
 * Told by a folder icon when its folder has closed again and when an item has finished dropping
 * into it.
 */
public interface FolderListener {
    void onFolderClosing(UserFolderIcon folderIcon, ReadyState ready);

    void onFolderDropFinished(UserFolderIcon folderIcon);
}
