package unnamed;

/**
 * A view that may consume the back key; returns true when it did.
 */
public interface BackPressHandler {
    boolean handleBack();
}
