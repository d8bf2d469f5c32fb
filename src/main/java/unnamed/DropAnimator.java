package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

/**
 * Flies the drag view onto the cell where its item was dropped, scaling it on the way, and tells
 * the workspace when it lands.
 */
public class DropAnimator implements DragCallback {
    private static final int DURATION = 200;

    private final Workspace workspace;
    private final int[] location = new int[2];
    private FrameAnimator animator;
    private DragView dragView;
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;
    private float fromScale;
    private float toScale;

    public DropAnimator(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * finalRect is where the drag view ends, in screen coordinates; from and to are its scale at
     * the start and at the end.
     */
    public void animate(DragView view, Object info, Rect finalRect, float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        dragView = view;
        fromX = view.getDragX();
        fromY = view.getDragY();
        final View layer = (View) view.getParent();
        if (layer != null) {
            layer.getLocationOnScreen(location);
        } else {
            location[0] = 0;
            location[1] = 0;
        }
        toX = finalRect.left - location[0];
        toY = finalRect.top - location[1];
        fromScale = from;
        toScale = to;
        animator = new FrameAnimator(false, DURATION, this,
                DisplayInfo.getDisplay(view.getContext()).getRefreshRate());
        animator.start(true);
    }

    @Override
    public void onDrag(float fraction, float previousFraction) {
        dragView.setLayoutPosition((int) (fromX + (toX - fromX) * fraction),
                (int) (fromY + (toY - fromY) * fraction));
        final float scale = fromScale + (toScale - fromScale) * fraction;
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
        workspace.setProgress(fraction);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
        animator = null;
        workspace.onAnimationEnd();
    }

    @Override
    public void onDragCancel() {
        animator = null;
        workspace.onAnimationEnd();
    }
}
