package unnamed;

import android.os.Message;

/**
 * bottomOutDone is set and the arrow animation stopped before posting, so PhaseHandler sees both
 * closing flags and calls finishClose.
 */
class PhaseThreeCallback implements AnimationEndCallback {
    final FolderAnimator owner;

    PhaseThreeCallback(FolderAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        this.owner.bottomOutDone = true;
        this.owner.arrow.clearAnimation();
        this.owner.handler.sendMessage(Message.obtain());
        this.owner.resetFolderIcon();
    }
}
