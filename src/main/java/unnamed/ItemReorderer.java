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
     * Moves every other item first and the dragged view last. Each call passes 150 as countY, 0 as
     * duration and false for updateTag, so item info is left unchanged.
     */
    public void animateItems(
            WorkspaceCellLayout cell,
            ArrayList<CellPlacement> list, View view,
            boolean flag, int i, boolean flag1) {
        CellPlacement itempos = null;
        for (int j = 0; j < list.size(); j++) {
            CellPlacement itempos1 = list.get(j);
            if (itempos1.view == view) {
                itempos = itempos1;
                continue;
            }
            moveViewIfAttached(cell,
                    itempos1.view, itempos1.cellX,
                    itempos1.cellY,
                    itempos1.cellIndex,
                    150,
                    0, false, false, flag1);
        }

        if (flag) {
            moveViewIfAttached(cell,
                    itempos.view, itempos.cellX,
                    itempos.cellY,
                    itempos.cellIndex,
                    150, 0,
                    false, false, flag1);
        }
    }

    /**
     * Membership is checked against the layout set by setLayout, not the argument, so setLayout
     * must have been called. Returns false when the view is not its child.
     */
    public boolean moveViewIfAttached(
            WorkspaceCellLayout layout, View view, int cellX, int cellX2,
            int countX, int countY, int duration, boolean updateTag,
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
            FrameAnimator framepropertysetter = moveViewToCell(
                    layout, view, cellX,
                    cellX2, countX,
                    countY, duration,
                    updateTag, animate);
            if (framepropertysetter != null) {
                // Only moves that actually animate are recorded.
                runningAnimations
                        .put(layoutparams,
                                framepropertysetter);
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
            WorkspaceCellLayout layout, View view, int cellX, int cellX2,
            int countX, int countY, int duration, boolean updateTag,
            boolean animate) {
        FrameAnimator framepropertysetter = null;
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
            int i = layoutparams.x;
            int j = layoutparams.y;
            layoutparams.lockedToGrid = true;
            // With updateTag, the item info and committed cell change as well. Otherwise only the
            // layout cell and cellIndex, taken from countX, change.
            if (updateTag) {
                layoutparams.cellX = cellX;
                iteminfo.cellX = cellX;
                layoutparams.committedCellX = cellX;
                layoutparams.cellY = cellX2;
                iteminfo.cellY = cellX2;
                layoutparams.committedCellY = cellX2;
            } else {
                layoutparams.cellX = cellX;
                layoutparams.cellY = cellX2;
                layoutparams.cellIndex = countX;
            }
            // lockedToGrid is true while setupLp runs and false afterwards, while the view sits at
            // its restored old position.
            layout.setupLp(layoutparams);
            layoutparams.lockedToGrid = false;
            int k = layoutparams.x;
            int l = layoutparams.y;
            layoutparams.x = i;
            layoutparams.y = j;
            // When the position does not change, no animator is made and the view is locked to the
            // grid at once.
            if (i == k && j == l) {
                layoutparams.lockedToGrid = true;
            } else {
                framepropertysetter = new FrameAnimator(
                        false, countY,
                        new CellMoveUpdater(ItemReorderer.this, layoutparams, i, k, j, l, view),
                        DisplayInfo
                                .getDisplay(layout
                                        .getContext())
                                .getRefreshRate());
                // The controller is told about the move before the animator starts.
                listener.handleDragOver(layout,
                        view, i, k, j, l,
                        countY, duration,
                        animate);
                // The start time is now plus duration, so duration delays the animation.
                framepropertysetter.start(
                        true,
                        SystemClock
                                .uptimeMillis()
                                + duration);
            }
        }
        return framepropertysetter;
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
