/*
 * Runnable that clears one workspace page of items that belong to removed components. Shortcuts
 * match by component for main-action intents and by intent filter otherwise. Folders drop matching
 * entries and are deleted if they become empty, and app widgets match by their provider's package.
 * Matched views are only collected during the scan and removed afterwards, then unregistered as
 * drop targets, and the page is relaid out and rearranged, animated only outside edit mode.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RemoveItemsTask implements Runnable {
    /**
     * Set of ComponentName matched against main-action shortcuts and against widget provider
     * packages.
     */
    final HashSet componentNames;
    /**
     * Intents compared with filterEquals against shortcuts that are not main-action launches.
     */
    final List filters;
    final AppWidgetManager appWidgetManager;
    final Workspace workspace;
    final CellLayout layout;
    final int screen;

    public RemoveItemsTask(Workspace workspace, CellLayout layout, HashSet componentNames, List filters,
            AppWidgetManager appWidgetManager, int screen) {
        this.workspace = workspace;
        this.layout = layout;
        this.componentNames = componentNames;
        this.filters = filters;
        this.appWidgetManager = appWidgetManager;
        this.screen = screen;
    }

    @Override
    public void run() {
        final ArrayList<View> children = new ArrayList<View>();
        children.clear();

        // one holds the latest comparison, two whether the current child matched at all.
        boolean one;
        boolean two;
        // The count is read once; the loop only collects views, so every index stays valid.
        int count = layout.getChildCount();

        for (int j = 0; j < count; j++) {
            final View view = layout.getChildAt(j);
            final Object tag = view.getTag();
            if (tag instanceof DesktopShortcutInfo) {
                final DesktopShortcutInfo info = (DesktopShortcutInfo) tag;
                final Intent intent = info.intent;
                final ComponentName name = intent.getComponent();

                one = false;
                two = false;

                // Main-action shortcuts with a component match by exact component; any other
                // intent matches by filterEquals, which compares action, data, type, class,
                // package and categories but not extras.
                if (Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                    for (ComponentName cn : (HashSet<ComponentName>) componentNames) {
                        one = name.equals(cn);
                        if (one) {
                            two = true;
                            break;
                        }
                    }
                } else {
                    for (Intent filter : (List<Intent>) filters) {
                        one = filter.filterEquals(intent);
                        if (one) {
                            two = true;
                            break;
                        }
                    }
                }

                if (two) {
                    // The shortcut leaves the launcher's records and goes to ItemDeleter before
                    // its view is queued for removal.
                    workspace.getLauncher().removeShortcut(info);
                    ItemDeleter.deleteItem(workspace.getLauncher(), info);
                    children.add(view);
                }

            } else if (tag instanceof FolderInfo) {
                final FolderInfo info = (FolderInfo) tag;

                // The folder removes its matching entries itself and reports whether anything
                // changed.
                one = info.removeMatchingItems(Workspace.accessContextForTask(workspace), componentNames, filters);
                if (one) { // refresh
                    // An open folder is closed if this folder became empty, otherwise its list is
                    // refreshed.
                    final UserFolder userFolder = workspace.getOpenFolder();
                    if (userFolder != null) {
                        if (!info.hasItems()) {
                            userFolder.closeFolder();
                        } else {
                            userFolder.refreshAdapter();
                        }
                    }

                    // Only an emptied folder is deleted, and only then is its icon removed from
                    // the page.
                    if (!info.hasItems()) {
                        workspace.getLauncher().folderManager.removeFolder(info);
                        ItemDeleter.deleteItem(workspace.getLauncher(), info);
                        children.add(view);
                    }
                }
            } else if (tag instanceof AppWidgetInfo) {
                final AppWidgetInfo item = (AppWidgetInfo) tag;
                // Widgets with no provider info are left in place.
                final AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(item.getAppWidgetId());

                if (provider != null) {
                    for (ComponentName name : (HashSet<ComponentName>) componentNames) {
                        final String pName = name.getPackageName();
                        final String providerPName = provider.provider.getPackageName();

                        // Matching is by package only, so any removed component from the
                        // provider's package removes the widget.
                        if (pName.equals(providerPName)) {
                            workspace.getLauncher().widgetManager.removeAppWidget(item);
                            ItemDeleter.deleteItem(workspace.getLauncher(), item);

                            children.add(view);
                            break;
                        }
                    }
                }
            }
        }

        // Removing after the scan keeps getChildAt indexes from shifting during iteration.
        int delLen = children.size();
        for (int i = 0; i < delLen; i++) {
            View view = children.get(i);
            // removeViewInLayout does not request layout itself, hence the requestLayout and
            // invalidate below.
            layout.removeViewInLayout(view);

            if (view instanceof DragListener) {
                final DragListener listener = (DragListener) view;
                // Removed views that listen for drags are also taken off the drag controller, so
                // drops no longer reach them.
                Workspace.accessDragControllerForTask(workspace).removeDropTarget(listener);
            }
        }
        if (delLen > 0) {
            // Only need to layout if something has actually been deleted
            // to refresh the view.
            layout.requestLayout();
            layout.invalidate();

            // Edit mode rearranges without animation, normal mode with animation.
            if (workspace.isInEditMode()) {
                workspace.rearrangeScreen(screen, false, null);
            } else {
                workspace.rearrangeScreen(screen, true, null);
            }
        }
    }
}
