/*
 * Lists up to nine apps in order of last launch. It copies, filters and strips hidden items like
 * the other sections, and then sorts them with compareByRecency. It keeps the first nine with a
 * nonzero use count. The list is cached until clearCache.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class RecentlyUsedSection extends QuickAccessSection {
    @Override
    public int compare(Object item1, Object item2) {
        return compareByRecency((DesktopShortcutInfo)item1, (DesktopShortcutInfo)item2);
    }

    @Override
    public void loadItems(LauncherApplication application) {
        if (cachedItems == null) {
            ArrayList<DesktopShortcutInfo> items = application.getModel().getAppItemsCopy();
            LauncherAppFilter.filter(application, items);
            removeHiddenItems(items);
            
            Collections.sort(items, this);
            
            cachedItems = new ArrayList<ShortcutData>(9);
            
            for (DesktopShortcutInfo item : items) {
                if (cachedItems.size() >= 9) {
                    // Ends the load once nine items are kept.
                    return;
                }
                
                // Items never launched (use count 0) are left out, as in MostUsedSection.
                if (item.getItemData().getUseCount() != 0) {
                    cachedItems.add(item.getItemData());
                }
            }
        }
    }
    
    /**
     * Orders items launched last first, then by title.
     * @param one the first item
     * @param two the second item
     * @return the comparison result
     */
    public int compareByRecency(DesktopShortcutInfo one, DesktopShortcutInfo two) {
        if (one.getItemData().getLastUseTime() == two.getItemData().getLastUseTime()) {
            return StorageUtils.collator.compare(one.getItemData().getTitle(), two.getItemData().getTitle());
        }
        // Last-use times 5000 and 4000 give -1, so the item launched at 5000 sorts first; equal
        // times fall back to collator order of titles.
        return one.getItemData().getLastUseTime() > two.getItemData().getLastUseTime() ? -1 : 1;
    }

    @Override
    protected int getType() {
        // Type 2 is this section's message code and index in the popup.
        return 2;
    }
    
    @Override
    public String getKey() {
        return "recentlyUsed";
    }
}
