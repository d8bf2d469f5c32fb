package unnamed;

/**
 * Drag data of a row dragged out of a list; its drag shadow is a plain rectangle.
 */
public interface ListItem {
}
