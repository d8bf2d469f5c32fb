package unnamed;

import java.util.Comparator;

/**
 * Orders of app lists.
 */
public class AppComparators {
    /**
     * By title, as the locale sorts text.
     */
    public static final Comparator<DesktopShortcutInfo> DEFAULT = new Comparator<DesktopShortcutInfo>() {
        @Override
        public int compare(DesktopShortcutInfo a, DesktopShortcutInfo b) {
            String ta = a.getData().getTitle();
            String tb = b.getData().getTitle();
            return StorageUtils.collator.compare(ta != null ? ta : "", tb != null ? tb : "");
        }
    };
}
