/*
 * Lists up to nine apps by most recent install or update time. Loaded items are sorted newest
 * first, and then two passes fill the list. The first pass takes only non-system items with a
 * positive update time. The second pass tops the list up with any remaining item that has a
 * positive time, system apps included. The result is cached until clearCache.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class RecentlyInstalledSection extends QuickAccessSection {
    @Override
    public int compare(Object item1, Object item2) {
        return compareByInstallTime((DesktopShortcutInfo)item1, (DesktopShortcutInfo)item2);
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
                    // break rather than return, so the second pass can still run; when the list is
                    // full, it is skipped.
                    break;
                }
                
                if (!item.getItemData().isSystem() && item.getItemData().getLastUpdateTime() > 0) {
                    cachedItems.add(item.getItemData());
                }
            }

            if (cachedItems.size() < 9) {
                //Fill the remaining slots with system apps as well.
                for (DesktopShortcutInfo item : items) {
                    if (cachedItems.size() >= 9) {
                        return;
                    }
                    
                    // contains keeps items added by the first pass from appearing twice; this
                    // relies on ShortcutData equality.
                    if (item.getItemData() != null && item.getItemData().getLastUpdateTime() > 0 &&
                            !cachedItems.contains(item.getItemData())) {
                        cachedItems.add(item.getItemData());
                    }
                }
            }
        }
    }
    
    /**
     * Orders items by descending last update time, then by title.
     * @param one the first item
     * @param two the second item
     * @return the comparison result
     */
    public int compareByInstallTime(DesktopShortcutInfo one, DesktopShortcutInfo two) {
        if (one.getItemData().getLastUpdateTime() == two.getItemData().getLastUpdateTime()) {
            return StorageUtils.collator.compare(one.getItemData().getTitle(), two.getItemData().getTitle());
        }
        // The result is -1 or 1 rather than a difference, which for long times would not fit an
        // int; times 2000 and 1000 give -1, so the newer item sorts first.
        return one.getItemData().getLastUpdateTime() > two.getItemData().getLastUpdateTime() ? -1 : 1;
    }

    @Override
    protected int getType() {
        // Type 0 is this section's message code and index in the popup.
        return 0;
    }
    
    @Override
    public String getKey() {
        return "recentlyInstalled";
    }
}
