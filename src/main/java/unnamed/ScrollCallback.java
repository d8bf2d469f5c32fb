package unnamed;

/**
 * Scrolls to a screen by index.
 */
public interface ScrollCallback {
    void scrollTo(int which);
}
