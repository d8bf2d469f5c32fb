package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * How a drag makes room on a screen. While the pointer rests, the items in the way move to
 * preview cells (the layout params' tmp cells); the drop commits them, leaving the layout
 * restores them. The grid strategy keeps free placement; the flow strategy keeps the items in
 * reading order without gaps.
 */
public abstract class ReorderStrategy {
    protected final Workspace workspace;
    protected Launcher launcher;
    private final ItemReorderer reorderer;
    private final Set<WorkspaceCellLayout> suspended = new HashSet<WorkspaceCellLayout>();

    protected ReorderStrategy(Workspace workspace, WorkspaceCellLayout layout) {
        this.workspace = workspace;
        this.reorderer = new ItemReorderer(workspace.previewController);
        this.reorderer.setLayout(layout);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public abstract boolean isGridMode();

    /** Whether the screens are kept compact in reading order. */
    public boolean isFreeLayout() {
        return !isGridMode();
    }

    public void setTargetLayout(WorkspaceCellLayout layout) {
        reorderer.setLayout(layout);
    }

    /** The cell an item dragged to x, y would take, before any reorder. */
    public abstract int[] estimateCell(WorkspaceCellLayout layout, DragSource source, int x, int y,
                                       int spanX, int spanY, int minSpanX, int minSpanY, View ignoreView);

    /** Whether the item fits on the layout at all. */
    public abstract boolean canPlace(WorkspaceCellLayout layout, DragSource source, int x, int y,
                                     int spanX, int spanY, int minSpanX, int minSpanY, View ignoreView,
                                     int[] targetCell, int[] resultSpan);

    /**
     * Moves the items in the way to preview cells and returns the cell for the dragged item, or
     * {-1, -1} when no room can be made.
     */
    public abstract int[] findTargetCell(WorkspaceCellLayout layout, DragSource source, int x, int y,
                                         int spanX, int spanY, int minSpanX, int minSpanY, View dragView,
                                         int[] targetCell, int[] resultSpan);

    /**
     * Final cell of a dragged item at the drop; the previewed moves are committed.
     */
    public abstract int[] placeItem(WorkspaceCellLayout layout, DragSource source, int x, int y,
                                    int spanX, int spanY, int minSpanX, int minSpanY, View cellView,
                                    int[] targetCell, int[] resultSpan);

    /**
     * Final cell of an item coming from elsewhere; the previewed moves are committed.
     */
    public int[] placeNewItem(WorkspaceCellLayout layout, DragSource source, int x, int y,
                              int spanX, int spanY, int minSpanX, int minSpanY, View ignoreView,
                              int[] targetCell, int[] resultSpan) {
        return placeItem(layout, source, x, y, spanX, spanY, minSpanX, minSpanY, ignoreView, targetCell,
                resultSpan);
    }

    /** Compacts a layout after an item left it. */
    public abstract void rearrange(WorkspaceCellLayout layout, boolean animate);

    public void clearTargetCell(WorkspaceCellLayout layout) {
        restore(layout);
    }

    /** Puts every previewed item back on its own cell. */
    public void restore(WorkspaceCellLayout layout) {
        if (layout == null) {
            return;
        }
        boolean changed = false;
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            if (lp.useTmpCoords) {
                lp.useTmpCoords = false;
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
                changed = true;
            }
        }
        if (changed) {
            layout.requestLayout();
        }
    }

    /** Makes the previewed cells the items' own and stores them. */
    public void applyPending(WorkspaceCellLayout layout) {
        if (layout == null || isSuspended(layout)) {
            return;
        }
        final int screen = workspace.indexOfChild(layout);
        boolean changed = false;
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            final View child = layout.getChildAt(i);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.useTmpCoords) {
                lp.useTmpCoords = false;
                if (lp.cellX != lp.tmpCellX || lp.cellY != lp.tmpCellY) {
                    layout.moveChildToCell(child, new int[]{lp.tmpCellX, lp.tmpCellY});
                    store(child, screen, lp.cellX, lp.cellY);
                    changed = true;
                }
            }
        }
        if (changed) {
            layout.requestLayout();
        }
    }

    protected final void store(View child, int screen, int cellX, int cellY) {
        if (child.getTag() instanceof DockItem && launcher != null) {
            ItemDeleter.moveItem(launcher, (DockItem) child.getTag(), -100L, screen, cellX, cellY);
        }
    }

    /** Previews a child on a cell. */
    protected final void previewAt(View child, int cellX, int cellY) {
        final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.tmpCellX = cellX;
        lp.tmpCellY = cellY;
        lp.useTmpCoords = lp.cellX != cellX || lp.cellY != cellY;
    }

    /**
     * Stops or allows the reorders of a layout, and returns whether they were stopped.
     */
    public boolean setReorderSuspended(WorkspaceCellLayout layout, boolean suspend) {
        final boolean old = suspended.contains(layout);
        if (suspend) {
            suspended.add(layout);
        } else {
            suspended.remove(layout);
        }
        return old;
    }

    protected final boolean isSuspended(WorkspaceCellLayout layout) {
        return suspended.contains(layout);
    }

    /** The drag left the layout; its animations stop. */
    public void onDragLeft(WorkspaceCellLayout layout, boolean allowReorder) {
        cancel();
    }

    /**
     * The drag ended on the layout: the preview is committed, unless a folder drop still waits
     * (allowReorder false), which commits later.
     */
    public void onDragFinished(WorkspaceCellLayout layout, boolean allowReorder) {
        if (allowReorder) {
            applyPending(layout);
        }
    }

    public void cancel() {
        reorderer.cancelAll();
    }

    /**
     * Animates a child to a cell; updateTag also writes the cell into its item.
     */
    public void animateChildTo(WorkspaceCellLayout layout, View child, int cellX, int cellY, int cellIndex,
                               int duration, int delay, boolean updateTag, boolean updatePages) {
        reorderer.setLayout(layout);
        reorderer.moveViewIfAttached(layout, child, cellX, cellY, cellIndex, duration, delay, updateTag,
                updatePages, false);
    }

    /**
     * Occupancy of a layout with every child on its shown cell, leaving out ignoreView.
     */
    protected final boolean[][] shownOccupancy(WorkspaceCellLayout layout, View ignoreView) {
        final boolean[][] occupied = new boolean[layout.getCountX()][layout.getCountY()];
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            final View child = layout.getChildAt(i);
            if (child != ignoreView) {
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                mark(occupied, lp.getCellX(), lp.getCellY(), lp.spanX, lp.spanY, true);
            }
        }
        return occupied;
    }

    protected static void mark(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = Math.max(0, cellX); x < cellX + spanX && x < occupied.length; x++) {
            for (int y = Math.max(0, cellY); y < cellY + spanY && y < occupied[x].length; y++) {
                occupied[x][y] = value;
            }
        }
    }

    protected static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length
                || occupied.length == 0 || cellY + spanY > occupied[0].length) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The free area of the span whose top-left cell is nearest to pixel x, y, or null.
     */
    protected static int[] nearestFree(WorkspaceCellLayout layout, boolean[][] occupied, int x, int y,
                                       int spanX, int spanY) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        final int[] point = new int[2];
        for (int cellY = 0; cellY + spanY <= layout.getCountY(); cellY++) {
            for (int cellX = 0; cellX + spanX <= layout.getCountX(); cellX++) {
                if (isFree(occupied, cellX, cellY, spanX, spanY)) {
                    layout.cellToPoint(cellX, cellY, point);
                    final double distance = Math.hypot(point[0] - x, point[1] - y);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = new int[]{cellX, cellY};
                    }
                }
            }
        }
        return best;
    }
}
