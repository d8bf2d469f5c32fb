package unnamed;

import android.view.View;

/**
 * The dockbar sliding out when the edit panel shows: tracks how far it is hidden, and makes it
 * invisible at the end.
 */
class FadeOutHideListener implements AnimationCallback {
    final ScreenEditController controller;
    final View view;

    FadeOutHideListener(ScreenEditController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationProgress(float value, float start, float end) {
        controller.bottomAnimState.progress = value;
    }

    @Override
    public void onAnimationEnd(View v) {
        view.setVisibility(View.INVISIBLE);
    }
}
