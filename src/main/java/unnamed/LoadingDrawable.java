/*
 * Spins a loading icon by stepping its drawable level. start() marks the drawable running and
 * calls run() once. run() then reschedules itself through scheduleSelf every 50 ms until stop()
 * unschedules it. draw() paints the icon in a fixed 48 dp square from the constructor, whatever
 * bounds this drawable has been given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * A basic spinner animation.
 */
class LoadingDrawable extends Drawable implements Animatable, Runnable {
    private final Drawable loadingIcon;
    private boolean animating = false;
    private final Rect iconBounds = new Rect();
    /**
     * Reused on every draw so that no new Rect is created per frame.
     */
    private final Rect savedBounds = new Rect();

    public LoadingDrawable(Context context) {
        loadingIcon = context.getResources().getDrawable(R.drawable.quick_access_loading_rotate);
        iconBounds.set(0, 0, DensityUtil.dipToPx(context, 48.0F), DensityUtil.dipToPx(context, 48.0F));
    }

    public void start() {
        // Only the first start while stopped begins the step cycle; later calls while running
        // change nothing.
        if (!animating) {
            animating = true;
            run();
        }
    }

    public void stop() {
        if (animating) {
            animating = false;
            unscheduleSelf(this);
        }
    }

    public boolean isRunning() {
        return animating;
    }

    @Override
    public void draw(Canvas canvas) {
        // The icon's own bounds are saved, swapped for the 48 dp square and restored after
        // drawing, so the icon's bounds are unchanged when draw returns.
        savedBounds.set(loadingIcon.getBounds());
        loadingIcon.setBounds(iconBounds);
        loadingIcon.draw(canvas);
        loadingIcon.setBounds(savedBounds);
    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void run() {
        // Each 50 ms step adds 500 to the level, so a full cycle is 20 steps, or one second; from
        // 9500 the sum reaches 10000 and the level wraps to 0.
        int val = loadingIcon.getLevel() + 500;
        if (val >= 10000) {
            val = 0;
        }
        loadingIcon.setLevel(val);
        invalidateSelf();
        // Nothing here checks the running flag; the chain ends only when stop() removes the
        // scheduled callback.
        scheduleSelf(this, SystemClock.uptimeMillis() + 50);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
