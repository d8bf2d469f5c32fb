package com.qihoo360.launcher.plugin.iphone.screens.folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import unnamed.AnimationEndCallback;
import unnamed.DragListener;
import unnamed.DragSource;

/**
 * One slice of the screen snapshot (rows top to top + height) that slides away while a folder
 * opens and back while it closes. When shouldShow is true and the slide has ended, the slice also
 * draws the folder's arrow at getOffsetX, getBaseY. While the folder is open the slices cover the
 * screens and take drags that leave the folder, so nothing drops on the hidden screen below, and a
 * tap on them, outside the folder, closes it.
 */
public abstract class FolderScreenPart extends View implements DragListener, View.OnClickListener {
    /** Whose enabled state, with the storage, decides which slice draws the arrow. */
    protected final View settings;
    protected final UserFolder folder;
    /** Where in the slice the arrow is drawn; the subclass may set it. */
    protected int baseY;
    public boolean animationDone;

    private Bitmap snapshot;
    private Bitmap dimmed;
    private final Rect source;
    private final Rect dest;
    private AnimationEndCallback animationEndListener;

    protected FolderScreenPart(Launcher launcher, UserFolder folder, Bitmap snapshot, Bitmap dimmed,
            int top, int width, int height) {
        super(launcher);
        this.folder = folder;
        this.settings = folder;
        this.snapshot = snapshot;
        this.dimmed = dimmed;
        source = new Rect(0, top, width, top + height);
        dest = new Rect(0, 0, width, height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.topMargin = top;
        setLayoutParams(lp);
        setOnClickListener(this);
        prepare();
    }

    @Override
    public void onClick(View v) {
        Workspace.accessHandleHomescreenClick(folder.getWorkspace(), v, false);
    }

    protected abstract boolean shouldShow();

    protected abstract int getOffsetX();

    protected abstract int getOffsetY();

    protected abstract int getBaseY();

    /**
     * Runs once at the end of construction.
     */
    protected void prepare() {
        setWillNotDraw(false);
    }

    public void setIViewAnimationEndListener(AnimationEndCallback listener) {
        animationEndListener = listener;
    }

    /**
     * The listener set by setIViewAnimationEndListener, before or after this call, hears when
     * animation ends.
     */
    @Override
    public void startAnimation(Animation animation) {
        animation.setAnimationListener(new EndListener());
        super.startAnimation(animation);
    }

    private final class EndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = animationDone && dimmed != null ? dimmed : snapshot;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, source, dest, null);
        }
        Bitmap arrow = folder.getArrowBitmap();
        if (animationDone && shouldShow() && arrow != null && !arrow.isRecycled()) {
            canvas.drawBitmap(arrow, getOffsetX(), getBaseY(), null);
        }
    }

    /**
     * Drops the bitmaps; the slice draws nothing afterwards.
     */
    public void release() {
        snapshot = null;
        dimmed = null;
        animationEndListener = null;
    }

    @Override
    public boolean acceptDrop(DragSource source) {
        return false;
    }

    @Override
    public void onDrop(DragSource source) {
    }

    @Override
    public void onDragEnter(DragSource source) {
    }

    @Override
    public void onDragOver(DragSource source) {
    }

    @Override
    public void onDragExit(DragSource source) {
    }

    @Override
    public void onDropPrepare(DragSource source) {
    }

    @Override
    public void onDragScroll(DragSource source) {
    }

    @Override
    public void onDropTargetChanged(DragSource source, DragListener target) {
    }

    @Override
    public void animateReturn(DragSource source, int x, int y, PointF velocity) {
    }

    @Override
    public boolean isDropEnabled() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onDropTargetAdded(DragListener target) {
    }

    @Override
    public void onDropTargetRemoved(DragListener target) {
    }
}
