/*
 * Shows and hides a single user-guide popup over the launcher, keeping the popup window and its
 * animation view in static fields shared with UserGuideClickListener. show tags the view with the
 * recommend mode and displays it at the top left, offset down by ScreenMetrics.getTopOffset. A
 * click leads to onGuideClicked, which opens the go-to-host dialog and stores the recommend flag.
 * dismiss and the click listener both drop the popup and view, so the next show starts afresh.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.userguide.UserGuideAnimationView;
import com.qihoo360.launcher.plugin.iphone.support.userguide.UserGuideView;

public final class UserGuideManager {
    private static UserGuideView guideView;
    static PopupWindow popup;
    static UserGuideAnimationView animationView;

    public static void show(Launcher launcher) {
        UserGuideTag tag = new UserGuideTag();

        tag.mode = UserGuidePreferences.MODE_RECOMMEND;
        showGuide(launcher, tag);
    }

    private static void showGotoHostDialog(final Launcher launcher) {
        final GotoHostDialogListener onClick = new GotoHostDialogListener(launcher);
        ToastUtils.showDialog(launcher,
                launcher.getString(R.string.plugin_gotohost_dialog_title),
                launcher.getString(R.string.plugin_gotohost_dialog_msg),
                launcher.getString(R.string.plugin_gotohost_dialog_ok), onClick,
                launcher.getString(R.string.plugin_gotohost_dialog_cancel), onClick);
        // The flag is stored as true as soon as the dialog opens, whichever button is chosen
        // later, so shouldRecommend returns false from then on.
        UserGuidePreferences.setRecommend(launcher, UserGuidePreferences.MODE_RECOMMEND,
                true);
    }

    public static boolean isGuideAttached() {
        return guideView != null && guideView.getParent() != null;
    }

    public static boolean isShowing() {
        return animationView != null && popup != null && popup.isShowing();
    }

    public static void dismiss(Launcher launcher) {
        // Does nothing unless the popup is actually showing, so an existing hidden popup keeps its
        // fields.
        if (animationView != null && popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            animationView = null;
        }
    }

    private static void showGuide(Launcher launcher, UserGuideTag tag) {
        // The view is created once and then reused until a click or dismiss clears it.
        if (animationView == null) {
            animationView = new UserGuideAnimationView(launcher);
            animationView.setOnClickListener(new UserGuideClickListener(launcher));
        }
        animationView.setTag(tag);
        // With no parent the view is not on screen, so a popup sized to the view's content is
        // reused or created and shown. A view already on screen is only redrawn to pick up the new
        // tag.
        if (animationView.getParent() == null) {
            if (popup == null) {
                final int width = animationView.getContentWidth();
                final int height = animationView.getContentHeight();
                popup = new PopupWindow(animationView, width, height);
            }
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.showAtLocation(launcher.getRootLayout(), Gravity.LEFT | Gravity.TOP, 0,
                    ScreenMetrics.getTopOffset(launcher));
        } else {
            animationView.invalidate();
        }
    }

    static void onGuideClicked(Launcher launcher, UserGuideTag tag) {
        int mode = tag.mode;
        showGotoHostDialog(launcher);
    }
}
