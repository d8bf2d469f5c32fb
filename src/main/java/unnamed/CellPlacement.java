package unnamed;

import android.view.View;

/**
 * Where a reorder puts one child of a cell layout: its cell, its index in cell order and its
 * span.
 */
public class CellPlacement {
    public final View view;
    public int cellX;
    public int cellY;
    public int cellIndex;
    private final int spanX;
    private final int spanY;

    public CellPlacement(View view, int cellX, int cellY, int cellIndex, int spanX, int spanY) {
        this.view = view;
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellIndex = cellIndex;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }
}
