package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragLayer;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

import java.util.ArrayList;

/**
 * The drag-and-drop engine. startDrag lifts a view into a DragView on the DragLayer; the DragLayer
 * then hands every touch to this controller, which moves the drag view, tells the drop target
 * under the finger, pages the workspace at the screen edges and, on release, drops the item, or
 * flings it into the delete zone.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    /** A new item comes in from outside the screens, such as the widget panel. */
    public static final int DRAG_ACTION_COPY = 1;

    /** How long the finger rests at an edge before the workspace pages. */
    private static final int SCROLL_DELAY = 600;
    private static final int SCROLL_ZONE_DIP = 20;
    /** Slowest upward fling, in dip per second, that throws the item into the delete zone. */
    private static final int FLING_TO_DELETE_VELOCITY_DIP = 600;
    /** A fling ends with the finger still moving: at most this long after the last move. */
    private static final int FLING_MAX_REST = 100;

    private final Launcher launcher;
    private final Context context;
    private final Handler handler = new Handler();
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragControllerListener> listeners = new ArrayList<DragControllerListener>();
    private final int[] coordinates = new int[2];
    private final int[] location = new int[2];
    private final int scrollZone;
    private final int touchSlop;
    private final float flingToDeleteVelocity;

    private DragSource source;
    private boolean dragging;
    private boolean dropping;
    private boolean started;
    private int dragAction;
    private DropTarget lastTarget;
    private View hiddenView;
    private RectF deleteRegion;
    private VelocityTracker velocityTracker;

    /** Last touch point, in screen coordinates. */
    private int touchX;
    private int touchY;
    private int downX;
    private int downY;
    private long lastMoveTime;

    /** 0 none, 1 left, 2 right: the edge where a page scroll is waiting. */
    private int scrollDirection;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollAtEdge();
        }
    };

    public DragController(Launcher launcher) {
        this.launcher = launcher;
        this.context = launcher;
        final float density = context.getResources().getDisplayMetrics().density;
        scrollZone = (int) (SCROLL_ZONE_DIP * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingToDeleteVelocity = FLING_TO_DELETE_VELOCITY_DIP * density;
    }

    /**
     * Lifts v into a drag view under the finger. sourceLayout is the cell layout v sits in, if any.
     * reorderEnabled lets the items of the target layout move aside; vibrate plays the long-press
     * feedback. viewRect, in v's coordinates, is the part of v that is dragged (the icon of a
     * shortcut); null drags the whole view. Returns false when no drag could start.
     */
    public boolean startDrag(View v, DragEndHandler dragSource, CellLayout sourceLayout, Object dragInfo,
                             int action, boolean reorderEnabled, boolean vibrate, Rect viewRect) {
        final DragLayer dragLayer = launcher.getDragLayer();
        if (v == null || dragLayer == null || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return false;
        }
        if (dragging) {
            cancelDrag();
        }
        final Rect region = viewRect != null ? new Rect(viewRect) : new Rect(0, 0, v.getWidth(), v.getHeight());
        if (!region.intersect(0, 0, v.getWidth(), v.getHeight())) {
            return false;
        }
        final Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(region.width(), region.height(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return false;
        }
        final Canvas canvas = new Canvas(bitmap);
        canvas.translate(-region.left - v.getScrollX(), -region.top - v.getScrollY());
        v.draw(canvas);

        v.getLocationOnScreen(location);
        final int left = location[0] + region.left;
        final int top = location[1] + region.top;
        if (touchX < left || touchX >= left + region.width() || touchY < top || touchY >= top + region.height()) {
            // No touch seen over the view (a drag started by code): hold it at its center.
            touchX = left + region.width() / 2;
            touchY = top + region.height() / 2;
        }
        downX = touchX;
        downY = touchY;

        source = new DragSource();
        source.dragSource = dragSource;
        source.dragInfo = dragInfo;
        source.sourceLayout = sourceLayout;
        source.sourceView = v;
        source.reorderEnabled = reorderEnabled;
        source.xOffset = touchX - left;
        source.yOffset = touchY - top;
        source.dragView = new DragView(context, bitmap);
        dragAction = action;
        dragging = true;
        started = false;
        lastTarget = null;

        dragLayer.addView(source.dragView);
        moveDragView(touchX, touchY);

        if (vibrate) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        for (DragControllerListener listener : new ArrayList<DragControllerListener>(listeners)) {
            listener.onDragViewCreated(dragInfo, v);
        }
        handleMove(touchX, touchY);
        return true;
    }

    /**
     * Tells the listeners that the drag started, if they were not told yet. Without this call they
     * are told on the first move past the touch slop.
     */
    public void notifyDragStarted() {
        if (dragging && !started) {
            started = true;
            for (DragControllerListener listener : new ArrayList<DragControllerListener>(listeners)) {
                listener.onDragStart(source.dragSource, source.dragInfo, dragAction);
            }
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    /** True while a drop is handed to its target. */
    public boolean isDropping() {
        return dropping;
    }

    /** True when the item being dragged comes from outside the screens (DRAG_ACTION_COPY). */
    public boolean isExternalDrag() {
        return dragAction == DRAG_ACTION_COPY;
    }

    public DragView getDragView() {
        return source == null ? null : source.dragView;
    }

    /**
     * Calls the drag off: the current target is left, the drag view removed, and the source takes
     * its item back through onDropBack.
     */
    public void cancelDrag() {
        if (!dragging) {
            return;
        }
        final DragSource s = source;
        s.dragComplete = true;
        exitTarget(null);
        endDrag(false, true);
        s.dragSource.onDropBack(s.dragInfo);
    }

    /**
     * v stays hidden while the drag view settles on it after a drop. Passing null ends that: the
     * view hidden before is shown again and the drag view is removed.
     */
    public void setHiddenView(View v) {
        if (hiddenView != null && hiddenView != v) {
            hiddenView.setVisibility(View.VISIBLE);
        }
        hiddenView = v;
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
            if (source != null && source.dragView != null) {
                source.dragView.setKeptAfterDrop(true);
            }
        } else if (source != null && !dragging) {
            removeDragView(source.dragView);
        }
    }

    /**
     * The delete zone's rectangle in screen coordinates while it shows, else null. An upward fling
     * towards it deletes the dragged item.
     */
    public void setDeleteRegion(RectF region) {
        deleteRegion = region;
    }

    public void removeDragView(DragView dragView) {
        if (dragView != null && dragView.getParent() instanceof DragLayer) {
            ((DragLayer) dragView.getParent()).removeView(dragView);
        }
        if (source != null && source.dragView == dragView && !dragging) {
            source = null;
        }
    }

    public void addDropTarget(DropTarget target) {
        if (dropTargets.contains(target)) {
            return;
        }
        for (DropTarget other : new ArrayList<DropTarget>(dropTargets)) {
            if (other instanceof DragListener && target instanceof DragListener) {
                ((DragListener) other).onDropTargetAdded((DragListener) target);
            }
        }
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        if (!dropTargets.remove(target)) {
            return;
        }
        if (lastTarget == target) {
            lastTarget = null;
        }
        for (DropTarget other : new ArrayList<DropTarget>(dropTargets)) {
            if (other instanceof DragListener && target instanceof DragListener) {
                ((DragListener) other).onDropTargetRemoved((DragListener) target);
            }
        }
    }

    public void addListener(DragControllerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sees every touch of the DragLayer first; records where the finger is, and takes the touch
     * stream while a drag runs. The event that is taken goes to the child as a cancel, so a lift
     * that comes before any move is handled here.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker();
        }
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            return onTouchEvent(ev);
        }
        if (dragging) {
            trackVelocity(ev);
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                lastMoveTime = ev.getEventTime();
                handleMove(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                handleMove(touchX, touchY);
                final PointF velocity = ev.getEventTime() - lastMoveTime > FLING_MAX_REST ? null
                        : flingToDeleteVelocity();
                if (velocity != null) {
                    flingToDelete(velocity);
                } else {
                    drop(touchX, touchY);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                final DragSource s = source;
                s.dragComplete = true;
                exitTarget(null);
                endDrag(false, true);
                s.dragSource.onDropCompleted(null, false);
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        moveDragView(x, y);
        if (!started && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
            notifyDragStarted();
        }
        final DropTarget target = enterTargetAt(x, y);
        if (target != null) {
            target.onDragOver(source);
        }

        int direction = 0;
        if (x < scrollZone) {
            direction = 1;
        } else if (x > context.getResources().getDisplayMetrics().widthPixels - scrollZone) {
            direction = 2;
        }
        if (direction != scrollDirection) {
            handler.removeCallbacks(scrollRunnable);
            scrollDirection = direction;
            if (direction != 0) {
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        }
    }

    private void scrollAtEdge() {
        final DragScroller scroller = findScroller();
        if (!dragging || scroller == null || scrollDirection == 0) {
            return;
        }
        final boolean changed = scrollDirection == 1 ? scroller.scrollLeft() : scroller.scrollRight();
        if (changed && lastTarget != null) {
            setTargetPoint(touchX, touchY, lastTarget);
            lastTarget.onDragScroll(source);
        }
        handler.postDelayed(scrollRunnable, SCROLL_DELAY);
    }

    private void moveDragView(int x, int y) {
        final DragView dragView = source.dragView;
        final View layer = (View) dragView.getParent();
        if (layer != null) {
            layer.getLocationOnScreen(location);
        } else {
            location[0] = 0;
            location[1] = 0;
        }
        dragView.setLayoutPosition(x - source.xOffset - location[0], y - source.yOffset - location[1]);
    }

    /**
     * Makes the target under x, y the current one: the last target is left and the new one
     * entered. Returns it, or null when the point is over none.
     */
    private DropTarget enterTargetAt(int x, int y) {
        final DropTarget target = findDropTarget(x, y);
        if (target != lastTarget) {
            exitTarget(target);
            lastTarget = target;
            if (target != null) {
                setTargetPoint(x, y, target);
                target.onDragEnter(source);
            }
        }
        return target;
    }

    /**
     * Tells the last target that the drag leaves it for next (or is dropped on it, when next is
     * the same target).
     */
    private void exitTarget(DropTarget next) {
        if (lastTarget != null) {
            final DropTarget exited = lastTarget;
            setTargetPoint(touchX, touchY, exited);
            exited.onDropTargetChanged(source, next instanceof DragListener ? (DragListener) next : null);
            exited.onDragExit(source);
            lastTarget = null;
        }
    }

    private void drop(int x, int y) {
        final DragSource s = source;
        final DropTarget target = enterTargetAt(x, y);
        dropping = true;
        s.dragComplete = true;
        boolean accepted = false;
        if (target != null) {
            exitTarget(target);
            setTargetPoint(x, y, target);
            final DragScroller scroller = findScroller();
            final float zoom = scroller == null ? 0f : scroller.getZoomScale();
            s.dropAnimTo = zoom == 0f ? 1.0f : zoom;
            target.onDropPrepare(s);
            if (target.acceptDrop(s)) {
                target.onDrop(s);
                accepted = true;
            }
        }
        s.dragSource.onDropCompleted(target instanceof View ? (View) target : null, accepted);
        dropping = false;
        endDrag(accepted, !s.dragView.isKeptAfterDrop());
    }

    /**
     * Returns the fling velocity when the finger was flung upward, towards the delete region, fast
     * enough, else null.
     */
    private PointF flingToDeleteVelocity() {
        if (deleteRegion == null || velocityTracker == null) {
            return null;
        }
        velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(context).getScaledMaximumFlingVelocity());
        final float vx = velocityTracker.getXVelocity();
        final float vy = velocityTracker.getYVelocity();
        if (vy > -flingToDeleteVelocity || Math.abs(vy) < Math.abs(vx)) {
            return null;
        }
        return new PointF(vx, vy);
    }

    /**
     * The delete zone (the target under the middle of the delete region) takes the item and flies
     * the drag view into it; the source learns of the drop at once.
     */
    private void flingToDelete(PointF velocity) {
        final DragSource s = source;
        final DropTarget zone = findDropTarget((int) deleteRegion.centerX(), (int) deleteRegion.centerY());
        if (zone == null) {
            drop(touchX, touchY);
            return;
        }
        exitTarget(zone);
        dropping = true;
        s.dragComplete = true;
        setTargetPoint(touchX, touchY, zone);
        zone.onDragEnter(s);
        zone.animateReturn(s, touchX, touchY, velocity);
        s.dragSource.onDropCompleted(zone instanceof View ? (View) zone : null, true);
        dropping = false;
        endDrag(true, false);
    }

    private void endDrag(boolean success, boolean removeDragView) {
        handler.removeCallbacks(scrollRunnable);
        scrollDirection = 0;
        dragging = false;
        lastTarget = null;
        final DragView dragView = source.dragView;
        for (DragControllerListener listener : new ArrayList<DragControllerListener>(listeners)) {
            listener.onDragEnd(success);
        }
        if (removeDragView) {
            removeDragView(dragView);
        }
    }

    private DragScroller findScroller() {
        for (DropTarget target : dropTargets) {
            if (target instanceof DragScroller) {
                return (DragScroller) target;
            }
        }
        return null;
    }

    private DropTarget findDropTarget(int x, int y) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            final DropTarget target = dropTargets.get(i);
            if (!(target instanceof View)) {
                continue;
            }
            final View view = (View) target;
            if (!view.isShown() || target instanceof DragListener && !((DragListener) target).isDropEnabled()) {
                continue;
            }
            view.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()) {
                setTargetPoint(x, y, target);
                return target;
            }
        }
        return null;
    }

    /**
     * Puts the point into source.x and source.y in target's coordinates, unscaled first when
     * target is the zoomed workspace.
     */
    private void setTargetPoint(int x, int y, DropTarget target) {
        coordinates[0] = x;
        coordinates[1] = y;
        if (target instanceof DragScroller) {
            ((DragScroller) target).unscalePoint(coordinates);
        }
        if (target instanceof View) {
            ((View) target).getLocationOnScreen(location);
        } else {
            location[0] = 0;
            location[1] = 0;
        }
        source.x = coordinates[0] - location[0];
        source.y = coordinates[1] - location[1];
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final MotionEvent screenEvent = MotionEvent.obtain(ev);
        screenEvent.setLocation(ev.getRawX(), ev.getRawY());
        velocityTracker.addMovement(screenEvent);
        screenEvent.recycle();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
