package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class SpringTranslateAnimation extends TranslateAnimation {
    private final float point[];
    private final SpringPath curve;

    public SpringTranslateAnimation(float f,
                                    float f1, float f2, float f3,
                                    float f4, float f5) {
        // Velocity arguments go through a signed square root times 4, then × 200 / 1000 / 2. For
        // example, 25 gives 20, then 2.
        super(f, f1, f2, f3);
        point = new float[2];
        int i = 200;
        float f6;
        float f7;
        if (f4 > 0.0F) {
            f6 = (float) Math.sqrt(f4) * 4F;
        } else {
            f6 = (float) (-1D * Math.sqrt(-f4)) * 4F;
        }
        if (f5 > 0.0F) {
            f7 = (float) Math.sqrt(f5) * 4F;
        } else {
            f7 = (float) (-1D * Math.sqrt(-f5)) * 4F;
        }
        curve = new SpringPath(f, f2, f6 * (float) i
                / 1000F / 2.0F, f7 * (float) i
                / 1000F / 2.0F, f1, f3);
    }

    /**
     * Ignores the base translation and places the view at the spring path position for the
     * interpolated time.
     */
    @Override
    protected void applyTransformation(float dt,
                                       Transformation trans) {
        curve.getPosition(dt, point);
        trans.getMatrix().setTranslate(point[0],
                point[1]);
    }
}
