/*
 * Finishes a folder's removal once its shrink animation ends. It holds every argument that
 * IconDropAnimator.placeItem needs. When the animation ends it posts a DropAnimationRunnable onto
 * the workspace, so placeItem runs in a later pass of the UI thread.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class DropAnimationListener implements Animation.AnimationListener {
    final IconDropAnimator owner;
    final View view;
    final FolderInfo item;
    /**
     * Handed to placeItem as its saveToDb argument.
     */
    final boolean animate;
    final boolean keepOnScreen;
    final WorkspaceItemPlacer placer;

    DropAnimationListener(IconDropAnimator owner, View view, FolderInfo item, boolean animate, boolean keepOnScreen, WorkspaceItemPlacer placer) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.animate = animate;
        this.keepOnScreen = keepOnScreen;
        this.placer = placer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting delays placeItem until this animation callback has returned, so the view leaves
        // its parent outside the callback.
        owner.workspace.post(new DropAnimationRunnable(this));
    }
}
