/*
 * Adds a bulge to a normal translation. On top of the straight path, an extra offset v*t*(1 - t)
 * is applied, which is zero at the start and end and largest halfway. v keeps the sign of the
 * given velocity but scales with its square root times 4.
 */
package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class ParabolicTranslateAnimation extends
        TranslateAnimation {
    private final float velocityX;
    private final float velocityY;
    private final float accelerationX;
    private final float accelerationY;

    public ParabolicTranslateAnimation(float fromXDelta,
                                       float toXDelta, float fromYDelta, float toYDelta,
                                       float rawVelocityX, float rawVelocityY) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // For raw 100 the result is 40, for raw -100 it is -40, and zero gives zero.
        if (rawVelocityX > 0.0F) {
            velocityX = (float) Math.sqrt(rawVelocityX) * 4F;
        } else {
            velocityX = (float) (-1D * Math
                    .sqrt(-rawVelocityX)) * 4F;
        }

        if (rawVelocityY > 0.0F) {
            velocityY = (float) Math.sqrt(rawVelocityY) * 4F;
        } else {
            velocityY = (float) (-1D * Math
                    .sqrt(-rawVelocityY)) * 4F;
        }

        // An acceleration of -2v makes v*t + a*t*t/2 equal v*t*(1 - t); with v = 40 the offset at
        // t = 0.5 is 10.
        accelerationX = velocityX * -2F;
        accelerationY = velocityY * -2F;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float dx = (velocityX * interpolatedTime) + (interpolatedTime
                * interpolatedTime * accelerationX / 2.0F);
        float dy = (velocityY * interpolatedTime) + (interpolatedTime
                * interpolatedTime * accelerationY / 2.0F);
        // preTranslate adds the bulge before the translation already set by super.
        t.getMatrix().preTranslate(dx, dy);
    }
}
