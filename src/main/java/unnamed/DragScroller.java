package unnamed;

/**
 * The paged view that a drag can scroll by resting at a screen edge. Its points may be shown
 * zoomed; DragController unscales the touch point before telling it a drag position.
 */
public interface DragScroller {
    /** Returns true when the screen changed. */
    boolean scrollLeft();

    boolean scrollRight();

    void scalePoint(int[] xy);

    void unscalePoint(int[] xy);

    /** The zoom of the screens, or 0 when they are not zoomed. */
    float getZoomScale();
}
