/*
 * Applies a pending selection to an action sector. It calls the selector and then the sector's
 * change callback, passing the old and new index.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.ActionSector;

/** Moves the selection to the pending index if one is set. */
public class SelectionUpdateTask implements Runnable {
    final ActionSector sector;

    public SelectionUpdateTask(ActionSector sector) {
        this.sector = sector;
    }

    @Override
    public void run() {
        // -1 means no pending index; a pending index equal to the current one is also skipped.
        if (ActionSector.getPendingIndex(sector) != -1 && ActionSector.getPendingIndex(sector) != ActionSector.getSelectedIndex(sector)) {
            // Read before select, so the callback receives the old index even if select changes
            // the sector's selection.
            int previousIndex = ActionSector.getSelectedIndex(sector);
            ActionSector.getSelector(sector).select(previousIndex, ActionSector.getPendingIndex(sector));
            sector.onSelectionChanged(previousIndex, ActionSector.getPendingIndex(sector), true);
        }
    }
}
