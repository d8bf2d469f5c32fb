/*
 * Animation callbacks for the user-guide view: the view is marked paused through
 * UserGuideAnimationView.setPaused while an animation runs, and at the end it is unpaused and a
 * redraw is posted.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.launcher.plugin.iphone.support.userguide.UserGuideAnimationView;

public class UserGuideAnimationListener implements Animation.AnimationListener {
    final UserGuideAnimationView view;

    public UserGuideAnimationListener(UserGuideAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        UserGuideAnimationView.setPaused(view, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        UserGuideAnimationView.setPaused(view, false);
        // postInvalidate may be called off the UI thread, unlike invalidate.
        view.postInvalidate();
    }
}
