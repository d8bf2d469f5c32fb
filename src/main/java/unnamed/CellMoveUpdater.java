package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;

/**
 * Moves a cell layout child from its old pixel position to the one of its new cell, frame by
 * frame, and locks it to the grid once there.
 */
public class CellMoveUpdater implements DragCallback {
    private final ItemReorderer reorderer;
    private final CellLayout.LayoutParams params;
    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;
    private final View view;

    public CellMoveUpdater(ItemReorderer reorderer, CellLayout.LayoutParams params, int fromX, int toX,
                           int fromY, int toY, View view) {
        this.reorderer = reorderer;
        this.params = params;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.view = view;
    }

    @Override
    public void onDrag(float fraction, float previousFraction) {
        params.x = (int) (fromX + (toX - fromX) * fraction);
        params.y = (int) (fromY + (toY - fromY) * fraction);
        view.requestLayout();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
        finish();
    }

    @Override
    public void onDragCancel() {
        finish();
    }

    private void finish() {
        params.lockedToGrid = true;
        reorderer.runningAnimations.remove(params);
        view.requestLayout();
    }
}
