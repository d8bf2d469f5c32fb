/*
 * Manages two drag-time effects on the workspace: a temporary empty screen inserted after a given
 * screen, and ForcedoutView copies of dragged views moved past the workspace's right edge.
 * showPreviewScreen inserts the screen, fades it in and slides the following screen;
 * hidePreviewScreen fades it out and slides the follower back. Every animation and finish runnable
 * it creates is recorded, so clearAnimations can cancel them all, run the pending finish work at
 * once, and then drop the forced-out views and the preview. handleDragOver places one
 * ForcedoutView per dragged view in the drag layer and drives it with a single FrameAnimator at a
 * time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.dragmanager.ForcedoutView;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenPreviewController {
    /**
     * Animations from createAlphaAnimation and createTranslateAnimation, cancelled together by
     * clearAnimations.
     */
    private final List<Animation> runningAnimations = new ArrayList<Animation>();
    /**
     * Finish runnables of those animations; clearAnimations runs each one even after cancelling,
     * so the cleanup they do still happens.
     */
    private final List<Runnable> pendingActions = new ArrayList<Runnable>();
    /**
     * One ForcedoutView per dragged view, each added to the drag layer when first needed.
     */
    private final Map<View, ForcedoutView> forcedOutViews = new HashMap<View, ForcedoutView>();
    /**
     * At most one animator per forced-out view; handleDragOver cancels the previous one before
     * starting a new one.
     */
    final HashMap<ForcedoutView, FrameAnimator> forcedOutAnimations = new HashMap<ForcedoutView, FrameAnimator>();
    private WorkspaceCellLayout previewLayout;
    /**
     * Index of the screen the current preview follows, or -1; a repeat request for the same index
     * reuses the preview.
     */
    private int pendingIndex = -1;
    private boolean previewing;
    /**
     * Last layout inserted by addPreviewScreen, removed before another is inserted.
     */
    private WorkspaceCellLayout insertedLayout;
    final Workspace workspace;

    public ScreenPreviewController(Workspace workspace) {
        this.workspace = workspace;
    }

    public int insertScreenAfter(WorkspaceCellLayout layout) {
        // If layout is not a child, indexOfChild gives -1 and the new screen goes in at index 0.
        int index = this.workspace.indexOfChild(layout) + 1;
        workspace.addScreen(index);
        this.workspace.enableCurrentScreenCache();
        workspace.updateScreenState();
        return index;
    }

    public int indexAfter(WorkspaceCellLayout layout) {
        int index = this.workspace.indexOfChild(layout) + 1;
        // Returns -1 when layout is the last screen.
        return index >= this.workspace.getChildCount() ? -1 : index;
    }

    public synchronized WorkspaceCellLayout getNextLayout(WorkspaceCellLayout layout) {
        int index = this.workspace.indexOfChild(layout);
        int previewIndex = this.previewLayout == null ? -1 : this.workspace
                .indexOfChild(this.previewLayout);
        int nextIndex = index + 1;
        // Skips the preview screen: with layout at 2 and the preview at 3, the child at 4 is
        // returned, or null if there is none.
        if (previewIndex == nextIndex) {
            nextIndex++;
        }
        if (nextIndex < this.workspace.getChildCount()) {
            return (WorkspaceCellLayout) this.workspace.getChildAt(nextIndex);
        }
        return null;
    }

    public int indexOfLayout(WorkspaceCellLayout layout) {
        return this.workspace.indexOfChild(layout);
    }

    public WorkspaceCellLayout getLayoutAt(int index) {
        return (WorkspaceCellLayout) this.workspace.getChildAt(index);
    }

    public void moveView(View view, int fromX, int fromY, int toX, int toY, int duration) {
        this.workspace.animateView(view, fromX, fromY, toX, toY, duration, false);
    }

    public void enablePreview() {
        // cancelPending starts the hide animation, and clearAnimations then cancels it and runs
        // its finish work at once, so preview mode starts with nothing in flight.
        cancelPending();
        clearAnimations();
        this.previewing = true;
    }

    public void disablePreview() {
        // Removes the preview without animation.
        hidePreviewScreen(true);
        clearAnimations();
        this.previewing = false;
    }

    private WorkspaceCellLayout showPreviewScreen(final WorkspaceCellLayout layout) {
        // Works in PREVIEW edit mode or after enablePreview; otherwise it returns null and changes
        // nothing.
        if (this.workspace.getEditMode() != WorkspaceMode.PREVIEW && !this.previewing) {
            return null;
        }
        final int targetIndex = this.workspace.indexOfChild(layout);
        if (this.previewLayout != null && this.pendingIndex == targetIndex) {
            return this.previewLayout;
        }
        // A new target replaces the old preview: clearAnimations removes it before the new screen
        // is made.
        clearAnimations();
        // Taken before the insert, so it is the screen that will sit right after the new preview.
        final WorkspaceCellLayout nextScreen = getScreenAfter(layout);
        this.pendingIndex = targetIndex;
        this.previewLayout = this.workspace.createScreen();
        this.previewLayout.setOnClickListener(this.workspace.getLauncher().screenClickListener);
        this.previewLayout.setOnLongClickListener(this.workspace.getLauncher().screenLongClickListener);
        addPreviewScreen(this.previewLayout, targetIndex + 1);
        final WorkspaceCellLayout preview = this.previewLayout;
        Runnable animFinished = new ClearPreviewRunnable(this, preview);
        // The preview fades from 0 to 1 over 150 ms; ClearPreviewRunnable clears its animation
        // afterwards.
        AlphaAnimation fadeInAnim = createAlphaAnimation(true, animFinished);

        if (nextScreen != null) {
            animFinished = new ResetPreviewRunnable(this, nextScreen);
            // The following screen slides in from one own width to the left over 150 ms, with the
            // new-screen drawing flag raised until ResetPreviewRunnable clears it.
            TranslateAnimation scrollAnim = createTranslateAnimation(true, animFinished);
            this.workspace.setIsDrawingNewScreenAnimation(true);
            nextScreen.setAnimation(scrollAnim);
            scrollAnim.start();
        }
        preview.setAnimation(fadeInAnim);
        fadeInAnim.start();
        return this.previewLayout;
    }

    private void hidePreviewScreen(boolean immediate) {
        // Unlike showPreviewScreen, only PREVIEW mode counts here.
        if (this.workspace.getEditMode() != WorkspaceMode.PREVIEW) {
            return;
        }
        Runnable animFinished;
        if (this.previewLayout != null) {
            // Immediate hiding skips both animations and clears all tracked work.
            if (immediate) {
                removePreviewScreen(this.previewLayout);
                this.previewLayout = null;
                clearAnimations();
                return;
            }
            WorkspaceCellLayout nextScreen = getScreenAfter(this.previewLayout);
            TranslateAnimation scrollAnim = null;
            if (nextScreen != null) {
                animFinished = new ClearPreviewRunnable(this, nextScreen);
                // The follower starts one own width to the right and slides to 0, since removing
                // the preview pulls it one slot left.
                scrollAnim = createTranslateAnimation(false,
                        animFinished);
                nextScreen.setAnimation(scrollAnim);
            }
            final WorkspaceCellLayout preview = this.previewLayout;

            animFinished = new RemovePreviewRunnable(this, preview, scrollAnim);
            AlphaAnimation fadeAnim = createAlphaAnimation(false, animFinished);
            fadeAnim.setFillBefore(true);
            preview.setAnimation(fadeAnim);
            fadeAnim.start();
            // The screen leaves the workspace right away; RemovePreviewRunnable receives the
            // preview and the follower's slide.
            removePreviewScreen(this.previewLayout);
        }
        this.previewLayout = null;
    }

    /**
     * Argument order is fromX, toX, fromY, toY, unlike moveView. Returns false and does nothing
     * when the mode disallows forced-out views, or when a view not yet forced out keeps both x
     * values inside the workspace width; once forced out, a view stays handled here.
     */
    public boolean handleDragOver(WorkspaceCellLayout layout, View dragView, int fromX, int toX,
            int fromY, int toY, int animDuration, int startDelay, boolean showLayout) {
        if (!LauncherSettings.allowsForcedOut(LauncherSettings.getMode())) {
            return false;
        }
        int maxX = this.workspace.getWidth();
        if (!this.forcedOutViews.containsKey(dragView) && fromX < maxX && toX < maxX) {
            return false;
        }
        // showLayout decides whether the preview screen appears or any shown one is hidden.
        if (showLayout) {
            showPreviewScreen(layout);
        } else {
            cancelPending();
        }
        int adjustedFromX = adjustX(fromX, layout);
        int adjustedToX = adjustX(toX, layout);
        int[] point = new int[2];
        // Only the start x is used for the drop position; the adjusted end x goes to the move
        // callback.
        computeDropPosition(dragView.getContext(), adjustedFromX, fromY, point);

        ForcedoutView forcedOutView = obtainForcedOutView(dragView, point[0], point[1]);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) forcedOutView.getLayoutParams();

        if (this.forcedOutAnimations.containsKey(forcedOutView)) {
            this.forcedOutAnimations.get(forcedOutView).cancel();
            this.forcedOutAnimations.remove(forcedOutView);
        }
        // The callback receives both raw and adjusted x values, the width and the layout params to
        // move; frames follow the display refresh rate.
        FrameAnimator animator = new FrameAnimator(false, animDuration, new ForcedOutMoveCallback(this,
                dragView, fromX, adjustedToX, fromY, toY, point, lp, toX, maxX, forcedOutView),
                DisplayInfo.getDisplay(dragView.getContext()).getRefreshRate());

        // Starts startDelay ms after now on the uptime clock.
        animator.start(true, SystemClock.uptimeMillis() + startDelay);
        if (animator != null) {
            this.forcedOutAnimations.put(forcedOutView, animator);
        }
        return true;
    }

    /**
     * Only an x at or past the workspace width is shifted, by the screen effect's offset at the
     * layout's left plus one width, truncated to int; a smaller x, or a mode without forced-out
     * views, is returned as is.
     */
    public int adjustX(int x, WorkspaceCellLayout layout) {
        return (LauncherSettings.allowsForcedOut(LauncherSettings
                .getMode()) && x >= this.workspace.getWidth()) ? x
                + ((int) this.workspace.getScreenEffect().getOffset(
                        layout.getLeft() + this.workspace.getWidth())) : x;
    }

    public void cancelPending() {
        hidePreviewScreen(false);
    }

    public void clearAnimations() {
        // Both lists are copied and cleared before iterating, so an untrack call from a cancel
        // listener or action cannot change the list being walked.
        List<Animation> animations = new ArrayList<Animation>(this.runningAnimations);
        this.runningAnimations.clear();
        int t = animations.size();
        for (int i = 0; i < t; i++) {
            animations.get(i).cancel();
        }
        List<Runnable> actions = new ArrayList<Runnable>(this.pendingActions);
        this.pendingActions.clear();
        t = actions.size();
        for (int i2 = 0; i2 < t; i2++) {
            actions.get(i2).run();
        }
        // Afterwards the forced-out views and the preview are removed and the index and new-screen
        // flag reset, whatever was running.
        clearForcedOutViews();
        removePreviewScreen(this.previewLayout);
        this.previewLayout = null;
        this.pendingIndex = -1;
        this.workspace.setIsDrawingNewScreenAnimation(false);
    }

    private AlphaAnimation createAlphaAnimation(boolean addAfterScroll, Runnable animFinished) {
        // True fades 0 to 1 and false fades 1 to 0; fill-after keeps the end opacity, and both the
        // animation and its runnable are tracked.
        AlphaAnimation fadeAnim = new AlphaAnimation(addAfterScroll ? 0.0f : 1.0f,
                addAfterScroll ? 1.0f : 0.0f);
        fadeAnim.setDuration(150);
        fadeAnim.setAnimationListener(new FadeAnimationListener(this, fadeAnim, animFinished));
        fadeAnim.setFillAfter(true);
        trackAction(animFinished);
        trackAnimation(fadeAnim);
        return fadeAnim;
    }

    private TranslateAnimation createTranslateAnimation(boolean addAfterScroll,
            Runnable animFinished) {
        // X starts at -1 or +1 of the view's own width and ends at 0; Y stays fixed.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                addAfterScroll ? -1.0f : 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(150);
        anim.setAnimationListener(new FadeAnimationListener(this, anim, animFinished));
        anim.setFillAfter(true);
        trackAction(animFinished);
        trackAnimation(anim);
        return anim;
    }

    public void dispatchDrag(DockItem item, CellLocation from, CellLocation to) {
        this.workspace.getLauncher().model.moveItem(item, from, to);
    }

    private synchronized void addPreviewScreen(WorkspaceCellLayout layout, int index) {
        // Only one inserted preview is kept: the previous one is removed first.
        if (this.insertedLayout != null) {
            this.workspace.removeView(this.insertedLayout);
        }
        // Removing layout first lets addView take a view that may already be a child.
        this.workspace.removeView(layout);
        this.workspace.addView(layout, index);
        this.insertedLayout = layout;
        this.previewLayout = layout;
        this.workspace.enableCurrentScreenCache();
        this.workspace.updateScreenState();
    }

    private synchronized void removePreviewScreen(WorkspaceCellLayout layout) {
        this.workspace.removeView(layout);
        this.workspace.enableCurrentScreenCache();
        this.workspace.updateScreenState();
    }

    private synchronized ForcedoutView obtainForcedOutView(View dragView, int dx, int dy) {
        ForcedoutView forcedOutView = this.forcedOutViews.get(dragView);
        DragLayer layer = this.workspace.getLauncher().getDragLayer();
        // First use creates the view with the workspace zoom scale and adds it at the given point;
        // later calls only move it by changing its margins.
        if (forcedOutView == null) {
            forcedOutView = new ForcedoutView(dragView.getContext(), dragView,
                    this.workspace.getZoomScale());
            this.forcedOutViews.put(dragView, forcedOutView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    forcedOutView.getWidth(),
                    forcedOutView.getHeight());
            // The margins position the view from the top-left corner.
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.setMargins(dx, dy, 0, 0);
            layer.addView(forcedOutView, lp);
        } else {
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) forcedOutView
                    .getLayoutParams();
            lp2.setMargins(dx, dy, 0, 0);
        }
        return forcedOutView;
    }

    synchronized void releaseForcedOutView(ForcedoutView forcedOutView) {
        View dragView = null;
        // Reverse lookup by identity over all keys; the view is removed from the drag layer even
        // if no key maps to it. Unlike clearForcedOutViews, it does not recycle the view.
        for (View key : this.forcedOutViews.keySet()) {
            if (forcedOutViews.get(key) == forcedOutView) {
                dragView = key;
            }
        }
        if (dragView != null) {
            this.forcedOutViews.remove(dragView);
        }
        this.workspace.getLauncher().getDragLayer().removeView(forcedOutView);
    }

    private synchronized void clearForcedOutViews() {
        for (ForcedoutView view : forcedOutViews.values()) {
            workspace.getLauncher().getDragLayer().removeView(view);
            view.recycle();
        }
        this.forcedOutViews.clear();
    }

    /**
     * Unlike getNextLayout, this does not skip the preview screen.
     */
    private WorkspaceCellLayout getScreenAfter(WorkspaceCellLayout layout) {
        int index = this.workspace.indexOfChild(layout) + 1;
        if (index < this.workspace.getChildCount()) {
            return (WorkspaceCellLayout) this.workspace.getChildAt(index);
        }
        return null;
    }

    private synchronized void trackAnimation(Animation animation) {
        this.runningAnimations.add(animation);
    }

    synchronized void untrackAnimation(Animation animation) {
        this.runningAnimations.remove(animation);
    }

    private synchronized void trackAction(Runnable action) {
        this.pendingActions.add(action);
    }

    synchronized void untrackAction(Runnable action) {
        this.pendingActions.remove(action);
    }

    final void computeDropPosition(Context context, int x, int y,
            int[] xy) {
        // y gets the status bar height added before scaling and the same height subtracted after;
        // with y 100 and a 25 px bar, (x, 125) is scaled and 25 is taken off the scaled y.
        this.workspace.toScaledPoint(x,
                ScreenMetrics.getStatusBarHeight(context) + y, xy);
        xy[1] = xy[1] - ScreenMetrics.getStatusBarHeight(context);
    }
}
