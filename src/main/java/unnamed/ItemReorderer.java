package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Moves cell layout children to new grid cells, animating each move and keeping one running
 * animator per layout params.
 */
public class ItemReorderer {
    private WorkspaceCellLayout layout;
    protected int cellXY[];
    private boolean animating;
    private final ScreenPreviewController listener;
    private final HashMap<View, PendingAnimation> pendingAnimations;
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
     * dragged view is updated only when flag is set. Returns true if any other view's cell
     * changed.
     */
    public boolean applyLayoutParams(
            ArrayList<CellPlacement> list, View view,
            boolean flag, int i) {
        boolean flag1 = false;
        CellPlacement itempos = null;
        for (; i < list.size(); i++) {
            CellPlacement itempos1 = list.get(i);
            if (itempos1.view == view) {
                itempos = itempos1;
                continue;
            }
            CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) itempos1.view
                    .getLayoutParams();
            if (layoutparams.cellX != itempos1.cellX
                    || layoutparams.cellY != itempos1.cellY) {
                flag1 = true;
            }

            layoutparams.cellX = itempos1.cellX;
            layoutparams.cellY = itempos1.cellY;
            layoutparams.cellIndex = itempos1.cellIndex;
            layoutparams.spanX = itempos1.getSpanX();
            layoutparams.spanY = itempos1.getSpanY();
        }
        // When flag is set, view must appear in the list at or after index i.
        if (flag) {
            CellLayout.LayoutParams layoutparams1 = (CellLayout.LayoutParams) itempos.view
                    .getLayoutParams();
            layoutparams1.cellX = itempos.cellX;
            layoutparams1.cellY = itempos.cellY;
            layoutparams1.cellIndex = itempos.cellIndex;
            layoutparams1.spanX = itempos.getSpanX();
            layoutparams1.spanY = itempos.getSpanY();
        }
        return flag1;
    }

    void setAnimating(boolean flag) {
        animating = flag;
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
            moveViewIfAttached(cell,
                    placement.view, placement.cellX,
                    placement.cellY,
                    placement.cellIndex,
                    150,
                    0, false, false, animate);
        }

        if (moveDragged) {
            moveViewIfAttached(cell,
                    dragged.view, dragged.cellX,
                    dragged.cellY,
                    dragged.cellIndex,
                    150, 0,
                    false, false, animate);
        }
    }

    /**
     * Membership is checked against the layout set by setLayout, not the argument, so setLayout
     * must have been called. Returns false when the view is not its child.
     */
    public boolean moveViewIfAttached(
            WorkspaceCellLayout layout, View view, int cellX, int cellY,
            int cellIndex, int duration, int delay, boolean updateTag,
            boolean updatePages, boolean animate) {
        if (this.layout.indexOfChild(view) != -1) {
            CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) view
                    .getLayoutParams();
            // A running animation on the same params is cancelled first, so two animators never
            // drive one view.
            if (runningAnimations
                    .containsKey(layoutparams)) {
                runningAnimations.get(layoutparams).cancel();
                runningAnimations.remove(layoutparams);
            }
            layoutparams.lockedToGrid = true;
            FrameAnimator animator = moveViewToCell(
                    layout, view, cellX,
                    cellY, cellIndex,
                    duration, delay,
                    updateTag, animate);
            if (animator != null) {
                // Only moves that actually animate are recorded.
                runningAnimations
                        .put(layoutparams,
                                animator);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Computes the pixel position of the target cell, restores the old position and animates
     * between the two. Returns null when the view is not a child or does not move.
     */
    public FrameAnimator moveViewToCell(
            WorkspaceCellLayout layout, View view, int cellX, int cellY,
            int cellIndex, int duration, int delay, boolean updateTag,
            boolean animate) {
        FrameAnimator animator = null;
        if (layout.indexOfChild(view) != -1) {
            CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) view
                    .getLayoutParams();
            BaseItemInfo iteminfo = (BaseItemInfo) view
                    .getTag();
            if (runningAnimations
                    .containsKey(layoutparams)) {
                runningAnimations.get(layoutparams).cancel();
                runningAnimations.remove(layoutparams);
            }
            // The old pixel position is saved before setupLp overwrites x and y.
            int fromX = layoutparams.x;
            int fromY = layoutparams.y;
            layoutparams.lockedToGrid = true;
            // With updateTag, the item info and committed cell change as well. Otherwise only the
            // layout cell and cellIndex change.
            if (updateTag) {
                layoutparams.cellX = cellX;
                iteminfo.cellX = cellX;
                layoutparams.committedCellX = cellX;
                layoutparams.cellY = cellY;
                iteminfo.cellY = cellY;
                layoutparams.committedCellY = cellY;
            } else {
                layoutparams.cellX = cellX;
                layoutparams.cellY = cellY;
                layoutparams.cellIndex = cellIndex;
            }
            // lockedToGrid is true while setupLp runs and false afterwards, while the view sits at
            // its restored old position.
            layout.setupLp(layoutparams);
            layoutparams.lockedToGrid = false;
            int toX = layoutparams.x;
            int toY = layoutparams.y;
            layoutparams.x = fromX;
            layoutparams.y = fromY;
            // When the position does not change, no animator is made and the view is locked to the
            // grid at once.
            if (fromX == toX && fromY == toY) {
                layoutparams.lockedToGrid = true;
            } else {
                animator = new FrameAnimator(
                        false, duration,
                        new CellMoveUpdater(ItemReorderer.this, layoutparams, fromX, toX, fromY, toY, view),
                        DisplayInfo
                                .getDisplay(layout
                                        .getContext())
                                .getRefreshRate());
                // The controller is told about the move before the animator starts.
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
     * Cancels pending animations only; runningAnimations is left as it is.
     */
    public void cancelAll() {
        Iterator<PendingAnimation> iterator = pendingAnimations
                .values().iterator();

        while (iterator.hasNext()) {
            PendingAnimation pendinganimation = iterator
                    .next();
            pendinganimation.cancel();
        }
        pendingAnimations.clear();
    }

    public void checkItems(
            ArrayList<CellPlacement> list, View view,
            int i) {
        for (int j = 0; j < list.size(); j++) {
            CellPlacement placement = list.get(j);
            if (placement.view != view) {
                CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) placement.view.getLayoutParams();
                if (layoutparams == null) {
                }
            }
        }
    }
}
