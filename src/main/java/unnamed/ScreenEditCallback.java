/*
 * Feeds the screen-edit panel's animation into the controller. Each progress value is stored in
 * the controller's top animation state. When the animation ends, the controller tells the
 * workspace it is shown.
 */
package unnamed;

import android.view.View;

class ScreenEditCallback implements AnimationCallback {
    final ScreenEditController controller;

    ScreenEditCallback(ScreenEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationProgress(float value, float start, float end) {
        controller.topAnimState.progress = value;
    }

    @Override
    public void onAnimationEnd(View view) {
        controller.onWorkspaceReady();
    }
}
