/*
 * Handles a tap on the guide view: it reads the UserGuideTag stored on UserGuideManager's shared
 * view and passes it to the manager. It then dismisses and clears the popup and the view, so the
 * next show rebuilds both.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;

final class UserGuideClickListener implements View.OnClickListener {
    final Launcher launcher;

    UserGuideClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        UserGuideTag tag = (UserGuideTag) UserGuideManager.animationView.getTag();
        UserGuideManager.onGuideClicked(launcher, tag);
        if (UserGuideManager.popup != null) {
            UserGuideManager.popup.dismiss();
            UserGuideManager.popup = null;
        }
        UserGuideManager.animationView = null;
    }
}
