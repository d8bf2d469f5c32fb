package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Removes each dock item from the model, then their views from the dock.
 */
public class DockRemoveItemsTask implements Runnable {
    final WorkspaceDockbar dockbar;
    final ArrayList items;

    public DockRemoveItemsTask(WorkspaceDockbar workspacedockbar,
                           ArrayList arraylist) {
        dockbar = workspacedockbar;
        items = arraylist;
    }

    @Override
    public void run() {
        DockItem appdockitem;
        // The loop's update clause removes the item just read. Every element must be a DockItem,
        // or the cast throws.
        for (Iterator iterator = items
                .iterator(); iterator.hasNext(); WorkspaceDockbar
                .getLauncher(dockbar).model.removeItem(appdockitem)) {
            appdockitem = (DockItem) iterator
                    .next();
        }

        dockbar.removeItems(items);
    }

}
