package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the page indicator between its place above the dockbar and its place above the taller
 * edit panel, following how far the panel is shown (top) and the dockbar is hidden (bottom).
 */
class ScreenEditAnimation extends Animation {
    private final AnimationState top;
    private final AnimationState bottom;
    private final View panel;
    private final View dockbar;
    private final int topMargin;

    ScreenEditAnimation(AnimationState top, AnimationState bottom, View panel, View dockbar,
            int topMargin) {
        this.top = top;
        this.bottom = bottom;
        this.panel = panel;
        this.dockbar = dockbar;
        this.topMargin = topMargin;
        setFillAfter(true);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The bottom bars already leave topMargin free above the dockbar.
        int rise = Math.max(0, panel.getHeight() - dockbar.getHeight() - topMargin);
        float shown = Math.max(top.progress, bottom.progress);
        t.getMatrix().setTranslate(0.0f, -rise * shown);
    }
}
