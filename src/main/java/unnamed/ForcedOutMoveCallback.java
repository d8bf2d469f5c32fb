/*
 * Moves a forced-out item's floating view from (fromX, fromY) to (toX, toY) by writing each step's
 * position into the shared layout params. On end or cancel, it removes the view from the
 * controller's forcedOutAnimations. On end, it also releases the view when targetX is below maxX.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.launcher.plugin.iphone.screens.dragmanager.ForcedoutView;

/**
 * Moves the floating copy of a forced-out item along with the item's own move. When the item
 * ends inside the workspace again, the copy is released.
 */
class ForcedOutMoveCallback implements DragCallback {
    final ScreenPreviewController controller;
    final View view;
    final int fromX;
    final int toX;
    final int fromY;
    final int toY;
    final int[] point;
    final FrameLayout.LayoutParams lp;
    final int targetX;
    final int maxX;
    final ForcedoutView forcedOutView;

    ForcedOutMoveCallback(ScreenPreviewController controller, View view, int fromX, int toX,
            int fromY, int toY, int[] point, FrameLayout.LayoutParams lp, int targetX, int maxX,
            ForcedoutView forcedOutView) {
        this.controller = controller;
        this.view = view;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.point = point;
        this.lp = lp;
        this.targetX = targetX;
        this.maxX = maxX;
        this.forcedOutView = forcedOutView;
    }

    @Override
    public void onDrag(float now, float prev) {
        // now is the fraction of the move, from 0 to 1. With fromX 0, toX 100 and now 0.25, x is
        // 25; the int cast drops any fraction.
        int x = (int) (fromX + (toX - fromX) * now);
        int y = (int) (fromY + (toY - fromY) * now);
        // computeDropPosition fills point, which is reused each frame, and its two values become
        // the left and top margins.
        controller.computeDropPosition(view.getContext(), x, y, point);
        lp.setMargins(point[0], point[1], 0, 0);
        forcedOutView.requestLayout();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragCancel() {
        controller.forcedOutAnimations.remove(forcedOutView);
    }

    @Override
    public void onDragEnd() {
        controller.forcedOutAnimations.remove(forcedOutView);
        // When targetX is not below maxX, the view is left where the move ended.
        if (targetX < maxX) {
            controller.releaseForcedOutView(forcedOutView);
        }
    }
}
