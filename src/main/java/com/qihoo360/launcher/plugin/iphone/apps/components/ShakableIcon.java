package com.qihoo360.launcher.plugin.iphone.apps.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import unnamed.DragSource;
import unnamed.FolderListener;

/**
 * An icon that jiggles in edit mode and can be told that an item was dropped on it.
 */
public class ShakableIcon extends IconView {
    /** Half the swing of a shake, in degrees. */
    private static final float SHAKE_DEGREES = 2.0f;
    private static final int SHAKE_DURATION = 120;

    private Animation shake;

    public ShakableIcon(Context context) {
        super(context);
    }

    public ShakableIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShake() {
        if (shake != null && getAnimation() == shake) {
            return;
        }
        shake = new RotateAnimation(-SHAKE_DEGREES, SHAKE_DEGREES, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(SHAKE_DURATION);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        startAnimation(shake);
    }

    public void stopShake() {
        if (shake != null && getAnimation() == shake) {
            clearAnimation();
        }
        shake = null;
    }

    /**
     * An item was dropped on this icon; returns true when the icon took it. A plain icon takes
     * none.
     */
    public boolean onDrop(DragSource source, FolderListener listener) {
        return false;
    }
}
