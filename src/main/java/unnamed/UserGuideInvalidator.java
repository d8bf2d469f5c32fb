/*
 * Runnable that calls invalidate on a user-guide view, so it must run on that view's UI thread.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.support.userguide.UserGuideAnimationView;

public class UserGuideInvalidator implements Runnable {
    final UserGuideAnimationView view;

    public UserGuideInvalidator(UserGuideAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
