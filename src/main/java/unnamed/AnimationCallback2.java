package unnamed;

/**
 * Follows an animation: its progress, 0 to 1, and its end.
 */
public interface AnimationCallback2 {
    void setProgress(float progress);

    void onAnimationEnd();
}
