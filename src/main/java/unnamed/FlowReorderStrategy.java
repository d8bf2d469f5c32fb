/*
 * Places the movable one-cell dock items in reading order over the cells that no other child
 * holds, so they flow around widgets and larger items. slots lists those free cells row by row,
 * and flowingViews sorts the movable items by their current cell index. slotFor picks the slot
 * nearest the finger but caps it at the end of the run. findTargetCell previews later items
 * shifted one slot on, placeItem then applies the pending moves, and rearrange packs the items
 * into the first slots.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow placement: the movable one-cell items fill the free cells in reading order without gaps,
 * around the items that stay (widgets, larger items). An item dropped between two others pushes
 * the later ones one cell on.
 */
public class FlowReorderStrategy extends ReorderStrategy {

    public FlowReorderStrategy(Workspace workspace, WorkspaceCellLayout layout) {
        super(workspace, layout);
    }

    @Override
    public boolean isGridMode() {
        return false;
    }

    private static boolean isFlowing(View child) {
        final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // An item flows only when its tag is a movable DockItem and it spans exactly one cell; any
        // other child stays fixed.
        return child.getTag() instanceof DockItem && ((DockItem) child.getTag()).isMovable()
                && lp.spanX == 1 && lp.spanY == 1;
    }

    /** The cells the flowing items may take, in reading order. */
    private static List<int[]> slots(WorkspaceCellLayout layout) {
        // Indexed [x][y]; each fixed child marks its whole span as taken.
        final boolean[][] fixed = new boolean[layout.getCountX()][layout.getCountY()];
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            final View child = layout.getChildAt(i);
            if (!isFlowing(child)) {
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                mark(fixed, lp.cellX, lp.cellY, lp.spanX, lp.spanY, true);
            }
        }
        final List<int[]> slots = new ArrayList<int[]>();
        // Rows are the outer loop, so slots come out in reading order: on a 4-wide grid with a 2x1
        // widget at (0,0), the first slots are (2,0), (3,0), (0,1).
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                if (!fixed[x][y]) {
                    slots.add(new int[]{x, y});
                }
            }
        }
        return slots;
    }

    /** The flowing items but ignoreView, in the reading order of their own cells. */
    private static List<View> flowingViews(WorkspaceCellLayout layout, View ignoreView) {
        final List<View> views = new ArrayList<View>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child != ignoreView && isFlowing(child)) {
                // Insertion sort by cell index keeps the list in reading order whatever the child
                // order; items with equal indices stay in child order because the scan stops at
                // the first index not greater.
                final int index = index(layout, child);
                int at = views.size();
                while (at > 0 && index(layout, views.get(at - 1)) > index) {
                    at--;
                }
                views.add(at, child);
            }
        }
        return views;
    }

    private static int index(WorkspaceCellLayout layout, View child) {
        final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Row-major index: cell (2,1) on a 4-wide grid gives 1*4+2 = 6.
        return lp.cellY * layout.getCountX() + lp.cellX;
    }

    /**
     * The slot nearest to x, y, but never past the slot after the last item.
     */
    private int slotFor(WorkspaceCellLayout layout, List<int[]> slots, int itemCount, int x, int y) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        final int[] point = new int[2];
        for (int i = 0; i < slots.size(); i++) {
            layout.cellToPoint(slots.get(i)[0], slots.get(i)[1], point);
            final double distance = Math.hypot(point[0] - x, point[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        // The cap keeps the run gapless: with 3 items and 10 slots, a drop nearest slot 7 lands in
        // slot 3, right after the last item; slots.size()-1 bounds the case where items fill every
        // slot.
        return Math.min(best, Math.min(itemCount, slots.size() - 1));
    }

    @Override
    public int[] estimateCell(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                              int minSpanX, int minSpanY, View ignoreView) {
        final List<int[]> slots = slots(layout);
        if (slots.isEmpty()) {
            // With no free slot, the layout's own nearest-empty search decides.
            return layout.findNearestEmptyCell(x, y, spanX, spanY, null);
        }
        return slots.get(slotFor(layout, slots, flowingViews(layout, ignoreView).size(), x, y));
    }

    @Override
    public boolean canPlace(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                            int minSpanX, int minSpanY, View ignoreView, int[] targetCell, int[] resultSpan) {
        if (spanX != 1 || spanY != 1) {
            // Larger items do not flow; they need only some vacant area of their size.
            return layout.findVacantCellForSpan(spanX, spanY) != null;
        }
        // A one-cell item fits while the other flowing items leave at least one slot.
        return flowingViews(layout, ignoreView).size() < slots(layout).size();
    }

    @Override
    public int[] findTargetCell(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                                int minSpanX, int minSpanY, View dragView, int[] targetCell, int[] resultSpan) {
        final List<int[]> slots = slots(layout);
        final List<View> views = flowingViews(layout, dragView);
        // && binds tighter than ||, so a full run refuses the drop only when dragView is null;
        // {-1, -1} means no cell.
        if (isSuspended(layout) || slots.isEmpty() || views.size() >= slots.size()
                && dragView == null) {
            return new int[]{-1, -1};
        }
        final int target = slotFor(layout, slots, views.size(), x, y);
        int slot = 0;
        // Items before target keep slots 0 to target-1 and the rest move one on: with target 2,
        // items 0 and 1 take slots 0 and 1, item 2 takes slot 3.
        for (View view : views) {
            if (slot == target) {
                slot++;
            }
            // An item pushed past the last slot gets no preview.
            if (slot < slots.size()) {
                previewAt(view, slots.get(slot)[0], slots.get(slot)[1]);
            }
            slot++;
        }
        layout.requestLayout();
        return slots.get(target);
    }

    @Override
    public int[] placeItem(WorkspaceCellLayout layout, DragSource source, int x, int y, int spanX, int spanY,
                           int minSpanX, int minSpanY, View cellView, int[] targetCell, int[] resultSpan) {
        if (spanX != 1 || spanY != 1) {
            applyPending(layout);
            return layout.findVacantCellForSpan(spanX, spanY);
        }
        final int[] cell = findTargetCell(layout, source, x, y, spanX, spanY, minSpanX, minSpanY, cellView,
                targetCell, resultSpan);
        applyPending(layout);
        // When findTargetCell finds no cell, the caller's targetCell is returned.
        return cell[0] < 0 ? targetCell : cell;
    }

    /**
     * Closes the gaps: the flowing items take the first slots in their reading order.
     */
    @Override
    public void rearrange(WorkspaceCellLayout layout, boolean animate) {
        if (layout == null || isSuspended(layout)) {
            return;
        }
        final List<int[]> slots = slots(layout);
        final List<View> views = flowingViews(layout, null);
        final int screen = workspace.indexOfChild(layout);
        // Items beyond the slot count stay where they are.
        for (int i = 0; i < views.size() && i < slots.size(); i++) {
            final View view = views.get(i);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            final int[] slot = slots.get(i);
            // Only items off their slot are moved and saved with this screen's index.
            if (lp.cellX != slot[0] || lp.cellY != slot[1]) {
                if (animate) {
                    animateChildTo(layout, view, slot[0], slot[1], i, 150, 0, true, false);
                } else {
                    layout.moveChildToCell(view, slot);
                }
                store(view, screen, slot[0], slot[1]);
            }
        }
        layout.requestLayout();
    }
}
