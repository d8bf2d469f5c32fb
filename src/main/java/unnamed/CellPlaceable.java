package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;

/**
 * A widget that sizes its icon from the cell it is placed in and readies itself for a drag.
 */
public interface CellPlaceable {
    void prepareForCell(CellLayout layout, int cellX, int cellY);

    void prepareDrag(boolean animate);

    View getIconView();
}
