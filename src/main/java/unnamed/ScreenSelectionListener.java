package unnamed;

/**
 * Told which screen was picked on a page indicator.
 */
public interface ScreenSelectionListener {
    void onScreenSelected(int index);
}
