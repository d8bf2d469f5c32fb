package unnamed;

/**
 * An animation that has been set up and may be stopped before it ends.
 */
public interface PendingAnimation {
    void cancel();
}
