package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Items moved to another cell while a drag is going on; cleared when the drop completes.
 */
public class MovedItemTracker {
    private final ArrayList<DockItem> items = new ArrayList<DockItem>();

    /**
     * Each item is kept once, however often it moves.
     */
    public void record(DockItem item, CellLocation from, CellLocation to) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void clear() {
        items.clear();
    }

    public List<DockItem> getItems() {
        return new ArrayList<DockItem>(items);
    }
}
