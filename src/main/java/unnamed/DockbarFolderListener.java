package unnamed;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

/**
 * Turns the dockbar's drag highlight off once an item has dropped into one of its folders.
 * Folders closing are ignored.
 */
public class DockbarFolderListener implements
        FolderListener {
    final WorkspaceDockbar dockbar;

    public DockbarFolderListener(
            WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onFolderDropFinished(
            UserFolderIcon folder) {
        WorkspaceDockbar.setActive(dockbar, false);
    }

    @Override
    public void onFolderClosing(
            UserFolderIcon icon, ReadyState ready) {

    }
}
