/*
 * Moves items of a workspace cell layout to new cells during reordering. A list of CellPlacement
 * targets is either written straight into layout params by applyLayoutParams or played out by
 * animateItems, which sends each view through moveViewIfAttached and moveViewToCell.
 * moveViewToCell computes the view's new pixel position, animates from the old one with a
 * FrameAnimator and reports the move to the ScreenPreviewController. runningAnimations keys
 * animators by LayoutParams so a new move of the same view cancels the earlier one; setLayout must
 * be called before moveViewIfAttached.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ItemReorderer {
    private WorkspaceCellLayout layout;
    protected int cellXY[];
    private boolean animating;
    private final ScreenPreviewController listener;
    private final HashMap<View, PendingAnimation> pendingAnimations;
    /**
     * Holds one animator per view's layout params; a later move of the same params cancels and
     * removes the earlier entry.
     */
    final HashMap<CellLayout.LayoutParams, FrameAnimator> runningAnimations;

    public ItemReorderer(
            ScreenPreviewController controller) {
        layout = null;
        cellXY = new int[2];
        animating = false;
        pendingAnimations = new HashMap<View, PendingAnimation>();
        runningAnimations = new HashMap<CellLayout.LayoutParams, FrameAnimator>();
        listener = controller;
    }

    public void setLayout(WorkspaceCellLayout cell) {
        layout = cell;
    }

    /**
     * Copies target cells from the list, starting at index i, into each view's layout params; the
     * dragged view is updated only when updateDragged is set. Returns true if any other view's
     * cell changed.
     */
    public boolean applyLayoutParams(
            ArrayList<CellPlacement> list, View view,
            boolean updateDragged, int i) {
        // changed ignores the dragged view, so a move of the dragged item alone returns false.
        boolean changed = false;
        CellPlacement dragged = null;
        // Entries before index i are skipped entirely, including the dragged view.
        for (; i < list.size(); i++) {
            CellPlacement placement = list.get(i);
            if (placement.view == view) {
                dragged = placement;
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) placement.view
                    .getLayoutParams();
            if (lp.cellX != placement.cellX
                    || lp.cellY != placement.cellY) {
                changed = true;
            }

            // For a placement moving from (1,0) to (2,0), changed becomes true, and all five
            // values are copied, spans included.
            lp.cellX = placement.cellX;
            lp.cellY = placement.cellY;
            lp.cellIndex = placement.cellIndex;
            lp.spanX = placement.getSpanX();
            lp.spanY = placement.getSpanY();
        }
        // When updateDragged is set, view must appear in the list at or after index i.
        if (updateDragged) {
            CellLayout.LayoutParams draggedLp = (CellLayout.LayoutParams) dragged.view
                    .getLayoutParams();
            draggedLp.cellX = dragged.cellX;
            draggedLp.cellY = dragged.cellY;
            draggedLp.cellIndex = dragged.cellIndex;
            draggedLp.spanX = dragged.getSpanX();
            draggedLp.spanY = dragged.getSpanY();
        }
        return changed;
    }

    void setAnimating(boolean inProgress) {
        animating = inProgress;
    }

    boolean isAnimating() {
        return animating;
    }

    /**
     * Moves every other item first and the dragged view last. Each call passes 150 as duration, 0 as
     * delay and false for updateTag, so item info is left unchanged.
     */
    public void animateItems(
            WorkspaceCellLayout cell,
            ArrayList<CellPlacement> list, View view,
            boolean moveDragged, int i, boolean animate) {
        CellPlacement dragged = null;
        for (int j = 0; j < list.size(); j++) {
            CellPlacement placement = list.get(j);
            if (placement.view == view) {
                dragged = placement;
                continue;
            }
            // Every non-dragged item moves in list order, all starting now since the delay is 0.
            moveViewIfAttached(cell,
                    placement.view, placement.cellX,
                    placement.cellY,
                    placement.cellIndex,
                    150,
                    0, false, false, animate);
        }

        // When moveDragged is set, view must be somewhere in the list.
        if (moveDragged) {
            moveViewIfAttached(cell,
                    dragged.view, dragged.cellX,
                    dragged.cellY,
                    dragged.cellIndex,
                    150, 0,
                    false, false, animate);
        }
    }

    public boolean moveViewIfAttached(
            WorkspaceCellLayout layout, View view, int cellX, int cellY,
            int cellIndex, int duration, int delay, boolean updateTag,
            boolean updatePages, boolean animate) {
        // Membership is checked against the layout given to setLayout; any attached view returns
        // true even when no animation starts.
        if (this.layout.indexOfChild(view) != -1) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
                    .getLayoutParams();
            // Cancels before starting anew, so that two animators never drive the same params.
            if (runningAnimations
                    .containsKey(lp)) {
                runningAnimations.get(lp).cancel();
                runningAnimations.remove(lp);
            }
            lp.lockedToGrid = true;
            FrameAnimator animator = moveViewToCell(
                    layout, view, cellX,
                    cellY, cellIndex,
                    duration, delay,
                    updateTag, animate);
            if (animator != null) {
                runningAnimations
                        .put(lp,
                                animator);
            }

            return true;
        } else {
            return false;
        }
    }

    public FrameAnimator moveViewToCell(
            WorkspaceCellLayout layout, View view, int cellX, int cellY,
            int cellIndex, int duration, int delay, boolean updateTag,
            boolean animate) {
        FrameAnimator animator = null;
        if (layout.indexOfChild(view) != -1) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
                    .getLayoutParams();
            BaseItemInfo itemInfo = (BaseItemInfo) view
                    .getTag();
            if (runningAnimations
                    .containsKey(lp)) {
                runningAnimations.get(lp).cancel();
                runningAnimations.remove(lp);
            }
            // setupLp is read back for the target position, so the start is saved first and
            // written back afterwards.
            int fromX = lp.x;
            int fromY = lp.y;
            lp.lockedToGrid = true;
            // With updateTag, the item info and committed cell change as well. Otherwise only the
            // layout cell and cellIndex change.
            if (updateTag) {
                lp.cellX = cellX;
                itemInfo.cellX = cellX;
                lp.committedCellX = cellX;
                lp.cellY = cellY;
                itemInfo.cellY = cellY;
                lp.committedCellY = cellY;
            } else {
                lp.cellX = cellX;
                lp.cellY = cellY;
                lp.cellIndex = cellIndex;
            }
            // lockedToGrid is true while setupLp runs and false afterwards; it is set back to true
            // only when nothing moves.
            layout.setupLp(lp);
            lp.lockedToGrid = false;
            int toX = lp.x;
            int toY = lp.y;
            // Restoring the old coordinates makes the view start where it was; the animator moves
            // it from (fromX, fromY) to (toX, toY).
            lp.x = fromX;
            lp.y = fromY;
            // No pixel change means no animator: null is returned and the view stays locked to the
            // grid.
            if (fromX == toX && fromY == toY) {
                lp.lockedToGrid = true;
            } else {
                // Frame timing follows the display's refresh rate.
                animator = new FrameAnimator(
                        false, duration,
                        new CellMoveUpdater(ItemReorderer.this, lp, fromX, toX, fromY, toY, view),
                        DisplayInfo
                                .getDisplay(layout
                                        .getContext())
                                .getRefreshRate());
                listener.handleDragOver(layout,
                        view, fromX, toX, fromY, toY,
                        duration, delay,
                        animate);
                // The start time is now plus delay.
                animator.start(
                        true,
                        SystemClock
                                .uptimeMillis()
                                + delay);
            }
        }
        return animator;
    }

    /**
     * Only pendingAnimations are cancelled; animators in runningAnimations keep going.
     */
    public void cancelAll() {
        Iterator<PendingAnimation> iterator = pendingAnimations
                .values().iterator();

        while (iterator.hasNext()) {
            PendingAnimation pendingAnimation = iterator
                    .next();
            pendingAnimation.cancel();
        }
        pendingAnimations.clear();
    }

    public void checkItems(
            ArrayList<CellPlacement> list, View view,
            int i) {
        for (int j = 0; j < list.size(); j++) {
            CellPlacement placement = list.get(j);
            if (placement.view != view) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) placement.view.getLayoutParams();
                if (lp == null) {
                }
            }
        }
    }
}
