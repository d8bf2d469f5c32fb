package unnamed;

import android.view.View;

/**
 * Told when drags start and end.
 */
public interface DragControllerListener {
    /**
     * The drag started moving (or DragController.notifyDragStarted was called); action is
     * DragController.DRAG_ACTION_MOVE or DRAG_ACTION_COPY.
     */
    void onDragStart(DragEndHandler source, Object info, int action);

    /**
     * success is true when a target took the drop.
     */
    void onDragEnd(boolean success);

    /**
     * The drag view of info was made from view.
     */
    void onDragViewCreated(Object info, View view);
}
