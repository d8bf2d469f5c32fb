/*
 * estimateCell and canPlace search the shown occupancy, minus the ignored view, for the free cell
 * nearest the point. findTargetCell previews a push: it undoes earlier previews, takes the nearest
 * empty cell and moves each view in the way to its nearest free cell. placeItem reruns that
 * preview and commits it through applyPending. rearrange only commits pending moves.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.util.ArrayList;

/**
 * Free placement: an item goes to the cell it is dropped on, and the items there step aside to
 * the nearest free cells.
 */
public class GridReorderStrategy extends ReorderStrategy {

    public GridReorderStrategy(Workspace workspace, WorkspaceCellLayout layout) {
        super(workspace, layout);
    }

    @Override
    public boolean isGridMode() {
        return true;
    }

    @Override
    public int[] estimateCell(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                              int minSpanX, int minSpanY, View ignoreView) {
        // With no free spot for the span, the layout's nearest empty cell is used.
        final int[] cell = nearestFree(layout, shownOccupancy(layout, ignoreView), x, y, spanX, spanY);
        return cell != null ? cell : layout.findNearestEmptyCell(x, y, spanX, spanY, null);
    }

    @Override
    public boolean canPlace(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                            int minSpanX, int minSpanY, View ignoreView, int[] targetCell, int[] resultSpan) {
        // Only tests that room exists; targetCell and resultSpan are left unchanged.
        return nearestFree(layout, shownOccupancy(layout, ignoreView), x, y, spanX, spanY) != null;
    }

    @Override
    public int[] findTargetCell(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                                int minSpanX, int minSpanY, View dragView, int[] targetCell, int[] resultSpan) {
        // While the layout is suspended, no preview runs and {-1, -1} means no cell.
        if (isSuspended(layout)) {
            return new int[]{-1, -1};
        }
        // Each call starts from the committed positions, not from the last preview.
        restore(layout);
        final int[] cell = layout.findNearestEmptyCell(x, y, spanX, spanY, null);
        final ArrayList<View> inTheWay = new ArrayList<View>();
        layout.findIntersectingViews(cell[0], cell[1], spanX, spanY, dragView, null, inTheWay, false);
        // The in-the-way views' cells are cleared so they can move, then the target span is
        // claimed so none of them lands back in it.
        final boolean[][] occupied = shownOccupancy(layout, dragView);
        for (View view : inTheWay) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            mark(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY, false);
        }
        mark(occupied, cell[0], cell[1], spanX, spanY, true);
        final int[] point = new int[2];
        for (View view : inTheWay) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            layout.cellToPoint(lp.cellX, lp.cellY, point);
            // The search uses the grid as updated by earlier moves, so two displaced views never
            // take the same cells.
            final int[] free = nearestFree(layout, occupied, point[0], point[1], lp.spanX, lp.spanY);
            if (free == null) {
                // If any view has no room, every preview is undone and no cell is returned.
                restore(layout);
                return new int[]{-1, -1};
            }
            mark(occupied, free[0], free[1], lp.spanX, lp.spanY, true);
            previewAt(view, free[0], free[1]);
        }
        layout.requestLayout();
        return cell;
    }

    /**
     * Leaving the layout at the drop put the previewed items back, so the items in the way step
     * aside again at the drop point before the moves are committed.
     */
    @Override
    public int[] placeItem(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                           int minSpanX, int minSpanY, View cellView, int[] targetCell, int[] resultSpan) {
        findTargetCell(layout, source, x, y, spanX, spanY, minSpanX, minSpanY, cellView, targetCell, resultSpan);
        final boolean[][] occupied = shownOccupancy(layout, cellView);
        int[] cell = targetCell;
        // The caller's targetCell is kept if it is still free after the rerun; otherwise the free
        // cell nearest the drop point is used.
        if (cell == null || !isFree(occupied, cell[0], cell[1], spanX, spanY)) {
            cell = nearestFree(layout, occupied, x, y, spanX, spanY);
        }
        applyPending(layout);
        // With no free cell at all, the given targetCell is returned.
        return cell != null ? cell : targetCell;
    }

    /** Free placement keeps gaps; only the previewed moves settle. */
    @Override
    public void rearrange(WorkspaceCellLayout layout, boolean animate) {
        applyPending(layout);
    }
}
