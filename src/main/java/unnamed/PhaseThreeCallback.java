package unnamed;

import android.os.Message;

/**
 * finishing is set and the arrow animation stopped before posting, so PhaseHandler sees both arrow
 * flags and calls finishClose.
 */
class PhaseThreeCallback implements AnimationEndCallback {
    final FolderAnimator owner;

    PhaseThreeCallback(FolderAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        this.owner.finishing = true;
        this.owner.arrow.clearAnimation();
        this.owner.handler.sendMessage(Message.obtain());
        this.owner.resetFolderIcon();
    }
}
