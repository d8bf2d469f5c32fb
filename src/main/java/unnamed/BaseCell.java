/*
 * Ties a workspace item (info) to a cell position and adds its view to a Workspace screen.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

class BaseCell<T extends DockItem> {
    /**
     * The cellX, cellY and screen fields are copies only; placeAt and attachTo read and write
     * info's fields instead.
     */
    int cellX;

    int cellY;

    int screen;
    
    T info;

    /**
     * Writes the target cell into info, then adds the view there with a 1x1 span whatever info's
     * own span is.
     */
    void placeAt(Workspace data, View box, int screen, int[] xy) {
        info.cellX = xy[0];
        info.cellY = xy[1];
        info.screen = screen;
        data.addViewToScreen(box, screen, xy[0], xy[1], 1, 1, false);
    }

    /**
     * Re-adds the view at info's stored position, using its real span.
     */
    void attachTo(Workspace dropTarget, View box) {
        dropTarget.addViewToScreen(box, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    @Override
    public String toString() {
        return String.format("%s[screen=%d, x=%d, y=%d, spanX=%d, spanY=%d]", info,
                info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
    }
}
