/*
 * A ShortcutData that carries only a title and an optional drawable. QuickAccessSection uses it
 * for the loading entry, with a LoadingDrawable, and for the empty-section entry, with a null
 * icon. The item, intent and every icon lookup return null, both setters ignore their argument and
 * both times are 0, so callers must handle these values.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Represents an icon shown on the Quick Access pop-up menu that does not
 * link to any action when tapped. Useful for showing loading or empty
 * messages.
 */
public final class PlaceholderItem implements ShortcutData {
    private final String title;
    /**
     * Null for the empty-section entry.
     */
    private final Drawable icon;

    @Override
    public DockItem getItem() {
        return null;
    }

    public PlaceholderItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public AnimationSpec getCachedIcon() {
        return null;
    }

    @Override
    public AnimationSpec getDisplayIcon() {
        return null;
    }

    @Override
    public AnimationSpec loadIcon(IconCache cache) {
        return null;
    }

    @Override
    public AnimationSpec loadDisplayIcon(IconCache cache) {
        return null;
    }

    @Override
    public void setIcon(AnimationSpec icon) {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public long getLastUpdateTime() {
        return 0;
    }

    @Override
    public long getLastUseTime() {
        return 0;
    }

    @Override
    public int getUseCount() {
        // A negative count sorts after any item whose count is zero or more in a descending
        // use-count order.
        return -100;
    }

    @Override
    public boolean isSystem() {
        return false;
    }

    public Drawable getIcon() {
        return icon;
    }
}
