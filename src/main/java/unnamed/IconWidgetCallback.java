package unnamed;

import android.graphics.Rect;

/**
 * What a ReflectionHelper asks of the icon widget it draws for.
 */
public interface IconWidgetCallback {
    /** The bounds of the icon within the widget. */
    void computeBounds(Rect outBounds);

    void onDeleteModeChanged(boolean showDeleteMode);

    boolean isPinned();
}
