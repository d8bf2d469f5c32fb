/*
 * Refreshes the selector of the given action sector each time it runs.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.ActionSector;

/** Refreshes the selector of an action sector. */
public class SectorRefreshTask implements Runnable {
    final ActionSector sector;

    public SectorRefreshTask(ActionSector sector) {
        this.sector = sector;
    }

    @Override
    public void run() {
        ActionSector.getSelector(sector).refresh();
    }
}
