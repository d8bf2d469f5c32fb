/*
 * Lays home-screen pages side by side in one row and moves between them by scrolling the whole
 * view horizontally, one page width per screen. snapToScreen starts a Scroller run and records the
 * target in mNextScreen; computeScroll advances it each frame and, when it ends, commits the
 * target to mCurrentScreen and calls onScreenChanged. onInterceptTouchEvent decides between
 * horizontal paging and a vertical swipe. onTouchEvent then drags the pages and snaps by fling
 * speed or to the nearest page. Subclasses supply screen management, swipe handling, looping and
 * modes through the abstract methods, and the edit-mode zoom runs as a FrameAnimator whose state
 * is read through progress.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;
import com.qihoo360.launcher.plugin.iphone.ui.components.ScreenIndicator;

import unnamed.DisplayInfo;
import unnamed.DragController;
import unnamed.FrameAnimator;
import unnamed.ScreenMetrics;
import unnamed.WorkspaceScrollListener2;

/**
 * Pages of the home screen side by side: one child per screen, scrolled and snapped with a
 * Scroller, with the current and default screen, the edit mode number, touch paging, swipes and
 * the zoom progress of the edit modes.
 */
public abstract class AbstractWorkspace extends ViewGroup {
    /**
     * Value of mNextScreen when no snap is pending.
     */
    private static final int INVALID_SCREEN = -1;
    /**
     * Release speed in pixels per second, as computed in onTouchEvent, above which the page turns
     * whatever the scroll position.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_SWIPING = 2;

    protected Launcher mLauncher;
    protected DragController mDragController;
    protected ScreenIndicator mIndicator;
    /**
     * Page shown when no scroll runs; setCurrentScreen and computeScroll keep it within 0 to
     * childCount - 1.
     */
    protected int mCurrentScreen;
    protected int mDefaultScreen;
    /** Edit mode number, see Workspace.getModeFor; 0 is normal browsing. */
    protected int mMode;
    /**
     * Fallback page width while the view has no width yet; onMeasure replaces it with the measured
     * width.
     */
    protected int mScreenWidth;
    protected int mStatusBarHeight;
    protected View.OnLongClickListener mLongClickListener;
    /** Zoom animation of the edit modes, drawn frame by frame from dispatchDraw. */
    protected FrameAnimator mScreenAnimation;

    /** Zoom progress of the edit modes: 0 normal, 1 fully zoomed out. */
    public float progress;
    /**
     * Progress at which the zoom began, read and written through the static accessors below.
     */
    private float startProgress;
    /**
     * True when the zoom runs back toward 0; set by animateZoom.
     */
    private boolean reversed;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    /**
     * Target of a running snap, or INVALID_SCREEN; getDropScreen prefers it over mCurrentScreen.
     */
    private int mNextScreen = INVALID_SCREEN;
    /**
     * REST, SCROLLING for horizontal paging or SWIPING for a vertical gesture; endTouch and every
     * ACTION_UP or ACTION_CANCEL reset it.
     */
    private int mTouchState = TOUCH_STATE_REST;
    private float mDownX;
    private float mDownY;
    private float mLastMotionX;
    /**
     * Cleared by the first measure, which is the one that scrolls to the current screen.
     */
    private boolean mFirstLayout = true;
    private UserFolder mOpenFolder;

    public AbstractWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mScreenWidth = DisplayInfo.getScreenWidth(context);
        mStatusBarHeight = ScreenMetrics.getStatusBarHeight(context);
        setHapticFeedbackEnabled(false);
    }

    // ---- the reversed/start progress of the zoom animation, for WorkspaceScrollListener2

    public static boolean isReversed(AbstractWorkspace workspace) {
        return workspace.reversed;
    }

    public static float getStartProgress(AbstractWorkspace workspace) {
        return workspace.startProgress;
    }

    public static void setStartProgress(AbstractWorkspace workspace, float value) {
        workspace.startProgress = value;
    }

    public static void setCancelledProgress(AbstractWorkspace workspace, float value) {
        // Start and live progress get the same value.
        workspace.startProgress = value;
        workspace.progress = value;
    }

    public abstract int getFunctionalScreenCount();

    public abstract void updateFunctionalScreens();

    public abstract void addScreenAtEnd();

    public abstract void removeScreen(int whichScreen);

    public abstract void limitScreens();

    protected abstract boolean canHandleSwipeDown();

    protected abstract void onSwipeDown();

    protected abstract boolean canHandleSwipeUp();

    protected abstract void onSwipeUp();

    public abstract boolean isDropDisabled();

    public abstract boolean canLoopScroll();

    public abstract boolean shouldRemoveEmptyScreens();

    public abstract boolean isZoomed();

    public abstract void setMode(int mode);

    public abstract void onSettingsChanged();

    protected abstract void onScreenCountChanged(int count, int index);

    protected abstract boolean allowsScrolling();

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    /**
     * Takes the launcher's page indicator and its click listeners; setLauncher must have run.
     */
    public void registerWithLauncher() {
        mIndicator = mLauncher.getIndicatorView();
        setOnLongClickListener(mLauncher.screenLongClickListener);
        // Each existing screen gets the launcher's click listener, and setOnLongClickListener
        // above hands the long-click listener to each screen too.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).setOnClickListener(mLauncher.screenClickListener);
        }
    }

    /**
     * The listener goes to every screen and to the items added later.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

    public int getScreenCount() {
        return getChildCount();
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Edit mode, as opposed to normal browsing.
     */
    @Override
    public boolean isInEditMode() {
        return mMode != 0;
    }

    public boolean isFunctionalScreenShowing() {
        final View child = getChildAt(mCurrentScreen);
        return child instanceof CellLayout && ((CellLayout) child).isFunctional();
    }

    /**
     * Empties the functional screens before they are removed.
     */
    public void clearFunctionalScreens() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child instanceof CellLayout && ((CellLayout) child).isFunctional()) {
                ((CellLayout) child).removeAllViews();
            }
        }
    }

    /**
     * Adds regular screens at the end, or removes empty ones from the end, until count regular
     * screens remain; screens holding items are kept.
     */
    public void setScreenCount(int count) {
        // Grows first: screens are added at the end until enough regular ones exist.
        while (getChildCount() - getFunctionalScreenCount() < count) {
            addScreenAtEnd();
        }
        // Removal walks down from the last screen, stops above index getFunctionalScreenCount(),
        // and skips screens holding items, so more than count may remain. For example, with 1
        // functional screen, 5 children and count 2, empty screens 4 and 3 are removed, leaving 3
        // children.
        for (int i = getChildCount() - 1; i > getFunctionalScreenCount()
                && getChildCount() - getFunctionalScreenCount() > count; i--) {
            if (((ViewGroup) getChildAt(i)).getChildCount() == 0) {
                removeScreen(i);
            }
        }
    }

    /**
     * Shows a screen at once, without scrolling.
     */
    public void setCurrentScreen(int currentScreen) {
        // Stops a running snap, and clearing mNextScreen keeps its end in computeScroll from
        // overriding the new screen.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mNextScreen = INVALID_SCREEN;
        // Clamped, so 7 with 5 screens gives 4; with no children it gives max(0, -1) = 0.
        mCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        scrollTo(mCurrentScreen * getPageWidth(), 0);
        Launcher.setScreen(mCurrentScreen);
        if (mIndicator != null) {
            mIndicator.setSelectedIndex(mCurrentScreen);
        }
        invalidate();
    }

    /**
     * Keeps the current screen valid after screens were added or removed outside addScreen and
     * removeScreen.
     */
    public void updateScreenState() {
        // After removals the index may point past the end, so it moves to the last screen.
        if (mCurrentScreen >= getChildCount()) {
            mCurrentScreen = Math.max(0, getChildCount() - 1);
        }
        // Jumps only when nothing scrolls, so a running snap finishes on its own.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentScreen * getPageWidth(), 0);
        }
        onScreenCountChanged(getChildCount(), mCurrentScreen);
        requestLayout();
        invalidate();
    }

    public void refreshScreens() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child instanceof CellLayout) {
                ((CellLayout) child).setDrawingCacheInvalid();
            }
            child.requestLayout();
        }
        invalidate();
    }

    /**
     * Brings the workspace back to its resting state after an edit mode: no zoom and the current
     * screen in place.
     */
    public void restoreState() {
        if (mScreenAnimation != null) {
            mScreenAnimation.cancel();
            mScreenAnimation = null;
        }
        // Resetting progress brings getBottomPartAlpha back to 1 and makes isScaledState false.
        progress = 0f;
        startProgress = 0f;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).clearAnimation();
        }
        // Reapplying the same screen aborts any scroll and realigns the scroll position and the
        // indicator.
        setCurrentScreen(mCurrentScreen);
    }

    /**
     * Starts the zoom animation towards 1 (zoomIn) or back to 0; dispatchDraw runs its frames.
     */
    public void animateZoom(boolean zoomIn, int duration) {
        if (mScreenAnimation != null) {
            mScreenAnimation.cancel();
        }
        reversed = !zoomIn;
        mScreenAnimation = new FrameAnimator(false, duration, new WorkspaceScrollListener2(this),
                DisplayInfo.getDisplay(getContext()).getRefreshRate());
        mScreenAnimation.start(false);
        invalidate();
    }

    /**
     * Called on each frame of the zoom animation.
     */
    protected void onScreenAnimationFrame() {
        // The root view is invalidated, not only this view, so everything in the window redraws on
        // each frame.
        getRootView().invalidate();
    }

    /** Alpha of the dock and indicator below the pages: they fade out as the pages zoom out. */
    public float getBottomPartAlpha() {
        // Progress is clamped to 0..1 first, so 0.25 gives 0.75 and 1.4 gives 0.
        return 1f - Math.max(0f, Math.min(1f, progress));
    }

    public boolean isScaledState() {
        return progress > 0f;
    }

    /**
     * True while the pages scroll or rest off a screen boundary.
     */
    public boolean isScrolling() {
        return !mScroller.isFinished() || mTouchState == TOUCH_STATE_SCROLLING;
    }

    public boolean isScreenMoved() {
        // Also true when resting off a page boundary, for example scrollX 1000 on screen 1 with
        // 720 px pages.
        return isScrolling() || getScrollX() != mCurrentScreen * getPageWidth();
    }

    /**
     * The home screen is on top: visible, in normal mode, with no folder open.
     */
    public boolean isWorkspaceActive() {
        // Also needs a window token, so a detached workspace is never active.
        return getVisibility() == VISIBLE && mMode == 0 && mOpenFolder == null && getWindowToken() != null;
    }

    public void onWorkspaceShown() {
        if (mIndicator != null) {
            mIndicator.setSelectedIndex(mCurrentScreen);
        }
    }

    public UserFolder getOpenFolder() {
        return mOpenFolder;
    }

    public void setOpenFolder(UserFolder folder) {
        mOpenFolder = folder;
    }

    public void clearOpenFolder() {
        mOpenFolder = null;
    }

    /** The screen a drop lands on: the one being scrolled to, else the current one. */
    public int getDropScreen() {
        return mNextScreen != INVALID_SCREEN ? mNextScreen : mCurrentScreen;
    }

    public CellLayout getDragTargetLayout() {
        final View child = getChildAt(getDropScreen());
        return child instanceof CellLayout ? (CellLayout) child : null;
    }

    /**
     * An app widget keeps a touch when it holds a list, grid or stack that scrolls.
     */
    public boolean isWidgetLocked(int widgetId) {
        // Only the current screen is searched; an id of a widget on another screen gives false.
        final View screen = getChildAt(mCurrentScreen);
        if (!(screen instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup layout = (ViewGroup) screen;
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            final View child = layout.getChildAt(i);
            if (child instanceof AppWidgetHostView
                    && ((AppWidgetHostView) child).getAppWidgetId() == widgetId) {
                // The search ends at the first widget with that id.
                return containsCollection(child);
            }
        }
        return false;
    }

    /**
     * Walks the view tree depth first, and any AdapterView, such as a ListView, GridView or
     * StackView, counts.
     */
    private static boolean containsCollection(View view) {
        if (view instanceof AdapterView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (containsCollection(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a touch at x, y belongs to the item under it rather than to paging.
     */
    public boolean interceptsTouchAt(int x, int y) {
        // Returns false here, so any drag past the slop may start paging or a swipe.
        return false;
    }

    private void setScreenChildrenCache(int screen, boolean enabled) {
        // getChildAt gives null for indices out of range, so the neighbour methods below do
        // nothing at the ends.
        final View child = getChildAt(screen);
        if (child instanceof CellLayout) {
            ((CellLayout) child).setDrawingCacheHide(!enabled);
        }
    }

    public void setLeftLeftScreenChildrenCache(boolean enabled) {
        setScreenChildrenCache(mCurrentScreen - 2, enabled);
    }

    public void setLeftScreenChildrenCache(boolean enabled) {
        setScreenChildrenCache(mCurrentScreen - 1, enabled);
    }

    public void setCurrentScreenChildrenCache(boolean enabled) {
        setScreenChildrenCache(mCurrentScreen, enabled);
    }

    public void setRightScreenChildrenCache(boolean enabled) {
        setScreenChildrenCache(mCurrentScreen + 1, enabled);
    }

    public void setRightRightScreenChildrenCache(boolean enabled) {
        setScreenChildrenCache(mCurrentScreen + 2, enabled);
    }

    private int getPageWidth() {
        final int width = getWidth();
        // Before the first layout the width is 0, so the stored screen width is used.
        return width > 0 ? width : mScreenWidth;
    }

    /**
     * Ends a scroll whose time is over, though no frame has been drawn since to end it.
     */
    private void finishScrollIfDue() {
        if (!mScroller.isFinished() && mScroller.timePassed() >= mScroller.getDuration()) {
            // The first call moves to the final position, because computeScrollOffset still
            // returns true once time is up. The second finds the scroller finished and commits
            // mNextScreen as the current screen.
            computeScroll();
            computeScroll();
        }
    }

    public boolean scrollLeft() {
        finishScrollIfDue();
        // Refuses while a snap still runs; with looping, screen 0 may ask for -1, which
        // snapToScreen wraps.
        if (mScroller.isFinished() && (mCurrentScreen > 0 || canLoopScroll())) {
            snapToScreen(mCurrentScreen - 1);
            return true;
        }
        return false;
    }

    public boolean scrollRight() {
        finishScrollIfDue();
        if (mScroller.isFinished() && (mCurrentScreen < getChildCount() - 1 || canLoopScroll())) {
            snapToScreen(mCurrentScreen + 1);
            return true;
        }
        return false;
    }

    public void snapToScreen(int whichScreen) {
        snapToScreen(whichScreen, false);
    }

    /**
     * Scrolls to a screen. Past either end it goes round to the other end when looping is on,
     * else it stops at the end.
     */
    private void snapToScreen(int whichScreen, boolean fromUser) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        final int width = getPageWidth();
        // Looping example: 5 screens of 720 px, going left from screen 0 at scrollX 0, jumps
        // scrollX to 3600, one page past the last screen at 2880. It then scrolls back to 2880, so
        // the move looks like one page.
        if (whichScreen < 0 || whichScreen >= count) {
            if (canLoopScroll()) {
                // Seen from the other end, the scroll position is one page beyond it.
                if (whichScreen < 0) {
                    whichScreen = count - 1;
                    scrollTo(getScrollX() + count * width, 0);
                } else {
                    whichScreen = 0;
                    scrollTo(getScrollX() - count * width, 0);
                }
            } else {
                // Without looping the target is clamped, so -1 from screen 0 stays on 0.
                whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
            }
        }
        final int previous = mCurrentScreen;
        if (whichScreen != previous) {
            onScrollStart(previous, whichScreen, fromUser);
        }
        // Recorded before scrolling so getDropScreen and computeScroll see the target.
        mNextScreen = whichScreen;
        final int delta = whichScreen * width - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Duration is 2 ms per pixel plus 100, capped at 600: a 200 px move takes 500 ms, and a
        // full 720 px page is capped at 600.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2 + 100));
        invalidate();
    }

    /**
     * A screen change is starting; the screen being left gets onChildScroll.
     */
    public void onScrollStart(int previousScreen, int newScreen, boolean fromUser) {
        final View child = getChildAt(previousScreen);
        if (child != null) {
            // Distance in pixels: one page right gives +width, and wrapping from 0 to the last of
            // 5 screens gives 4 widths.
            onChildScroll(child, (newScreen - previousScreen) * getPageWidth());
        }
    }

    /**
     * The current screen changed to curScreen.
     */
    public void onScreenChanged(int prevScreen, int curScreen, boolean fromUser) {
        // The static screen on Launcher and the indicator follow the committed screen.
        Launcher.setScreen(curScreen);
        if (mIndicator != null) {
            mIndicator.setSelectedIndex(curScreen);
        }
    }

    /**
     * A screen scrolls away by distance while an item may be on it.
     */
    public void onChildScroll(View view, int distance) {
        // The leaving screen's drawing cache is invalidated so it redraws.
        if (view instanceof CellLayout) {
            ((CellLayout) view).setDrawingCacheInvalid();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // While the scroller runs, the scroll follows it and another frame is requested.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            final int previous = mCurrentScreen;
            // When it ends, the pending target is committed, clamped in case screens were removed
            // meanwhile.
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
            mNextScreen = INVALID_SCREEN;
            if (previous != mCurrentScreen) {
                onScreenChanged(previous, mCurrentScreen, true);
            }
        }
    }

    /**
     * Moves view from (fromX, fromY) to (toX, toY) within its screen over duration ms.
     */
    public void animateView(View view, int fromX, int fromY, int toX, int toY, int duration, boolean snapping) {
        // The view is first placed at the start, then moved to the end. The TranslateAnimation
        // begins offset by (from - to) and slides to 0, so the view appears to travel from start
        // to end.
        moveChild(view, fromX, fromY, 0, 0, 0, snapping, false);
        final TranslateAnimation animation = new TranslateAnimation(fromX - toX, 0, fromY - toY, 0);
        animation.setDuration(duration);
        moveChild(view, toX, toY, 0, 0, toX - fromX, snapping, true);
        view.startAnimation(animation);
    }

    /**
     * Puts a child of a screen at pixel x, y; returns whether it moved.
     */
    protected boolean moveChild(View child, int x, int y, int xVelocity, int yVelocity,
                                int dx, boolean snapping, boolean animate) {
        // Returns false and leaves the layout params unchanged when the child is already there.
        if (child.getLeft() == x && child.getTop() == y) {
            return false;
        }
        if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // The pixel position is also written into the layout params, with lockedToGrid
            // cleared.
            lp.x = x;
            lp.y = y;
            lp.lockedToGrid = false;
        }
        child.layout(x, y, x + child.getWidth(), y + child.getHeight());
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Each screen is measured to exactly the workspace size, so all pages have equal
            // width.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (width > 0) {
            mScreenWidth = width;
        }
        if (mFirstLayout) {
            // The first measure places the scroll on the current screen, for example scrollX 1440
            // for screen 2 with 720 px pages.
            scrollTo(mCurrentScreen * width, 0);
            mFirstLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                // Pages are placed left to right; GONE pages take no room, so later pages shift
                // left.
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        // Realigns to the current page only when no scroll, snap or touch is in progress, so a
        // layout during a gesture does not jump.
        if (mScroller.isFinished() && mNextScreen == INVALID_SCREEN && mTouchState == TOUCH_STATE_REST) {
            scrollTo(mCurrentScreen * (right - left), 0);
        }
    }

    /**
     * Draws the children, and while looping past an end, the screen of the other end beside it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int count = getChildCount();
        if (count > 1 && canLoopScroll()) {
            final int width = getPageWidth();
            final long drawingTime = getDrawingTime();
            // A negative scrollX means looping past the left end, so the last screen is drawn
            // count widths to the left, just before screen 0.
            if (getScrollX() < 0) {
                canvas.save();
                canvas.translate(-count * width, 0);
                drawChild(canvas, getChildAt(count - 1), drawingTime);
                canvas.restore();
            } else if (getScrollX() > (count - 1) * width) {
                canvas.save();
                canvas.translate(count * width, 0);
                drawChild(canvas, getChildAt(0), drawingTime);
                canvas.restore();
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mLongClickListener != null) {
            // Screens added later get the stored long-click listener.
            child.setOnLongClickListener(mLongClickListener);
        }
        if (mLauncher != null) {
            // The count change is reported only once a launcher is set.
            onScreenCountChanged(getChildCount(), mCurrentScreen);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mLauncher != null) {
            onScreenCountChanged(getChildCount(), mCurrentScreen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once scrolling or swiping, every move is taken without checking again.
        if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastMotionX = x;
                finishScrollIfDue();
                // A touch on a scroll still moving catches it and takes the gesture at once.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(x - mDownX);
                final float dy = Math.abs(y - mDownY);
                // A horizontal move must pass the slop and beat the vertical one. A vertical move
                // becomes a swipe only if the subclass accepts that direction.
                if (dx > mTouchSlop && dx > dy && allowsScrolling()
                        && !interceptsTouchAt((int) mDownX, (int) mDownY)) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                    mLastMotionX = x;
                    // Children lose any pending long press once the gesture belongs to the
                    // workspace.
                    cancelChildLongPress();
                } else if (dy > mTouchSlop && dy > dx
                        && (y < mDownY ? canHandleSwipeUp() : canHandleSwipeDown())
                        && !interceptsTouchAt((int) mDownX, (int) mDownY)) {
                    mTouchState = TOUCH_STATE_SWIPING;
                    cancelChildLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        // The gesture is taken from the children while scrolling or swiping.
        return mTouchState != TOUCH_STATE_REST;
    }

    private void cancelChildLongPress() {
        final View current = getChildAt(mCurrentScreen);
        if (current != null) {
            current.cancelLongPress();
            if (current instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) current;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    group.getChildAt(i).cancelLongPress();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Created on first use and recycled in endTouch.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Aborting leaves mNextScreen set, so the next computeScroll commits that
                    // target as current.
                    mScroller.abortAnimation();
                }
                mDownX = x;
                mDownY = y;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when the down event was not intercepted; only horizontal distance starts
                // paging here.
                if (mTouchState == TOUCH_STATE_REST && Math.abs(x - mDownX) > mTouchSlop && allowsScrolling()) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // The pages follow the finger: a finger moving 30 px right scrolls 30 px left.
                    final int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final int velocityX = (int) mVelocityTracker.getXVelocity();
                    final int width = getPageWidth();
                    // Rounds to the nearest page: scrollX 1000 with 720 px pages gives floor(1360
                    // / 720) = 1, and scrollX 1100 gives 2.
                    final int nearest = (int) Math.floor((getScrollX() + width / 2f) / width);
                    // Positive velocity is the finger moving right, which shows the page to the
                    // left.
                    if (velocityX > SNAP_VELOCITY) {
                        snapToScreen(mCurrentScreen - 1, true);
                    } else if (velocityX < -SNAP_VELOCITY) {
                        snapToScreen(mCurrentScreen + 1, true);
                    } else {
                        snapToScreen(nearest, true);
                    }
                } else if (mTouchState == TOUCH_STATE_SWIPING) {
                    // The direction is checked again at release, so a swipe that ends back past
                    // its start takes the other direction or none.
                    if (y < mDownY && canHandleSwipeUp()) {
                        onSwipeUp();
                    } else if (y > mDownY && canHandleSwipeDown()) {
                        onSwipeDown();
                    }
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag snaps back to the current screen.
                    snapToScreen(mCurrentScreen, true);
                }
                endTouch();
                break;
            default:
                break;
        }
        return true;
    }

    private void endTouch() {
        mTouchState = TOUCH_STATE_REST;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
