package unnamed;

import android.os.Message;

/**
 * Sets bottomInDone when the animation ends, then posts an empty message so PhaseHandler
 * re-checks its flags.
 */
class PhaseOneCallback implements AnimationEndCallback {
    final FolderAnimator owner;

    PhaseOneCallback(FolderAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.bottomInDone = true;
        owner.handler.sendMessage(Message.obtain());
    }
}
