package unnamed;

/**
 * Asked to redraw the views that show items, e.g. after their icons changed.
 */
public interface InvalidateCallback {
    void invalidateViews();
}
