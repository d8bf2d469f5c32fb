package unnamed;

import android.graphics.PointF;

/**
 * A view that drags can be dropped on. DragController finds the topmost shown target under the
 * finger and tells it, in this order: onDragEnter, onDragOver on each move, onDragScroll when the
 * drag pages the workspace, then onDropTargetChanged and onDragExit when the finger leaves it or
 * is lifted over it. A drop then runs onDropPrepare, acceptDrop and, if accepted, onDrop.
 */
public interface DropTarget {
    boolean acceptDrop(DragSource source);

    void onDrop(DragSource source);

    void onDragEnter(DragSource source);

    void onDragOver(DragSource source);

    void onDragExit(DragSource source);

    /** Before acceptDrop, on the target the finger was lifted over. */
    void onDropPrepare(DragSource source);

    /** The drag scrolled the workspace while over this target. */
    void onDragScroll(DragSource source);

    /**
     * The drag leaves this target for target (null when it is over no listener), or is dropped on
     * it (then target is this one and source.dragComplete is true). Runs before onDragExit.
     */
    void onDropTargetChanged(DragSource source, DragListener target);

    /**
     * The drag was flung towards the delete region while this target holds it; x and y are the
     * lift point and velocity the fling in pixels per second.
     */
    void animateReturn(DragSource source, int x, int y, PointF velocity);
}
