/*
 * Base view for launcher widgets hosted in workspace cells, the dock or user folders, built on a
 * LinearLayout. init binds the widget's info record and creates the touch long-press detector and
 * the delete-image overlay. The touch, draw and delete-image methods all use these two helpers, so
 * init must run before the view receives touches or draws. Clicks go through a proxy installed at
 * construction, while setOnClickListener only records the listener, which the static
 * getClickListener exposes. Screen transitions schedule delayed messages on a per-view handler,
 * and subclasses supply the label and lifecycle callbacks.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

import unnamed.LauncherWidgetInfo;
import unnamed.StringUtils;
import unnamed.BaseItemInfo;
import unnamed.LauncherSettings;
import unnamed.DeletableView;
import unnamed.WidgetClickListener;
import unnamed.WidgetRefreshHandler;
import unnamed.DragPreview;
import unnamed.OpaqueChecker;
import unnamed.TouchLongPressDetector;
import unnamed.WindowAttachSource;
import unnamed.ToastUtils;

public abstract class WidgetView extends LinearLayout
        implements DeletableView, OpaqueChecker, WindowAttachSource {

    /**
     * Child size seen in the last drawChild call; drawChild compares each new child width against
     * lastWidth to detect a large growth.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    /**
     * Fixed at construction; only the three-argument constructor can set it to true.
     */
    private final boolean scrollable;

    private LauncherWidgetInfo info;

    protected long widgetId;

    private TouchLongPressDetector touchHelper;
    protected DragPreview deleteImageHelper;

    private OnClickListener clickListener;
    /**
     * Built with this view and installed as the real click listener by every constructor.
     */
    protected OnClickListener clickProxy = new WidgetClickListener(this);

    /**
     * Carries the delayed messages 1 and 2 queued by screenOut and screenIn; getTimerHandler
     * exposes it statically.
     */
    private final Handler timerHandler = new WidgetRefreshHandler(this);

    public Activity activity;

    public static OnClickListener getClickListener(WidgetView view) {
        return view.clickListener;
    }

    public static Handler getTimerHandler(WidgetView view) {
        return view.timerHandler;
    }

    public WidgetView(Activity context) {
        super(context);
        this.activity = context;
        scrollable = false;
        initClickListener();
    }

    public WidgetView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        scrollable = false;
        initClickListener();
    }

    public WidgetView(Activity context, AttributeSet attrs, boolean scrollable) {
        super(context, attrs);
        this.activity = context;
        this.scrollable = scrollable;
        initClickListener();
    }

    public void setMaxWidth(int maxWidth) {
        // Intentionally empty; subclasses may override
    }

    /**
     * Calls the superclass setter directly because this class overrides setOnClickListener to only
     * store the listener, so the proxy is the one listener LinearLayout itself holds.
     */
    private final void initClickListener() {
        super.setOnClickListener(clickProxy);
    }

    public boolean scrollable() {
        return scrollable;
    }

    public String getDisplayName() {
        // Label from the subclass, passed through StringUtils.normalize.
        return StringUtils.normalize(getLabel());
    }

    public boolean applyTheme(String theme) {
        return false;
    }

    public void setListViewOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * When the subclass opts in, any pending message 1 or 2 is dropped and message 1 is queued
     * 60000 ms ahead, so only the latest screen transition stays pending; for example, screenIn
     * followed by screenOut leaves just message 1.
     */
    public void screenOut() {
        if (needsScreenOutDelay()) {
            timerHandler.removeMessages(1);
            timerHandler.removeMessages(2);
            timerHandler.sendEmptyMessageDelayed(1, 60000L);
        }
    }

    /**
     * Same scheme as screenOut with message 2 and a 200 ms delay; both methods do nothing while
     * the matching needs-delay hook returns false, which is the default.
     */
    public void screenIn() {
        if (needsScreenInDelay()) {
            timerHandler.removeMessages(1);
            timerHandler.removeMessages(2);
            timerHandler.sendEmptyMessageDelayed(2, 200L);
        }
    }

    public boolean needsScreenOutDelay() {
        return false;
    }

    public boolean needsScreenInDelay() {
        return false;
    }

    public void onScreenOutDelayed() {
    }

    public void onScreenInDelayed() {
    }

    public void handleClickMainVew(View v) {
    }

    public boolean isIconChanged() {
        return false;
    }

    public abstract String getLabel();

    public abstract void onAdded(boolean init);

    public abstract void onRemoved(boolean init);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onScreenOn();

    public abstract void onScreenOff();

    public abstract void onCloseSystemDialogs();

    public abstract void onDestroy();

    public boolean shouldForceAllOnConfiguartionChanged() {
        return false;
    }

    public void onSkinRefreshed(String newSkin) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Starts the intent from the host activity with request code 16; if no activity matches or
     * permission is denied, a short activity_not_found toast is shown instead of the exception
     * propagating.
     */
    protected void startWidgetActivity(Intent intent) {
        try {
            activity.startActivityForResult(intent, 16);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, R.string.activity_not_found, 0);
        } catch (SecurityException e) {
            ToastUtils.showToast(activity, R.string.activity_not_found, 0);
        }
    }

    /**
     * Can be called more than once: info and widgetId are replaced on each call, but the helpers
     * are created only on the first, and the delete overlay keeps the tag the view had at that
     * time.
     */
    public void init(LauncherWidgetInfo widgetInfo) {
        info = widgetInfo;
        widgetId = info.getModel().getId();

        if (deleteImageHelper == null) {
            deleteImageHelper = new DragPreview(mContext, this, this, (BaseItemInfo)getTag());
        }

        if (touchHelper == null) {
            touchHelper = new TouchLongPressDetector(this, this);
        }
    }

    public long getWidgetId() {
        return widgetId;
    }

    public LauncherWidgetInfo getInfo() {
        return info;
    }

    public int getSpanX() {
        return 1;
    }

    public int getSpanY() {
        return 1;
    }

    /**
     * Packs the id under the widget_view_id extra, so id 42 gives an intent whose extras hold
     * widget_view_id=42.
     */
    public static Intent getActivityResultIntent(long widgetId) {
        final Intent data = new Intent();
        final Bundle extras = new Bundle();
        extras.putLong("widget_view_id", widgetId);
        data.putExtras(extras);
        return data;
    }

    /**
     * Widgets that support changing the skin override this.
     */
    public Intent getChangeSkinIntent() {
        return null;
    }

    /**
     * While the detector reports a consumed long press, the event is intercepted before it reaches
     * the detector. Otherwise the event is recorded, and children are cut off only in edit mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHelper.consumeLongPress()) {
            return true;
        }
        touchHelper.handleActionEvent(ev);
        return isInterceptMode();
    }

    protected boolean isInterceptMode() {
        return isContainerInEditMode();
    }

    /**
     * Workspace (container -100) and dock items follow the global launcher mode. Any other
     * container is treated as the currently open user folder, and a missing folder or a
     * non-Launcher host counts as not editing.
     */
    public boolean isContainerInEditMode() {
        if (info.container == -100L
                || info.container == WorkspaceDockbar.CONTAINER_DOCK) {
            return LauncherSettings.isNotNormal(LauncherSettings.getMode());
        }

        if (activity instanceof Launcher) {
            final Launcher launcher = (Launcher) activity;
            final UserFolder user = launcher.folderManager.getOpenFolder();
            return user == null ? false : user.isInEditMode();
        }

        return false;
    }

    /**
     * Mirrors isContainerInEditMode but returns the raw mode, falling back to 0 when no folder is
     * open or the host is not a Launcher.
     */
    public int getContainerMode() {
        if (info.container == -100L
                || info.container == WorkspaceDockbar.CONTAINER_DOCK) {
            return LauncherSettings.getMode();
        }

        if (activity instanceof Launcher) {
            final Launcher launcher = (Launcher) activity;
            final UserFolder user = launcher.folderManager.getOpenFolder();
            return user == null ? 0 : user.getMode();
        }

        return 0;
    }

    /**
     * Also cancels the touch detector so its state follows the framework's cancellation.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        touchHelper.cancel();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The click proxy stays installed on the view; it forwards to this listener
        this.clickListener = listener;
    }

    @Override
    public int getCurrentWindowAttachCount() {
        return getWindowAttachCount();
    }

    /**
     * Each event reaches the move detector and the delete overlay before the superclass handles
     * it, whatever the superclass then returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchHelper.handleMoveEvent(ev);
        handleTouchForDelete(ev);
        return super.onTouchEvent(ev);
    }

    protected void handleTouchForDelete(MotionEvent event) {
        deleteImageHelper.onTouch(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Every child invalidation also flags a CellLayout parent through setDrawingCacheInvalid
     * before normal propagation; other parents are left alone.
     */
    @Override
    public ViewParent invalidateChildInParent(int[] location, final Rect dirty) {
        final ViewParent parent = getParent();
        if (parent != null && parent instanceof CellLayout) {
            final CellLayout cellLayout = (CellLayout) parent;
            cellLayout.setDrawingCacheInvalid();
        }

        return super.invalidateChildInParent(location, dirty);
    }

    /**
     * The overlay is drawn after the children so it appears on top of them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        deleteImageHelper.draw(canvas);
    }

    /**
     * When a child grows more than 100 px wider than at the previous draw, the overlay position is
     * reset and recomputed without force. Starting from 0, a 150 px child triggers it; a later 180
     * px child does not, since 150 + 100 is not below 180.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int width = child.getWidth();
        if (lastWidth + 100 < width) {
            deleteImageHelper.resetPosition();
            calucateDeletePosition(false);
        }

        lastWidth = width;
        lastHeight = child.getHeight();

        return super.drawChild(canvas, child, drawingTime);
    }

    public boolean acceptByFolder() {
        return false;
    }

    public boolean acceptByDockbar() {
        return false;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    @Override
    public boolean isClickedDeleteImage() {
        return deleteImageHelper.consumePressed();
    }

    @Override
    public void showDeleteImage() {
        deleteImageHelper.start();
    }

    /**
     * The overlay is always stopped; its position is reset only when animate is true.
     */
    @Override
    public void hideDeleteImage(boolean animate) {
        deleteImageHelper.stop();

        if (animate) {
            deleteImageHelper.resetPosition();
        }
    }

    public void calucateDeletePosition(boolean force) {
        deleteImageHelper.updatePreview(force);
    }

    @Override
    public boolean isShowDeleteImage() {
        return deleteImageHelper.isActive();
    }

    /**
     * info is checked because init may not have run; only single-cell widgets reset the overlay
     * position on detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (info != null && info.isSingleCell()) {
            deleteImageHelper.resetPosition();
        }
    }

    @Override
    public boolean getLeftTopOpaque(Point p) {
        return false;
    }

}
