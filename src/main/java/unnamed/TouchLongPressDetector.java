/*
 * Detects a long press on a view from the touch events it is fed. A down event posts a
 * LongPressRunnable after the system long-press timeout and records the window attach count. A
 * release, a cancel, or a move beyond the touch slop outside the view removes the pending
 * runnable. If it fires and the long click is handled, the runnable sets longPressTriggered, which
 * consumeLongPress reads and clears once.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchLongPressDetector {

    final View view;
    final WindowAttachSource windowAttachSource;

    /**
     * Set by LongPressRunnable, and cleared on each new down event and each cancel.
     */
    boolean longPressTriggered;
    /**
     * Attach count taken when the press was scheduled; the runnable compares it with the current
     * count to skip a stale press.
     */
    int windowAttachCount;

    private final Context context;

    private LongPressRunnable longPressRunnable;

    public TouchLongPressDetector(final View view, final WindowAttachSource owner) {
        this.context = view.getContext();
        this.view = view;
        this.windowAttachSource = owner;
    }

    public void handleActionEvent(MotionEvent event) {
        // Handles down and release only; moves go through handleMoveEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scheduleLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
        }
    }

    public void handleMoveEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final int x = (int)event.getX();
                final int y = (int)event.getY();
                final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                // The slop extends the view's bounds on every side. With a slop of 8 and a width
                // of 100, x from -8 to 107 stays in bounds.
                boolean outOfBound = x < -slop || x >= view.getWidth()+ slop
                        || y < -slop || y >= view.getHeight()+slop;
                if (outOfBound) cancelLongPress();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                cancelLongPress();
                break;
            }
        }
    }

    public boolean consumeLongPress() {
        boolean result = longPressTriggered;
        longPressTriggered = false;
        return result;
    }

    public void cancel() {
        cancelLongPress();
    }

    private void scheduleLongPress() {
        longPressTriggered = false;
        // A single runnable is reused, so removeCallbacks can find and cancel it.
        if(null== longPressRunnable) longPressRunnable = new LongPressRunnable(this);
        longPressRunnable.recordAttachCount();
        view.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void cancelLongPress() {
        // Clearing the flag here means a caller must consume a triggered long press before feeding
        // the release event.
        longPressTriggered = false;
        if(null!= longPressRunnable) {
            view.removeCallbacks(longPressRunnable);
        }
    }
}
