/*
 * Runs the long click for LongPressDetector if a target is still pending, clearing the detector's
 * state before calling performLongClick on the saved view.
 */
package unnamed;

import android.view.View;

class PendingLongPress implements Runnable {
	final LongPressDetector owner;

    PendingLongPress(LongPressDetector detector) {
    	this.owner = detector;
    }

    @Override
    public void run() {
        View v = owner.target;
        if (owner.target != null && owner.pending) {
            v.cancelLongPress();
            owner.cancelPending();
            v.performLongClick();
        }
    }
}
