package unnamed;

import java.util.Comparator;

/**
 * Orders of items.
 */
public class ItemComparators {
    /**
     * Reading order: screen, then row, then column.
     */
    public static final Comparator<DockItem> BY_POSITION = new Comparator<DockItem>() {
        @Override
        public int compare(DockItem a, DockItem b) {
            if (a.screen != b.screen) {
                return a.screen < b.screen ? -1 : 1;
            }
            if (a.cellY != b.cellY) {
                return a.cellY < b.cellY ? -1 : 1;
            }
            return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
        }
    };
}
