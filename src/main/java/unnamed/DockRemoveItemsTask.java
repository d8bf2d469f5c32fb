/*
 * Updates the launcher's model before the dockbar's views; every element of items must be a
 * DockItem because each one is cast.
 */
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

    public DockRemoveItemsTask(WorkspaceDockbar dockbar,
                           ArrayList items) {
        this.dockbar = dockbar;
        this.items = items;
    }

    @Override
    public void run() {
        DockItem dockItem;
        // The model removal sits in the loop's update clause, so it runs once per item, right
        // after that item is cast.
        for (Iterator iterator = items
                .iterator(); iterator.hasNext(); WorkspaceDockbar
                .getLauncher(dockbar).model.removeItem(dockItem)) {
            dockItem = (DockItem) iterator
                    .next();
        }

        dockbar.removeItems(items);
    }

}
