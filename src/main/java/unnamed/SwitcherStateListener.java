package unnamed;

/**
 * Told of a switcher's state, 0 for off and 1 for on.
 */
public interface SwitcherStateListener {
    void onStateChanged(int state);

    void setState(int state);
}
