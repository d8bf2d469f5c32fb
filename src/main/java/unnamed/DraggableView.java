package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;

/**
 * An item view on a screen that a dragged item can rest on to make a folder.
 */
public interface DraggableView {
    /** Highlights the view while an item rests on it. */
    void setDropHighlight(boolean highlight);

    /** The view is the hover target at cellX, cellY of layout. */
    void onCellLayoutChanged(CellLayout layout, int cellX, int cellY);
}
