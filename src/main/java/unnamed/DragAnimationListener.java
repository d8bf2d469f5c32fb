package unnamed;

import android.view.animation.Animation;

/**
 * Ends a drag-sort once the dropped item's move animation has finished; the animations of items
 * shifted aside end silently.
 */
class DragAnimationListener implements Animation.AnimationListener {
    private final DragSortController controller;
    private final boolean dropped;

    DragAnimationListener(DragSortController controller, boolean dropped) {
        this.controller = controller;
        this.dropped = dropped;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (dropped) {
            controller.onDragStop();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
