package unnamed;

import android.view.View;

/**
 * Turns a view's drawing cache on or off, freeing the cached bitmap when it is turned off.
 */
public final class DrawingCacheUtils {

    private DrawingCacheUtils() {
    }

    public static void setCacheEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            view.destroyDrawingCache();
        }
        view.setDrawingCacheEnabled(enabled);
    }
}
