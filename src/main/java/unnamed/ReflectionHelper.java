package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws the icon cache's icon background under an icon widget's icon, where the callback puts
 * the icon and in the widget's state (dark while pressed), and tells the widget when a drag
 * starts or ends.
 */
public class ReflectionHelper {
    private final Drawable background;
    private final View owner;
    private final IconWidgetCallback callback;
    private final Rect bounds = new Rect();

    public ReflectionHelper(Context context, IconCache iconCache, View owner, IconWidgetCallback callback) {
        this.background = iconCache.getIconBackground();
        this.owner = owner;
        this.callback = callback;
    }

    public boolean isActive() {
        return background != null;
    }

    public void draw(Canvas canvas) {
        callback.computeBounds(bounds);
        background.setBounds(bounds);
        background.setState(owner.getDrawableState());
        background.draw(canvas);
    }

    /**
     * While dragged the widget shows its image only; after the drag its delete badge is back.
     * A pinned widget keeps its look.
     */
    public void prepare(boolean dragging) {
        if (!callback.isPinned()) {
            callback.onDeleteModeChanged(dragging);
            owner.invalidate();
        }
    }
}
