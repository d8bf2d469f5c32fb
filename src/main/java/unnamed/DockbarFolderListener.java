package unnamed;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

/**
 * Deactivates the dockbar when a folder opens. Items added to a folder are ignored.
 */
public class DockbarFolderListener implements
        FolderListener {
    final WorkspaceDockbar dockbar;

    public DockbarFolderListener(
            WorkspaceDockbar workspacedockbar) {
        dockbar = workspacedockbar;
    }

    @Override
    public void onFolderOpen(
            UserFolderIcon folder) {
        WorkspaceDockbar.setActive(dockbar, false);
    }

    @Override
    public void onFolderItemAdded(
            UserFolderIcon icon, ReadyState item) {

    }
}
