/*
 * Runnable that sets the sector's offset to 0, then calls moveSector with 0 and that offset.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.ActionSector;

public class SectorOpenTask implements Runnable {

    final ActionSector sector;

    public SectorOpenTask(ActionSector sector) {
        this.sector = sector;
    }

    @Override
    public void run() {
        ActionSector.setOffset(sector, 0);
        sector.moveSector(0, ActionSector.getOffset(sector), false);
    }

}
