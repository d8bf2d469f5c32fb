/*
 * Runnable that removes one package's items from a single workspace page. Folders drop that
 * package's entries, and an open folder's list is refreshed. Plugin widgets whose launch intent
 * names the package are removed and their views collected. Collected views are taken out after the
 * scan and unregistered as drop targets, then the page is relaid out and rearranged, animated only
 * outside edit mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

import java.util.ArrayList;

public class RemovePackageItemsTask implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final String packageName;
    final int screen;

    public RemovePackageItemsTask(Workspace workspace, CellLayout layout, String packageName, int screen) {
        this.workspace = workspace;
        this.layout = layout;
        this.packageName = packageName;
        this.screen = screen;
    }

    @Override
    public void run() {
        final ArrayList<View> children = new ArrayList<View>();
        children.clear();
        boolean one;
        int count = layout.getChildCount();
        for (int j = 0; j < count; j++) {
            final View view = layout.getChildAt(j);
            final Object tag = view.getTag();
            if (tag instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) tag;
                // The folder itself stays on the page; only its content and an open folder's list
                // change.
                one = folderInfo.removePackageItems(Workspace.accessContext(workspace), packageName);
                if (one) { // refresh
                    final UserFolder userFolder = workspace.getOpenFolder();
                    if (userFolder != null) {
                        userFolder.refreshAdapter();
                    }
                }
            } else if (tag instanceof LauncherWidgetInfo) {
                LauncherWidgetInfo item = (LauncherWidgetInfo) tag;
                Intent intent = item.launchIntent;
                int wType = item.getWidgetType();
                // Only plugin widgets are checked, and only by the package of their launch intent.
                if (WidgetProvider.isPluginWidget(workspace.getContext(), wType, intent)) {
                    if (packageName.equals(intent.getPackage())) {
                        workspace.getLauncher().widgetManager.removeWidget(item);
                        ItemDeleter.deleteItem(workspace.getLauncher(), item);

                        children.add(view);
                    }
                }
            }
        }

        // Views are removed after the loop so child indexes stay stable during the scan.
        int delLen = children.size();
        for (int i = 0; i < delLen; i++) {
            View view = children.get(i);
            layout.removeViewInLayout(view);

            if (view instanceof DragListener) {
                final DragListener listener = (DragListener) view;
                Workspace.accessDragController(workspace).removeDropTarget(listener);
            }
        }
        if (delLen > 0) {
            // Only need to layout if something has actually been deleted
            // to refresh the view.
            layout.requestLayout();
            layout.invalidate();

            // Animated outside edit mode and immediate inside it.
            workspace.rearrangeScreen(screen, !workspace.isInEditMode(), null);
        }
    }
}
