package unnamed;

import android.view.View;

class ScreenEditCallback implements AnimationCallback {
    final ScreenEditController controller;

    ScreenEditCallback(ScreenEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationProgress(float value, float start, float end) {
        // Stores the end value, not the current value, on every progress tick.
        controller.topAnimState.progress = end;
    }

    @Override
    public void onAnimationEnd(View view) {
        // The panel is hidden once its fade ends.
        controller.hidePanel();
    }
}
