package unnamed;

/**
 * Asks the owner of a switcher view to refresh every switcher it shows.
 */
public interface SwitcherCallback {
    void requestRefresh();
}
