package unnamed;

/**
 * An icon that can draw its reflection below it.
 */
public interface ReflectionTarget {
    void showReflection();

    void hideReflection();

    void hideReflectionAgain();

    void showReflectionAgain();
}
