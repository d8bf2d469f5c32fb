/*
 * Callback contract for dock items: either a whole list or one changed item.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemListener {
    public void onItemsUpdated(ArrayList<DockItem> items);
    
    public void onItemUpdated(DockItem item);
}
