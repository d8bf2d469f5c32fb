/*
 * Hosts a system app widget on the launcher screen, adding long-press detection, a delete badge
 * and mode-based touch blocking. Touches pass through onInterceptTouchEvent first, where
 * TouchLongPressDetector may claim the gesture. They then reach onTouchEvent, which also feeds the
 * delete badge controller. Real clicks go to an internal listener set at construction. Listeners
 * passed to setOnClickListener are only stored and read back through the static getClickListener.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.BaseItemInfo;
import unnamed.DeletableView;
import unnamed.DragPreview;
import unnamed.InternalClickListener;
import unnamed.LauncherSettings;
import unnamed.OpaqueChecker;
import unnamed.TouchLongPressDetector;
import unnamed.WindowAttachSource;

public class LauncherAppWidgetHostView extends AppWidgetHostView implements DeletableView,
        OpaqueChecker, WindowAttachSource {

    private final LayoutInflater inflater;
    private final DragPreview deleteImageController;
    private final TouchLongPressDetector touchController;
    private OnClickListener clickListener;
    /**
     * Installed as the real click listener at construction; the overridden setOnClickListener
     * never replaces it.
     */
    private final OnClickListener internalClickListener = new InternalClickListener(this);

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deleteImageController = new DragPreview(context, this, this, (BaseItemInfo) getTag());
        touchController = new TouchLongPressDetector(this, this);
        // Goes through super.setOnClickListener because this class's own override only stores the
        // listener.
        attachClickListener();
    }

    private final void attachClickListener() {
        super.setOnClickListener(internalClickListener);
    }

    @Override
    protected View getErrorView() {
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean touch = false;
        // Once the detector reports a consumed long press, the gesture is intercepted so the
        // hosted widget gets no further events.
        if (touchController.consumeLongPress()) {
            touch = true;
        } else {
            touchController.handleActionEvent(event);
            // Otherwise the event is taken from the child only while the launcher mode is not
            // normal.
            touch = LauncherSettings.isNotNormal(LauncherSettings.getMode());
        }
        return touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both controllers see each touch before the base class handles it.
        touchController.handleMoveEvent(event);
        deleteImageController.onTouch(event);
        return super.onTouchEvent(event);
    }

    public boolean isTouchBlocked() {
        return LauncherSettings.isNotNormal(LauncherSettings.getMode());
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        touchController.cancel();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the delete badge sits on top of the widget content.
        deleteImageController.draw(canvas);
    }

    @Override
    public void showDeleteImage() {
        deleteImageController.start();
    }

    @Override
    public void hideDeleteImage(boolean animated) {
        deleteImageController.stop();
    }

    @Override
    public boolean isShowDeleteImage() {
        return deleteImageController.isActive();
    }

    @Override
    public boolean isClickedDeleteImage() {
        return deleteImageController.consumePressed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public int getCurrentWindowAttachCount() {
        return getWindowAttachCount();
    }

    @Override
    public boolean getLeftTopOpaque(Point containerPos) {
        return false;
    }

    /**
     * Returns the listener last passed to setOnClickListener, or null if none was set.
     */
    public static OnClickListener getClickListener(LauncherAppWidgetHostView hostView) {
        return hostView.clickListener;
    }
}
