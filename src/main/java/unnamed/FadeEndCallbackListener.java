package unnamed;

import android.view.View;

/**
 * The dockbar fading back in when the edit panel hides: tracks how far it is still hidden, and
 * releases the edit panel at the end, so the next show builds its icons anew.
 */
class FadeEndCallbackListener implements AnimationCallback {
    final ScreenEditController controller;

    FadeEndCallbackListener(ScreenEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationProgress(float value, float start, float end) {
        controller.bottomAnimState.progress = 1.0f - value;
    }

    @Override
    public void onAnimationEnd(View view) {
        controller.releasePanel();
    }
}
