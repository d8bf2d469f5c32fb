package unnamed;

import android.os.Message;

/**
 * Sets topOutDone and posts to PhaseHandler, then restores the folder icon. The close happens
 * only once bottomOutDone is also set.
 */
class PhaseTwoCallback implements AnimationEndCallback {
    final FolderAnimator owner;

    PhaseTwoCallback(FolderAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        this.owner.topOutDone = true;
        this.owner.handler.sendMessage(Message.obtain());
        this.owner.restoreFolderIcon();
    }
}
