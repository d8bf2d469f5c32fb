package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hands the end of a screen-edit animation on to its callback, with the animated view.
 */
class CallbackAnimationListener implements Animation.AnimationListener {
    private final View view;
    private final AnimationCallback callback;

    CallbackAnimationListener(View view, AnimationCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.onAnimationEnd(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
