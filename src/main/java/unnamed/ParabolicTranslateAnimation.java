package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class ParabolicTranslateAnimation extends
        TranslateAnimation {
    private final float velocityX;
    private final float velocityY;
    private final float accelerationX;
    private final float accelerationY;

    public ParabolicTranslateAnimation(float f,
                                       float f1, float f2, float f3,
                                       float f4, float f5) {
        super(f, f1, f2, f3);
        // Signed square root times 4 keeps the direction. For example, -16 gives -16.
        if (f4 > 0.0F) {
            velocityX = (float) Math.sqrt(f4) * 4F;
        } else {
            velocityX = (float) (-1D * Math
                    .sqrt(-f4)) * 4F;
        }

        if (f5 > 0.0F) {
            velocityY = (float) Math.sqrt(f5) * 4F;
        } else {
            velocityY = (float) (-1D * Math
                    .sqrt(-f5)) * 4F;
        }

        // An acceleration of -2v makes the offset v·t − v·t². It peaks at t = 0.5 and returns to
        // zero at t = 1.
        accelerationX = velocityX * -2F;
        accelerationY = velocityY * -2F;
    }

    @Override
    protected void applyTransformation(float dt,
                                       Transformation trans) {
        // The arc is added on top of the normal linear translation.
        super.applyTransformation(dt, trans);
        float dx = (velocityX * dt) + (dt
                * dt * accelerationX / 2.0F);
        float dy = (velocityY * dt) + (dt
                * dt * accelerationY / 2.0F);
        trans.getMatrix().preTranslate(dx, dy);
    }
}
