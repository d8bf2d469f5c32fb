package unnamed;

/**
 * A view that shows a reflection under its icon.
 */
public interface ReflectionAware {
    void showReflection();

    void hideReflection();

    void cancelReflection();

    void onReflectionProgress();
}
