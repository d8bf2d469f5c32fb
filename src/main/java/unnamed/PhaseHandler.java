/*
 * Checks FolderAnimator's phase flags each time a message arrives. When both opening halves are
 * done, it brings the folder to the front, restores the drawing cache, resets the flags and marks
 * both parts finished. Otherwise, when both closing halves are done, it calls finishClose.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PhaseHandler extends Handler {
    final FolderAnimator owner;

    PhaseHandler(FolderAnimator owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.owner.topInDone && this.owner.bottomInDone) {
            owner.folder.bringToFront();
            owner.folder.setDrawingCacheEnabled(owner.wasDrawingCacheEnabled);
            owner.resetFlags();
            owner.topPart.animationDone = true;
            owner.bottomPart.animationDone = true;
            owner.topPart.invalidate();
            owner.bottomPart.invalidate();
            return;
        }
        if (this.owner.topOutDone && this.owner.bottomOutDone) {
            this.owner.finishClose(null);
        }
    }
}
