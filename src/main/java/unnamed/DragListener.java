package unnamed;

/**
 * A drop target that can refuse drags for a while and is told when other targets are registered
 * with or removed from the DragController.
 */
public interface DragListener extends DropTarget {
    boolean isDropEnabled();

    void onDropTargetAdded(DragListener target);

    void onDropTargetRemoved(DragListener target);
}
