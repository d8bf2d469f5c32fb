/*
 * Animation that moves its view straight down, from no offset to one full view height, and reports
 * each frame's interpolated fraction to the callback.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * Slides a view down by its own height, out of sight, reporting each frame to the callback.
 */
class SlideAnimation extends Animation {
    private final Interpolator interpolator;
    private final AnimationCallback callback;
    /**
     * The view's own height, set in initialize; it stays 0 until the framework calls initialize.
     */
    private int height;

    SlideAnimation(Interpolator interpolator, AnimationCallback callback) {
        this.interpolator = interpolator;
        this.callback = callback;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With no interpolator of its own the time passes through linearly; otherwise this
        // interpolator is applied to the time the Animation already interpolated.
        float value = interpolator == null ? interpolatedTime : interpolator.getInterpolation(interpolatedTime);
        // The fraction scales the stored height: a 200 px view at 0.5 sits 100 px lower.
        t.getMatrix().setTranslate(0.0f, value * height);
        callback.onAnimationProgress(value, 0.0f, 1.0f);
    }
}
