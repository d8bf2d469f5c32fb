/*
 * Fires a long click on the view under the finger if the finger stays within the touch slop for
 * 150 milliseconds after going down. The target is found through a ViewLocator or, when the
 * detector is built with a parent, by hit-testing that parent's children. The delayed check is
 * posted on the target as a PendingLongPress, which reads target and pending back from this
 * object; cancelPending clears both and removes the posted callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class LongPressDetector {

    private ViewLocator finder;
    private ViewGroup parent;
    private final Rect hitRect = new Rect();
    private final int touchSlop;
    private final int[] location = new int[2];
    private final Runnable longPressTask = new PendingLongPress(LongPressDetector.this);
    private final long timeout = 150L;
    View target;
    boolean pending;

    public LongPressDetector(Context context, ViewLocator locator) {
        finder = locator;
        touchSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
    }

    public LongPressDetector(ViewGroup parent) {
        this.parent = parent;
        touchSlop = ViewConfiguration.get(parent.getContext())
                .getScaledTouchSlop();
    }

    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelPending();
                // pending is set before the lookup, so the post below happens whenever a target is
                // found.
                pending = true;

                target = null;
                if (finder == null) {
                    Rect rect = hitRect;

                    // Child hit rects are in the parent's scrolled coordinates, so the scroll
                    // offset is added to the touch point.
                    int scrollX = x + parent.getScrollX();
                    int scrollY = y + parent.getScrollY();

                    // Children are checked from last to first, so the one drawn on top wins when
                    // rects overlap.
                    for(int i=parent.getChildCount()-1; i>=0; i--){
                        View candidate = parent.getChildAt(i);
                        candidate.getHitRect(rect);
                        if (rect.contains(scrollX, scrollY)) {
                            target = candidate;
                            break;
                        }
                    }
                } else {
                    target = finder.findViewAt(x, y);
                }

                if (target != null && pending) {
                    target.postDelayed(longPressTask, timeout);
                }

                location[0] = x;
                location[1] = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - location[0]) <= touchSlop &&
                        Math.abs(y - location[1]) <= touchSlop) {
                    break;
                }
                cancelPending();
                break;
            // Any other action, including up and cancel, drops the pending press; the action is
            // not masked, so multi-touch actions land here too.
            default:
                cancelPending();
                break;
        }
    }

    final void cancelPending() {
        pending = false;
        if (target != null) {
            target.removeCallbacks(longPressTask);
            target = null;
        }
    }

    /**
     * Also cancels a long press the view itself may be tracking, then drops the posted one.
     */
    public void cancel() {
        if (target != null) {
            target.cancelLongPress();
        }
        cancelPending();
    }
}
