/*
 * Lists up to nine apps by how often they were launched. Each load copies the model's app items,
 * filters them and removes hidden ones. It then sorts them with this class as the comparator and
 * keeps the first nine with a nonzero use count. The list is built once and reused until
 * clearCache resets it.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class MostUsedSection extends QuickAccessSection {
    @Override
    public int compare(Object item1, Object item2) {
        return compareByUseCount((DesktopShortcutInfo)item1, (DesktopShortcutInfo)item2);
    }

    @Override
    public void loadItems(LauncherApplication application) {
        // A non-null cache is returned as is; only clearCache forces a rebuild.
        if (cachedItems == null) {
            ArrayList<DesktopShortcutInfo> items = application.getModel().getAppItemsCopy();
            LauncherAppFilter.filter(application, items);
            removeHiddenItems(items);
            
            Collections.sort(items, this);
            
            cachedItems = new ArrayList<ShortcutData>(9);
            
            for (DesktopShortcutInfo item : items) {
                if (cachedItems.size() >= 9) {
                    // Returning ends the load with exactly nine items; nothing follows the loop,
                    // so this acts as a break.
                    return;
                }
                
                // Items never launched (use count 0) are left out.
                if (item.getItemData().getUseCount() != 0) {
                    cachedItems.add(item.getItemData());
                }
            }
        }
    }
    
    /**
     * Orders items by descending use count, then by title.
     * @param one the first item
     * @param two the second item
     * @return the comparison result
     */
    public int compareByUseCount(DesktopShortcutInfo one, DesktopShortcutInfo two) {
        if (one.getItemData().getUseCount() == two.getItemData().getUseCount()) {
            return StorageUtils.collator.compare(one.getItemData().getTitle(), two.getItemData().getTitle());
        }
        // Higher counts sort first: counts 7 and 3 give 3 - 7 = -4, so the item with 7 comes
        // before the one with 3.
        return two.getItemData().getUseCount() - one.getItemData().getUseCount();
    }

    @Override
    protected int getType() {
        // PopupHandler compares this code with the selected type and uses it as the index into the
        // popup's sections.
        return 1;
    }
    
    @Override
    public String getKey() {
        return "mostUsed";
    }
}
