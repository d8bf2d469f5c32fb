package unnamed;

/**
 * Marks a widget that shows as a single icon and handles its own taps.
 */
public interface IconActionHandler {
}
