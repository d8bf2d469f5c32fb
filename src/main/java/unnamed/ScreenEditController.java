/*
 * Drives the home screen's edit mode. showScreenEdit fades the edit panel in and slides the dock
 * bar out, and hideScreenEdit slides the panel out and fades the dock bar in. Both start a
 * ScreenEditAnimation on the page indicator with newly created top and bottom animation states. In
 * showScreenEdit, the panel's fade callback writes its progress into the top state. Views are
 * looked up in the launcher's root view on each call, and the panel is cached once ensurePanel
 * binds it to the launcher.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.ScreenEditPanelChildView;

public class ScreenEditController {
    /**
     * Shared interpolators; the two null ones are passed as the second interpolator to
     * SlideAnimation and FadeAnimation.
     */
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();

    private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private static final Interpolator nullLinearInterpolator = null;

    private static final Interpolator nullAccelerateInterpolator = null;

    private final Launcher launcher;

    /**
     * Replaced at the start of each show and hide, and handed to ScreenEditAnimation. In
     * showScreenEdit, ScreenEditCallback writes the panel fade's progress into it.
     */
    AnimationState topAnimState;

    AnimationState bottomAnimState;

    /**
     * Set when exitScreenEdit adds a screen because the workspace had only one.
     */
    private boolean workspaceSingle = false;

    /**
     * Filled by ensurePanel and cleared by releasePanel; hidePanel and pausePanel do nothing while
     * it is null.
     */
    private ScreenEditPanelChildView editPanel;

    public ScreenEditController(Launcher launcher) {
        this.launcher = launcher;
    }

    private final Workspace getWorkspace() {
        return launcher.getWorkspace();
    }

    private final ScreenEditPanelChildView getEditPanel() {
        return (ScreenEditPanelChildView) launcher.getRootView().findViewById(
                R.id.screen_edit_menu);
    }

    private final View getDockbar() {
        return launcher.getRootView().findViewById(R.id.home_dockbar);
    }

    private final View getBottomBars() {
        return launcher.getRootView().findViewById(R.id.launcher_bottom_bars);
    }

    private final View getIndicator() {
        return launcher.getRootView().findViewById(R.id.indicator_home);
    }

    /**
     * Binds the launcher to the panel only on the first call after creation or release.
     */
    private final void ensurePanel() {
        if (editPanel == null) {
            editPanel = getEditPanel();
            editPanel.setLauncher(launcher);
        }
    }

    final void releasePanel() {
        if (editPanel != null) {
            editPanel.release();
            editPanel = null;
        }
    }

    private final void onPrepare() {
    }

    final void hidePanel() {
        if (editPanel != null) {
            editPanel.hide();
        }
    }

    private final void pausePanel() {
        if (editPanel != null) {
            editPanel.pause();
        }
    }

    final void onFinish() {
    }

    final void onWorkspaceReady() {
        launcher.getWorkspace().onWorkspaceShown();
    }

    public final void showScreenEdit(final boolean useAnimation) {
        ensurePanel();
        // Looked up again from the same view id that ensurePanel uses.
        final ScreenEditPanelChildView panel = getEditPanel();
        final View dockbar = getDockbar();

        // Initialize anim states
        bottomAnimState = new AnimationState();
        topAnimState = new AnimationState();

        // The panel's fade carries ScreenEditCallback, so its progress feeds topAnimState and its
        // end reaches onWorkspaceReady.
        ScreenEditController.fadeAnimate(panel, 400, decelerateInterpolator, nullLinearInterpolator,
                new ScreenEditCallback(this));

        onPrepare();
        panel.setVisibility(View.VISIBLE);

        ScreenEditController.slideAnimate(dockbar, 400, accelerateDecelerateInterpolator,
                nullAccelerateInterpolator, new FadeOutHideListener(this, dockbar));

        // The bottom bars' top margin is handed to ScreenEditAnimation; the cast requires those
        // bars to have margin layout params.
        final int topMargin = ((ViewGroup.MarginLayoutParams) getBottomBars().getLayoutParams()).topMargin;
        final View indicator = getIndicator();
        final Animation animation = new ScreenEditAnimation(topAnimState, bottomAnimState, panel,
                dockbar, topMargin);
        animation.setDuration(400);
        // All three animations run for 400 ms, so the indicator stays in step with the panel and
        // the dock bar.
        indicator.startAnimation(animation);
    }

    public final void hideScreenEdit(final boolean animate) {
        final ScreenEditPanelChildView panel = getEditPanel();
        final View dockbar = getDockbar();
        topAnimState = new AnimationState();
        bottomAnimState = new AnimationState();

        // pausePanel does nothing if the panel was never cached, since only ensurePanel fills
        // editPanel and this method does not call it.
        pausePanel();

        ScreenEditController.slideAnimate(panel, 400, accelerateInterpolator, nullLinearInterpolator,
                new FadeOutGoneListener(this, panel));

        ScreenEditController.fadeAnimate(dockbar, 400, accelerateDecelerateInterpolator,
                nullAccelerateInterpolator, new FadeEndCallbackListener(this));
        // Made visible at the start of its fade, so the fade can be seen.
        dockbar.setVisibility(View.VISIBLE);

        final int topMargin = ((ViewGroup.MarginLayoutParams) getBottomBars().getLayoutParams()).topMargin;
        final View indicator = getIndicator();
        final Animation animation = new ScreenEditAnimation(topAnimState, bottomAnimState, panel,
                dockbar, topMargin);
        animation.setDuration(400);
        indicator.startAnimation(animation);

    }

    /**
     * preInterpolator is set as the animation's interpolator, while postInterpolator and callback
     * go to SlideAnimation. The listener receives the view and the callback. A null view starts
     * nothing.
     */
    private static final void slideAnimate(View view, int duration,
                                           Interpolator preInterpolator, Interpolator postInterpolator,
                                           AnimationCallback callback) {
        if (view != null) {
            final Animation anim = new SlideAnimation(postInterpolator, callback);
            anim.setDuration(duration);
            anim.setInterpolator(preInterpolator);
            anim.setAnimationListener(new CallbackAnimationListener(view, callback));
            view.startAnimation(anim);
        }
    }

    /**
     * Same structure as slideAnimate, but builds a FadeAnimation.
     */
    private static final void fadeAnimate(View view, int duration,
                                          Interpolator preInterpolator, Interpolator postInterpolator,
                                          AnimationCallback callback) {
        if (view != null) {
            final Animation anim = new FadeAnimation(postInterpolator, callback);
            anim.setDuration(duration);
            anim.setInterpolator(preInterpolator);
            anim.setAnimationListener(new CallbackAnimationListener(view, callback));
            view.startAnimation(anim);
        }
    }

    public void onEditStateChanged(boolean doing) {
    }

    /**
     * Hides the dock bar, puts the workspace in mode 2, marks editing, and clears the global
     * screen-edit flag, in that order. It then passes animId to onScreenSelected.
     */
    public void exitScreenEdit(int animId) {
        getDockbar().setVisibility(View.GONE);
        final Workspace workspace = this
                .getWorkspace();
        workspace.setMode(2);
        // A single-screen workspace gets one more screen, added with index -1, and workspaceSingle
        // records it.
        if (workspace.getChildCount() == 1) {
            workspace.addScreen(-1);
            workspaceSingle = true;
        }
        editing = true;
        LauncherApplication.screenEditActivated = false;

        onScreenSelected(animId);
    }

    private boolean editing;

    private void onScreenSelected(int index) {
    }

}
