package unnamed;

/**
 * Driven by a FrameAnimator: onDragStart, then onDrag with the fraction done (0 to 1) and the
 * fraction of the frame before, then onDragEnd, or onDragCancel if it is stopped.
 */
public interface DragCallback {
    void onDrag(float fraction, float previousFraction);

    void onDragStart();

    void onDragEnd();

    void onDragCancel();
}
