package unnamed;

/**
 * Receives the progress, 0 to 1, of a running animation.
 */
public interface ProgressCallback {
    void setProgress(float progress);
}
