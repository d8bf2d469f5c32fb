/*
 * Describes one grid cell for a context menu: the view in it, its position and span, its screen,
 * an attached object, and a list of vacant cells around it. The vacant cells come from the
 * VacantCell pool. clearVacantCells returns them to that pool, and findVacantCell runs it after
 * every search and marks the info dirty. Callers fill the public fields directly; nothing here
 * computes them.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

public final class CellInfo implements
        ContextMenu.ContextMenuInfo {
    public View view;
    public int x;
    public int y;
    public int spanX;
    public int spanY;
    public boolean valid;
    public int screen;
    public Object info;
    /**
     * Holds pooled VacantCell objects; the initial capacity of 100 equals the pool's cap, but the
     * list itself has no limit.
     */
    public final ArrayList<VacantCell> vacantCells = new ArrayList<VacantCell>(
            100);
    public final Rect bounds = new Rect();
    public boolean dirty;

    public int dragX;
    public int dragY;

    public int dropX;

    public int dropY;

    @Override
    public String toString() {
        // Only the view's class and the x, y position appear; spans and the vacant list are left
        // out.
        return (new StringBuilder(
                "Cell[view=")).append(
                view == null ? "null" : view
                        .getClass()).append(
                ", x=").append(x).append(
                ", y=").append(y).append("]")
                .toString();
    }

    public CellInfo() {
    }

    /**
     * Copies only the view, position, span, valid flag and info reference. Screen, dirty, bounds
     * and the drag and drop coordinates start at defaults, and the new vacant list starts empty.
     */
    public CellInfo(CellInfo other) {
        view = other.view;
        x = other.x;
        y = other.y;
        spanX = other.spanX;
        spanY = other.spanY;
        valid = other.valid;
        info = other.info;
    }

    public View getView() {
        return view;
    }

    public void clearVacantCells() {
        ArrayList<VacantCell> cells = vacantCells;
        int count = cells.size();
        // Each cell goes back to the shared pool before the list is cleared, so no caller may keep
        // using these VacantCell objects afterwards.
        for (int j = 0; j < count; j++)
            cells.get(j).recycle();

        cells.clear();
    }

    /**
     * Always resets, so the vacant list is gone after this call whatever the result.
     */
    public boolean findVacantCell(
            int outXY[], int requiredSpanX, int requiredSpanY) {
        return findVacantCellMaybeReset(outXY, requiredSpanX,
                requiredSpanY, true);
    }

    /**
     * Writes the result into outXY[0] and outXY[1], and each later match overwrites earlier ones.
     * The cell's own position is used when its span is large enough. After that, a vacant cell at
     * least requiredSpanX by requiredSpanY wins. When reset is set, the list is recycled and dirty
     * is set, so a second call sees only the cell's own span.
     */
    boolean findVacantCellMaybeReset(
            int outXY[], int requiredSpanX, int requiredSpanY, boolean reset) {
        ArrayList<VacantCell> cells = vacantCells;
        int count = cells.size();
        boolean found = false;
        if (spanX >= requiredSpanX && spanY >= requiredSpanY) {
            outXY[0] = x;
            outXY[1] = y;
            found = true;
        }
        // First pass: the first vacant cell whose span equals the requested span exactly.
        for (int i = 0; i < count; i++) {
            VacantCell candidate = cells
                    .get(i);
            if (candidate.spanX != requiredSpanX
                    || candidate.spanY != requiredSpanY)
                continue;

            outXY[0] = candidate.x;
            outXY[1] = candidate.y;
            found = true;
            break;
        }
        // Second pass: the first vacant cell at least as large. For a 1 by 1 request with vacant
        // cells [2x2 at (0,0), 1x1 at (3,1)], the first pass writes (3,1) and this pass overwrites
        // it with (0,0).
        for (int i = 0; i < count; i++) {
            VacantCell candidate = cells
                    .get(i);
            if (candidate.spanX < requiredSpanX
                    || candidate.spanY < requiredSpanY)
                continue;

            outXY[0] = candidate.x;
            outXY[1] = candidate.y;
            found = true;
            break;
        }
        if (reset) {
            dirty = true;
            clearVacantCells();
        }
        return found;
    }
}
