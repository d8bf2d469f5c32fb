package unnamed;

/**
 * Drag data that removes itself when dropped in the delete zone.
 */
public interface DeletableItem {
    void delete();
}
