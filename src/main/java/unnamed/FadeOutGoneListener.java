package unnamed;

import android.view.View;

/**
 * The edit panel sliding out: tracks how far it is still shown, and at the end removes it from
 * the layout and stops its sub panel.
 */
class FadeOutGoneListener implements AnimationCallback {
    final ScreenEditController controller;
    final View view;

    FadeOutGoneListener(ScreenEditController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationProgress(float value, float start, float end) {
        controller.topAnimState.progress = 1.0f - value;
    }

    @Override
    public void onAnimationEnd(View v) {
        view.setVisibility(View.GONE);
        controller.hidePanel();
    }
}
