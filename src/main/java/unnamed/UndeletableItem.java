package unnamed;

/**
 * Drag data that the delete zone leaves alone.
 */
public interface UndeletableItem {
}
