package unnamed;

/**
 * Told when a view's animation has ended.
 */
public interface AnimationEndCallback {
    void onAnimationEnd();
}
