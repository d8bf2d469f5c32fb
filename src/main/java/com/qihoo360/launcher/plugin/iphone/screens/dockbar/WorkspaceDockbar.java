package com.qihoo360.launcher.plugin.iphone.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;

import java.util.List;

import unnamed.BadgeUpdateListener;
import unnamed.CallMessageType;
import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.DockbarFolderListener;
import unnamed.DockbarIcon;
import unnamed.DockbarTouchHandler;
import unnamed.DragController;
import unnamed.DragEndHandler;
import unnamed.DragListener;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.FolderInfo;
import unnamed.ItemDeleter;
import unnamed.ReflectionTarget;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtils;

/**
 * The dock of the home screen: one row of up to MAX_ITEMS shortcuts and folders (container -101,
 * cellX = place in the row) under the screens. Items are dragged into it, out of it and along it;
 * dropping on a dock folder puts the item in the folder. A vertical fling on it pages the
 * screens.
 */
public class WorkspaceDockbar extends LinearLayout implements DropTarget, DragEndHandler,
        View.OnLongClickListener, View.OnTouchListener, BadgeUpdateListener {
    public static final long CONTAINER_DOCK = -101L;
    public static final int MAX_ITEMS = 4;

    private Launcher launcher;
    private DragController dragController;
    private final DockbarTouchHandler touchHandler;
    private final DockbarFolderListener folderListener;
    /** Marks, while a drag is over the dock, where the item would land. */
    private final DockbarIcon placeholder;
    /** The dock item being dragged out of the dock, hidden meanwhile. */
    private View draggedView;
    /** True while a drag is over the dock, which then shows lit. */
    private boolean active;
    private final Paint activePaint = new Paint();
    private final int[] location = new int[2];

    public WorkspaceDockbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        touchHandler = new DockbarTouchHandler(this, context);
        folderListener = new DockbarFolderListener(this);
        placeholder = new DockbarIcon(this, context);
        activePaint.setColor(0x33ffffff);
        setWillNotDraw(false);
    }

    public static Launcher getLauncher(WorkspaceDockbar dockbar) {
        return dockbar.launcher;
    }

    public static void setActive(WorkspaceDockbar dockbar, boolean active) {
        if (dockbar.active != active) {
            dockbar.active = active;
            dockbar.invalidate();
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
        dragController.addDropTarget(this);
    }

    /**
     * Shows a loaded dock item at its place in the row: after the items of a lower or equal saved
     * place, whatever order they load in.
     */
    public void addItem(DockItem item) {
        final View view = createItemView(item);
        int index = 0;
        while (index < getChildCount() && getChildAt(index).getTag() instanceof DockItem
                && ((DockItem) getChildAt(index).getTag()).cellX <= item.cellX) {
            index++;
        }
        addView(view, index, newItemParams());
    }

    private View createItemView(DockItem item) {
        final View view;
        if (item instanceof FolderInfo) {
            view = launcher.createFolderIcon(this, (FolderInfo) item);
        } else {
            view = launcher.createShortcut(R.layout.shortcut, this, (DesktopShortcutInfo) item, false);
            launcher.getBadgeObserver().decorate(getContext(), this, ((DesktopShortcutInfo) item).intent, view, null);
        }
        view.setTag(item);
        view.setHapticFeedbackEnabled(false);
        view.setOnClickListener(launcher.screenClickListener);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        if (view instanceof ReflectionTarget) {
            ((ReflectionTarget) view).showReflection();
        }
        return view;
    }

    private LayoutParams newItemParams() {
        return new LayoutParams(getCellWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int getItemCount() {
        int count = getChildCount();
        if (placeholder.getParent() == this) {
            count--;
        }
        return count;
    }

    /** Stores every item's place in the row after the row changed. */
    private void saveItemPlaces() {
        int cellX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == placeholder || !(child.getTag() instanceof DockItem)) {
                continue;
            }
            final DockItem item = (DockItem) child.getTag();
            if (item.container != CONTAINER_DOCK || item.cellX != cellX) {
                ItemDeleter.moveItem(launcher, item, CONTAINER_DOCK, 0, cellX, 0);
            }
            cellX++;
        }
    }

    public void removeItemView(View view) {
        removeView(view);
        saveItemPlaces();
    }

    /** Removes the view showing item, if the dock holds it. */
    public void removeItem(DockItem item) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() == item) {
                removeItemView(getChildAt(i));
                return;
            }
        }
    }

    public void removeItems(List<?> items) {
        for (Object item : items) {
            removeItem((DockItem) item);
        }
    }

    public View getFolderView(FolderInfo folder) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == folder) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The top-left corner of the folder's icon view, on the screen. */
    public void getFolderLocation(FolderInfo folder, int[] result) {
        final View view = getFolderView(folder);
        if (view != null) {
            view.getLocationOnScreen(result);
        } else {
            getLocationOnScreen(result);
        }
    }

    public int getCellWidth() {
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width / MAX_ITEMS;
    }

    public int getDockHeight() {
        return getHeight();
    }

    /** The y of the icons' top edge, on the screen. */
    public int getIconTop() {
        getLocationOnScreen(location);
        return location[1] + getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
    }

    /** Redraws the items, such as a folder icon after its folder closed. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        requestLayout();
    }

    /** Pages the workspace: to the next screen, or to the previous one. */
    public void switchScreen(boolean next) {
        if (next) {
            launcher.getWorkspace().scrollRight();
        } else {
            launcher.getWorkspace().scrollLeft();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), activePaint);
        }
    }

    /** Puts the count of kind on the dock's shortcuts that show it. */
    @Override
    public void updateBadges(CallMessageType kind, int count) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getTag() instanceof DesktopShortcutInfo
                    && ThemeChangeListener.matches(kind, ((DesktopShortcutInfo) child.getTag()).intent, null)) {
                updateBadge(kind, count, child);
            }
        }
    }

    @Override
    public void updateBadge(CallMessageType kind, int count, View child) {
        ((IconView) child).setBadgeCount(count);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHandler.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchHandler.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touchHandler.onItemTouch(v, event);
    }

    /**
     * Lifts a dock item into a drag; its place stays empty until the drop.
     */
    @Override
    public boolean onLongClick(View v) {
        if (dragController == null || dragController.isDragging() || launcher.isWorkspaceLocked()) {
            return false;
        }
        touchHandler.setSuppressed(true);
        final Rect iconRect = v instanceof IconView ? ((IconView) v).getIconRect(null) : null;
        if (!dragController.startDrag(v, this, null, v.getTag(), DragController.DRAG_ACTION_MOVE, true, true, iconRect)) {
            return false;
        }
        draggedView = v;
        v.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * A dock item that went elsewhere, or into one of the dock's folders, leaves the row; else it
     * shows again in its place.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        final View view = draggedView;
        draggedView = null;
        if (view == null) {
            return;
        }
        if (success && (target != this || ((DockItem) view.getTag()).container != CONTAINER_DOCK)
                && !(target instanceof DeleteZone && DeleteZone.refuses(getContext(), view.getTag()))) {
            removeItemView(view);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDropBack(Object dragInfo) {
        if (draggedView != null) {
            draggedView.setVisibility(View.VISIBLE);
            draggedView = null;
        }
    }

    /**
     * Shortcuts and folders fit, while the row has room or the item is from the dock itself.
     */
    @Override
    public boolean acceptDrop(DragSource source) {
        if (!(source.dragInfo instanceof DockItem)) {
            return false;
        }
        final DockItem item = (DockItem) source.dragInfo;
        if (findFolderAt(source.x, source.y) != null && !(item instanceof FolderInfo)) {
            return true;
        }
        final boolean fits = (item instanceof DesktopShortcutInfo || item instanceof FolderInfo)
                && (source.dragSource == this || getItemCount() < MAX_ITEMS);
        if (!fits) {
            ToastUtils.showToast(getContext(), R.string.dockbar_not_acceptable);
        }
        return fits;
    }

    @Override
    public void onDrop(DragSource source) {
        removePlaceholderAt();
        final DockItem item = (DockItem) source.dragInfo;
        final UserFolderIcon folder = findFolderAt(source.x, source.y);
        if (folder != null && !(item instanceof FolderInfo)) {
            folder.handleDrop(source, folderListener);
            return;
        }
        if (source.dragSource == this && draggedView != null) {
            final View view = draggedView;
            removeView(view);
            addView(view, Math.min(indexForX(source.x), getChildCount()));
            view.setVisibility(View.VISIBLE);
            draggedView = null;
        } else {
            ItemDeleter.moveItem(launcher, item, CONTAINER_DOCK, 0, Math.min(indexForX(source.x), getChildCount()), 0);
            item.container = CONTAINER_DOCK;
            addView(createItemView(item), Math.min(indexForX(source.x), getChildCount()), newItemParams());
        }
        saveItemPlaces();
    }

    @Override
    public void onDragEnter(DragSource source) {
        setActive(this, true);
        onDragOver(source);
    }

    /**
     * Over a dock folder the folder lights up; elsewhere the placeholder moves to where the item
     * would land.
     */
    @Override
    public void onDragOver(DragSource source) {
        final UserFolderIcon folder = findFolderAt(source.x, source.y);
        if (folder != null && folder.getTag() != source.dragInfo) {
            removePlaceholderAt();
            folder.onDragOver(source);
            return;
        }
        if (getItemCount() >= MAX_ITEMS) {
            return;
        }
        final int index = indexForX(source.x);
        if (placeholder.getParent() != this || indexOfChild(placeholder) != index) {
            removePlaceholderAt();
            addView(placeholder, Math.min(index, getChildCount()), newItemParams());
        }
    }

    @Override
    public void onDragExit(DragSource source) {
        removePlaceholderAt();
        setActive(this, false);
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

    private void removePlaceholderAt() {
        if (placeholder.getParent() == this) {
            removeView(placeholder);
        }
    }

    /** The place in the row under x: the number of items whose middle is left of it. */
    private int indexForX(int x) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != placeholder && x > child.getLeft() + child.getWidth() / 2) {
                index++;
            }
        }
        return index;
    }

    private UserFolderIcon findFolderAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof UserFolderIcon && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (UserFolderIcon) child;
            }
        }
        return null;
    }
}
