package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Result of an icon lookup.
 */
class IconResult {
    boolean missing;
    Drawable drawable;

    /**
     * Only the drawable is dropped; missing keeps its last value.
     */
    void clear() {
        drawable = null;
    }
}
