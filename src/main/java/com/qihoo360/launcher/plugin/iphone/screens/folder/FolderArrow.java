package com.qihoo360.launcher.plugin.iphone.screens.folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import unnamed.FolderAnimator;

/**
 * The arrow that points from an opening folder at its icon. It rides on one screen slice (host)
 * and slides with it: on the top edge of the bottom slice, or on the bottom edge of the top one.
 */
public class FolderArrow extends View {
    private Bitmap arrow;
    private Bitmap dimmed;
    private final FolderScreenPart host;
    private final boolean onBottom;

    public FolderArrow(Launcher launcher, Bitmap arrow, Bitmap dimmed, FolderScreenPart host,
            boolean onBottom, UserFolder folder) {
        super(launcher);
        this.arrow = arrow;
        this.dimmed = dimmed;
        this.host = host;
        this.onBottom = onBottom;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isOnBottom() {
        return onBottom;
    }

    /**
     * Slides the arrow from fromY to toY (offsets from where it is drawn) over duration ms, with
     * the interpolator the slices use for opening or closing.
     */
    public void animateShift(int fromY, int toY, int duration, boolean opening) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, toY);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        anim.setInterpolator(opening ? FolderAnimator.accelerateInterpolator
                : FolderAnimator.decelerateInterpolator);
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = dimmed != null ? dimmed : arrow;
        if (bitmap != null && !bitmap.isRecycled()) {
            int y = onBottom ? host.getOffsetY() : host.getOffsetY() - bitmap.getHeight();
            canvas.drawBitmap(bitmap, host.getOffsetX(), y, null);
        }
    }

    public void release() {
        arrow = null;
        dimmed = null;
    }
}
