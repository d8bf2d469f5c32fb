/*
 * Moves a folder's remaining items onto free workspace cells. placeItemInfo starts at the
 * workspace's screen index offset, places the items in order, then empties the folder. For each
 * item, placeItems searches for a vacant cell. When the screen is full, it adds a new screen after
 * it and uses that screen's cell 0,0. Each item is then moved to container -100, and its shortcut
 * or widget view is placed in that cell.
 */
package unnamed;

import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.List;

public final class WorkspaceItemPlacer {
    private final Launcher launcher;
    private final Workspace workspace;

    public WorkspaceItemPlacer(Launcher launcher) {
        this.launcher = launcher;
        this.workspace = this.launcher.getWorkspace();
    }

    public void placeItemInfo(FolderInfo info) {
        placeItems(info.getItems(), this.workspace.getScreenIndexOffset());
        // The folder is emptied only after all of its items have been moved.
        info.clearItems();
    }

    public void placeItems(List<ItemModel> items, int startScreen) {
        if (this.workspace == null) {
            return;
        }

        for (ItemModel item : items) {
            // Clamp to the last screen
            if (startScreen >= this.workspace.getScreenCount()) {
                startScreen = this.workspace.getScreenCount() - 1;
            }
            // pos holds the screen index, cell x and cell y.
            int[] pos = this.workspace.findVacantCellInScreen(startScreen);
            if (pos == null) {
                int locatedScreen;

                // No free cell: add a new screen after it and continue there
                workspace.addScreen(startScreen + 1);
                startScreen++;
                locatedScreen = startScreen;
                pos = new int[3];
                pos[0] = locatedScreen;
                pos[1] = 0;
                pos[2] = 0;
            }

            DockItem dockItem = item.getItem();
            // The item's stored position is updated before its view is placed, for both shortcuts
            // and widgets.
            ItemDeleter.moveItem(launcher, dockItem, -100L, pos[0], pos[1], pos[2]);
            if (dockItem instanceof DesktopShortcutInfo) {
                launcher.shortcutLauncher.placeItemInWorkspace((DesktopShortcutInfo) dockItem, pos[0], pos[1], pos[2]);
            } else if (dockItem instanceof LauncherWidgetInfo) {
                LauncherWidgetInfo lwi = (LauncherWidgetInfo) dockItem;
                ItemPosition itemPosition = lwi.getPosition();
                itemPosition.setScreen(pos[0]);
                itemPosition.setCellX(pos[1]);
                itemPosition.setCellY(pos[2]);

                WidgetView widgetView = lwi.widgetView;
                {
                    // A view can have only one parent, so the widget leaves its old host before
                    // the widget manager adds it again.
                    if (widgetView.getParent() instanceof ViewGroup) {
                        ViewGroup host = (ViewGroup) widgetView.getParent();
                        host.removeView(widgetView);
                    }
                }

                // The layout params carry the new cell and the widget's span, which the CellLayout
                // uses to place and size it.
                widgetView.setLayoutParams(new CellLayout.LayoutParams(itemPosition.getCellX(), itemPosition.getCellY(), lwi.spanX, lwi.spanY));

                launcher.widgetManager.addWidget(lwi, widgetView);
            }
        }

        // One redraw after all items, rather than one per item.
        workspace.invalidate();
    }
}
