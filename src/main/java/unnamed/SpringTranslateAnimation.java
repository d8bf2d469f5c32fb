/*
 * Moves a view along a SpringPath from the start delta to the end delta, starting with a velocity
 * derived from the fling. applyTransformation sets the matrix from the path alone, so the parent's
 * linear translation is replaced, not added to.
 */
package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class SpringTranslateAnimation extends TranslateAnimation {
    private final float point[];
    private final SpringPath curve;

    public SpringTranslateAnimation(float fromXDelta,
                                    float toXDelta, float fromYDelta, float toYDelta,
                                    float rawVelocityX, float rawVelocityY) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        point = new float[2];
        int durationMs = 200;
        float velocityX;
        float velocityY;
        // Uses the same scaling as ParabolicTranslateAnimation, a signed square root times 4: raw
        // 100 gives 40 and raw -100 gives -40.
        if (rawVelocityX > 0.0F) {
            velocityX = (float) Math.sqrt(rawVelocityX) * 4F;
        } else {
            velocityX = (float) (-1D * Math.sqrt(-rawVelocityX)) * 4F;
        }
        if (rawVelocityY > 0.0F) {
            velocityY = (float) Math.sqrt(rawVelocityY) * 4F;
        } else {
            velocityY = (float) (-1D * Math.sqrt(-rawVelocityY)) * 4F;
        }
        // The velocity is scaled by 200 / 1000 / 2 = 0.1, so 40 becomes 4 before it is handed to
        // the path.
        curve = new SpringPath(fromXDelta, fromYDelta, velocityX * (float) durationMs
                / 1000F / 2.0F, velocityY * (float) durationMs
                / 1000F / 2.0F, toXDelta, toYDelta);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        curve.getPosition(interpolatedTime, point);
        // point is reused on every frame, so applying a frame allocates nothing.
        t.getMatrix().setTranslate(point[0],
                point[1]);
    }
}
