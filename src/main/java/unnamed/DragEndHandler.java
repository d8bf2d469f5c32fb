package unnamed;

import android.view.View;

/**
 * Where a drag starts. It learns how the drag ended.
 */
public interface DragEndHandler {
    /**
     * target is the view the item was dropped on, or null when it was dropped on none.
     */
    void onDropCompleted(View target, boolean success);

    /**
     * The drag was called off by DragController.cancelDrag: the item goes back where it came from.
     */
    void onDropBack(Object dragInfo);
}
