/*
 * When the top part's animation ends, marks topInDone on the animator and sends an empty Message
 * to the animator's handler.
 */
package unnamed;

import android.os.Message;

class FolderOpenEndListener implements AnimationEndCallback {
    final FolderAnimator folderAnimator;

    FolderOpenEndListener(FolderAnimator folderAnimator) {
        this.folderAnimator = folderAnimator;
    }

    @Override
    public void onAnimationEnd() {
        this.folderAnimator.topInDone = true;
        this.folderAnimator.handler.sendMessage(Message.obtain());
    }
}
