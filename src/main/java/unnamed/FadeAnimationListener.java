/*
 * Closes out one preview animation: when it ends, the controller stops tracking both the animation
 * and its finish action, and then the action runs.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * At the end of a preview animation, stops tracking it and runs its finish action.
 */
class FadeAnimationListener implements Animation.AnimationListener {
    final ScreenPreviewController controller;
    final Animation animation;
    final Runnable finish;

    FadeAnimationListener(ScreenPreviewController controller, Animation animation, Runnable finish) {
        this.controller = controller;
        this.animation = animation;
        this.finish = finish;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        // Both are untracked before finish runs, so the controller no longer holds either while
        // the action executes.
        controller.untrackAnimation(animation);
        controller.untrackAction(finish);
        finish.run();
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
