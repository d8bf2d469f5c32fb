package unnamed;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * Context-menu info for a touched cell: grid position, span, bounds and the vacant cells found
 * around it.
 */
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
     * Copies view, position, span, validity and info only. Vacant cells, bounds, screen, dirty,
     * drag and drop coordinates keep their defaults.
     */
    public CellInfo(CellInfo cellinfo) {
        view = cellinfo.view;
        x = cellinfo.x;
        y = cellinfo.y;
        spanX = cellinfo.spanX;
        spanY = cellinfo.spanY;
        valid = cellinfo.valid;
        info = cellinfo.info;
    }

    public View getView() {
        return view;
    }

    /**
     * Returns each vacant cell to the shared pool before clearing. obtain may hand those instances
     * out again, so no reference to them may be kept.
     */
    public void clearVacantCells() {
        ArrayList<VacantCell> arraylist = vacantCells;
        int i = arraylist.size();
        for (int j = 0; j < i; j++)
            arraylist.get(j).recycle();

        arraylist.clear();
    }

    public boolean findVacantCell(
            int ai[], int i, int j) {
        return findVacantCellMaybeReset(ai, i,
                j, true);
    }

    /**
     * Writes the result into ai[0] and ai[1], and each later match overwrites earlier ones. The
     * cell's own position is used when its span is large enough. After that, a vacant cell at
     * least i by j wins. When flag is set, the list is recycled and dirty is set, so a second call
     * sees only the cell's own span.
     */
    boolean findVacantCellMaybeReset(
            int ai[], int i, int j, boolean flag) {
        ArrayList<VacantCell> arraylist = vacantCells;
        int k = arraylist.size();
        boolean flag1 = false;
        if (spanX >= i && spanY >= j) {
            ai[0] = x;
            ai[1] = y;
            flag1 = true;
        }
        for (int l = 0; l < k; l++) {
            VacantCell vacantcell = arraylist
                    .get(l);
            if (vacantcell.spanX != i
                    || vacantcell.spanY != j)
                continue;

            ai[0] = vacantcell.x;
            ai[1] = vacantcell.y;
            flag1 = true;
            break;
        }
        for (int i1 = 0; i1 < k; i1++) {
            VacantCell vacantcell1 = arraylist
                    .get(i1);
            if (vacantcell1.spanX < i
                    || vacantcell1.spanY < j)
                continue;

            ai[0] = vacantcell1.x;
            ai[1] = vacantcell1.y;
            flag1 = true;
            break;
        }
        if (flag) {
            dirty = true;
            clearVacantCells();
        }
        return flag1;
    }
}
