/*
 * Passes each frame's time through the optional interpolator, then uses the result both as the
 * view's alpha and as the progress reported to the callback, always with the range 0 to 1.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * Fades a view in, reporting each frame's alpha to the callback.
 */
class FadeAnimation extends Animation {
    private final Interpolator interpolator;
    private final AnimationCallback callback;

    FadeAnimation(Interpolator interpolator, AnimationCallback callback) {
        this.interpolator = interpolator;
        this.callback = callback;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With no interpolator the value is the time Animation hands in, so halfway through the
        // alpha is that time's value.
        float value = interpolator == null ? interpolatedTime : interpolator.getInterpolation(interpolatedTime);
        t.setAlpha(value);
        callback.onAnimationProgress(value, 0.0f, 1.0f);
    }
}
