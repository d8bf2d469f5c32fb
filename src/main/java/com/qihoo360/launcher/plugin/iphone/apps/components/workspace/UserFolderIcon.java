/*
 * Draws up to 4 previews of the folder's items in a 2x2 grid, or 9 in a 3x3 grid on large
 * high-resolution screens, and acts as a drop target. While an item hovers, onDragOver highlights
 * the icon and posts message 1 to handler with a 500 ms delay. Removing the highlight or dropping
 * cancels that message. An accepted drop adds the item to folderInfo, moves it in the launcher
 * model, and hands a target rectangle to a DropPreview via updateDragPosition. setLauncher and
 * setInfo must run before any drag or draw, because most methods dereference launcher and
 * folderInfo.
 */
package com.qihoo360.launcher.plugin.iphone.apps.components.workspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.ShakableIcon;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

import unnamed.AnimationCallback2;
import unnamed.BitmapUtil;
import unnamed.CellLocation;
import unnamed.DensityUtil;
import unnamed.DeviceUtils;
import unnamed.DisplayInfo;
import unnamed.DrawPaints;
import unnamed.StorageUtils;
import unnamed.DraggableView;
import unnamed.DragSource;
import unnamed.DockItem;
import unnamed.DropPreview;
import unnamed.FolderInfo;
import unnamed.FolderListener;
import unnamed.FolderOpenHandler;
import unnamed.HomeSettings;
import unnamed.IconCache;
import unnamed.IconDropAnimator;
import unnamed.ItemDeleter;
import unnamed.ItemModel;
import unnamed.ProgressCallback;
import unnamed.ReadyState;
import unnamed.ReflectionTarget;
import unnamed.LauncherSettings;
import unnamed.StatManager;
import unnamed.ToastUtils;
import unnamed.ViewSource;

/**
 * Folder icon that draws small previews of the folder's items and accepts dropped items.
 */
public class UserFolderIcon extends ShakableIcon implements ReflectionTarget, ProgressCallback,
        ViewSource, DraggableView, AnimationCallback2 {


    // The number of icons drawn in the preview
    private int maxPreviewCount;

    // Inset of the preview icons from the icon edges
    private final int offsetInset;

    // The gap between the preview icons
    private final int padding;

    // Notified when the folder is opened and after the drop animation has been completed
    private FolderListener dropListener;

    /**
     * Set through setLauncher. It is used for toasts, the model move on drop and the workspace
     * queries.
     */
    private Launcher launcher;
    private final Paint paint;
    private final Rect iconBounds = new Rect();
    private final int[] tempLocation = new int[2];

    private int centerX;
    private int centerY;

    private int offsetX;
    private int offsetY;

    private boolean opened = false;
    private boolean largeLayout = false;

    /**
     * Created on the first updateDragPosition call and reused afterwards. drawPreview skips the
     * item it is animating.
     */
    private DropPreview positionAnimator;
    private FolderInfo folderInfo;
    /**
     * During a folder transition, the preview cell size runs from startScale to offsetX and
     * offsetY as animProgress goes from 0 to 1.
     */
    private float animProgress;
    private float startScale;
    private IconCache iconCache;

    /**
     * Message 1 on this handler is the delayed folder open that scheduleOpen posts.
     */
    private final Handler handler = new FolderOpenHandler(this);

    private int dragState = 0;

    /**
     * Static accessors let code that holds only the view reach its private state.
     * cancelPendingOpen drops any queued open message.
     */
    public static void cancelPendingOpen(final UserFolderIcon view) {
        view.removePendingMessages();
    }

    public static Launcher getLauncher(final UserFolderIcon view) {
        return view.launcher;
    }

    public static FolderInfo getFolderInfo(final UserFolderIcon view) {
        return view.folderInfo;
    }

    public UserFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImagePoolFeature(false);

        // The large layout needs a screen layout size above 3 and a high-resolution display. It
        // raises the preview count to 9 and uses a different inset and a padding of 3 dp instead
        // of 2 dp.
        largeLayout = (DisplayInfo.getScreenLayoutSize(context) > 3) && DisplayInfo.isHighResolution();

        maxPreviewCount = largeLayout ? 9 : 4;
        if (largeLayout == true) {
            offsetInset = getContext().getResources().getDimensionPixelSize(
                    R.dimen.folder_snapshot_offset_with_xhdpi_wxxvga);
            padding = DensityUtil.dipToPx(context, 3.0F);
        } else {
            offsetInset = getContext().getResources().getDimensionPixelSize(
                    R.dimen.folder_snapshot_offset);
            padding = DensityUtil.dipToPx(context, 2.0F);
        }

        paint = new Paint();
        paint.setAntiAlias(false);
    }

    public void setLauncher(final Launcher launcher) {
        this.launcher = launcher;
    }

    public void reset() {
    }

    public void setInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public final void open() {
        opened = true;
    }

    public final boolean isOpened() {
        return opened;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected boolean hasCustomImage() {
        return true;
    }

    @Override
    public void setAlpha(float alpha) {
        // Previews are drawn with paint, so its alpha makes them fade with the view. For example,
        // alpha 0.5 gives 127 because the cast truncates 127.5.
        if (DeviceUtils.supportsAlpha()) {
            paint.setAlpha((int) (alpha * 255));
        }
        super.setAlpha(alpha);
    }

    @Override
    public void invalidateDrawable(final Drawable who) {
        if (!LauncherSettings.isTransitionMode(LauncherSettings.getMode()))
            super.invalidateDrawable(who);
    }

    /**
     * Checks run in order: not a DockItem, no model, model already in the folder, not a shortcut.
     * Each failure shows its own toast and returns false.
     */
    public boolean canAcceptDrop(final DragSource dragInfo) {
        ItemModel item;
        DockItem dockItem = (DockItem) dragInfo.dragInfo;

        if (!(dockItem instanceof DockItem)) {
            ToastUtils.showToast(launcher, R.string.fail_to_drop_this_icon);
            return false;
        }

        item = dockItem.getModel();

        if (item == null) {
            ToastUtils.showToast(launcher, R.string.fail_to_drop_this_icon);
            return false;
        } else if (containsItem(item)) {
            // the folder has already contains the dragging shortcut
            ToastUtils.showToast(launcher, R.string.folder_already_contains_item);
            return false;
        } else if (!dockItem.isShortcutItem()) {
            ToastUtils.showToast(launcher, R.string.fail_to_drop_this_icon);
            return false;
        }

        return true;
    }

    /**
     * @param item the dragging item
     * @return true if the dragging item is from other container
     */
    protected boolean isFromOtherContainer(final ItemModel item) {
        // An item counts as foreign when the container in its stored position differs from this
        // folder's id.
        return item.getPosition().getContainer() != folderInfo.getFolderId();
    }

    private boolean containsItem(final ItemModel item) {
        return folderInfo.containsSameItem(item);
    }

    /**
     * Restarts the shake only when dragState is 1 and the drawer shake setting is on. Then it
     * takes the drag view out of the target state and cancels the pending open before validating
     * the drop.
     */
    public void handleDrop(final DragSource dragSource, final FolderListener folderListener) {
        setDropHighlight(false);
        if (dragState == 1) {
            if (HomeSettings.isDrawerIconShake(getContext())) {
                startShake();
            }
        }

        dragSource.dragView.leaveDropTarget();
        removePendingMessages();

        if (canAcceptDrop(dragSource)) {
            acceptDrop(dragSource, folderListener);
        }
    }

    /**
     * Adds the dragged item without the checks done by canAcceptDrop.
     */
    private final boolean acceptDrop(final DragSource dragSource, final FolderListener folderListener) {
        DockItem dockItem;
        dockItem = (DockItem) dragSource.dragInfo;

        ItemModel item = null;
        if (dockItem != null) {
            item = dockItem.getModel();
        }

        if (item != null && !opened) {
            // The old location is read before the folder and the model change, so moveItem gets
            // both ends of the move.
            CellLocation oldPos = dockItem.getLocation();
            folderInfo.addItem(item);
            // The new location takes the folder's container and screen 0, and keeps the dragged
            // item's cell and span.
            CellLocation newPos = new CellLocation(folderInfo.container, 0,
                    dockItem.cellX, dockItem.cellY,
                    dockItem.spanX, dockItem.spanY);
            launcher.model.moveItem(dockItem, oldPos, newPos);
            ItemDeleter.addItemToFolder(launcher, dockItem, folderInfo.getFolderId());
            item.setHidden(false);
            invalidate();
            setDropListener(folderListener);
            // A null position makes updateDragPosition derive the target from this view's screen
            // location.
            updateDragPosition(dragSource.dragView, dockItem, null);
            return true;
        }

        return false;
    }

    @Override
    public void setDropHighlight(boolean value) {
        super.setDropHighlight(value);
        // when no longer highlighted, remove the scheduled opening of this folder
        if (!value) {
            removePendingMessages();
        }
    }

    public void onDragEnter(DragSource dragSource) {
        // The highlight and the scheduled open happen only for items that folderInfo.canAddItem
        // accepts.
        if (folderInfo.canAddItem(dragSource.dragInfo)) {
            onDragOver(dragSource);
        }
    }

    public boolean canDropItem(final ItemModel item) {
        // The condition reduces to: a shortcut that is either already in this container or not yet
        // contained. For example, a workspace shortcut the folder already holds gives false.
        return item != null && item.getItem().isShortcutItem()
                && (!isFromOtherContainer(item)
                || (isFromOtherContainer(item) && !containsItem(item)));
    }

    @Override
    public boolean onDrop(final DragSource dragSource, final FolderListener closeListener) {
        // Unlike handleDrop, this path skips canAcceptDrop, and it records the folder statistic
        // only when acceptDrop succeeds.
        setDropHighlight(false);

        removePendingMessages();

        boolean result = acceptDrop(dragSource, closeListener);
        if (result) {
            StatManager.trackFolderCreation("dropIcon");
        }
        return result;
    }

    @Override
    protected void drawImage(Canvas canvas) {
        // Only the icon bounds are refreshed here. drawPreview reads centerX, centerY, offsetX and
        // offsetY as the last computeLayout call left them.
        computeIconBounds();
        drawPreview(canvas);
    }

    @Override
    protected void drawImageSnapshot(Canvas canvas) {
        computeLayout();
        drawPreview(canvas);
    }

    /**
     * Example: icon bounds 0 to 96 on both axes with offsetInset 8 give centerX 48, centerY 47
     * (one pixel up) and offsetX = offsetY = 40, which is the size of one preview cell.
     */
    private void computeLayout() {
        computeIconBounds();
        final int width = iconRight - iconLeft;
        final int height = iconBottom - iconTop;

        centerY = iconTop + (height >> 1) - 1;
        centerX = iconLeft + (width >> 1);

        offsetX = (width >> 1) - offsetInset;
        offsetY = (height >> 1) - offsetInset;
    }

    private void drawPreview(final Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.drawFilter);

        final int size = folderInfo.size();

        // count grows only for items that take a slot, so skipped hidden or animating items leave
        // no gap. An invalid bitmap still uses up its slot, because computePosition has already
        // advanced count.
        for (int i = 0, count = 0; i < size && count < maxPreviewCount; i++) {
            ItemModel info = folderInfo.getItem(i);

            // hidden items are only drawn while the folder is expanded
            if (info.isHidden() && !folderInfo.isExpanded()) {
                continue;
            }

            // do not draw the item that is being animated into the folder
            if (positionAnimator != null && positionAnimator.isAnimating(info)) {
                continue;
            }

            final int[] position = tempLocation;
            computePosition(count++, position);

            final int x = position[0];
            final int y = position[1];

            // Example: startScale 48, offsetX 20 and animProgress 0.5 give a cell width of 48 +
            // (20 - 48) * 0.5 = 34.
            float offsetCenterX = folderInfo.isInTransition()
                    ? startScale + (offsetX - startScale) * animProgress : offsetX;
            float offsetCenterY = folderInfo.isInTransition()
                    ? startScale + (offsetY - startScale) * animProgress : offsetY;

            iconBounds.set(x, y, (int) (x + offsetCenterX), (int) (y + offsetCenterY));

            Bitmap bitmap = BitmapUtil.toBitmap(info.loadIcon(iconCache));

            if (BitmapUtil.isValid(bitmap)) {
                canvas.drawBitmap(bitmap, null, iconBounds, paint);
            }
        }
    }

    /**
     * In the small layout, indices 0 to 3 are top-left, top-right, bottom-left and bottom-right,
     * each set pad away from the centre. Example: centerX 48, offsetX 40 and pad 2 give x 6 for
     * index 0 and 50 for index 1. In the large layout, indices 0 to 8 fill a 3x3 grid row by row.
     * Any other index yields (0, 0).
     */
    private void computePosition(final int index, final int[] out) {
        int x = 0;
        int y = 0;

        final int pad = padding;
        switch (index) {
            case 0:
                x = largeLayout ? centerX - (offsetX * 3 >> 1) - pad : centerX - offsetX - pad;
                y = largeLayout ? centerY - (offsetY * 3 >> 1) - pad : centerY - offsetY - pad;
                break;
            case 1:
                x = largeLayout ? centerX - (offsetX >> 1) : centerX + pad;
                y = largeLayout ? centerY - (offsetY * 3 >> 1) - pad : centerY - offsetY - pad;
                break;

            case 2:
                x = largeLayout ? centerX + (offsetX >> 1) + pad : centerX - offsetX - pad;
                y = largeLayout ? centerY - (offsetY * 3 >> 1) - pad : centerY + pad;
                break;
            case 3:
                x = largeLayout ? centerX - (offsetX * 3 >> 1) - pad : centerX + pad;
                y = largeLayout ? centerY - (offsetY >> 1) : centerY + pad;
                break;
            case 4:
                x = centerX - (offsetX >> 1);
                y = centerY - (offsetY >> 1);
                break;
            case 5:
                x = centerX + (offsetX >> 1) + pad;
                y = centerY - (offsetY >> 1);
                break;

            case 6:
                x = centerX - (offsetX * 3 >> 1) - pad;
                y = centerY + (offsetY >> 1) + pad;
                break;
            case 7:
                x = centerX - (offsetX >> 1);
                y = centerY + (offsetY >> 1) + pad;
                break;
            case 8:
                x = centerX + (offsetX >> 1) + pad;
                y = centerY + (offsetY >> 1) + pad;
                break;
        }

        out[0] = x;
        out[1] = y;
    }

    /**
     * Dropping the drawing cache forces the next frame to repaint the previews rather than reuse a
     * stale bitmap.
     */
    public void showAsImage() {
        resetImage();
        setShowImageOnly(true);
        invalidate();
        destroyDrawingCache();
    }

    public void onFolderClosed(final ReadyState state) {
        resetImage();
        setShowImageOnly(false);
        invalidate();
        destroyDrawingCache();

        // An opened folder animates its icon back through IconDropAnimator. Otherwise the
        // workspace is told it is shown again.
        if (opened) {
            new IconDropAnimator(launcher).animate(this, folderInfo, true, false, false, true);
        } else {
            launcher.getWorkspace().onWorkspaceShown();
        }

        // The drop listener gets the closing state once and is then cleared, so a later close does
        // not notify it again.
        if (dropListener != null) {
            dropListener.onFolderClosing(this, state);
            setDropListener(null);
        }
    }

    public void setDropListener(FolderListener listener) {
        dropListener = listener;
    }

    public void onDragOver(final DragSource dragSource) {
        setDropHighlight(true);
        // Shaking stops while an item hovers. handleDrop may restart it.
        stopShake();

        if (dragSource.dragView != null) {
            dragSource.dragView.enterDropTarget();
        }

        // No open is scheduled while the workspace scrolls, or for items that canDropItem rejects.
        if (!launcher.getWorkspace().isScrolling()) {
            ItemModel itemInfo = ((DockItem) dragSource.dragInfo).getModel();
            if (canDropItem(itemInfo)) {
                scheduleOpen();
            }
        }
    }

    /**
     * Any earlier message is removed first, so at most one open is pending, and it fires only if
     * the hover lasts 500 ms.
     */
    private void scheduleOpen() {
        removePendingMessages();
        Message message;
        message = StorageUtils.obtainMessage(handler, 1, null, null);
        handler.sendMessageDelayed(message, 500);
    }

    private void removePendingMessages() {
        handler.removeMessages(1);
    }

    @Override
    public void showReflection() {
        setShowImageReflection(true);
    }

    @Override
    public void hideReflection() {
        setShowImageReflection(false);
    }

    @Override
    public void hideReflectionAgain() {
        setShowImageReflection(false);
    }

    @Override
    public void showReflectionAgain() {
        setShowImageReflection(true);
    }

    public void prepareDropPosition(final DragSource dragInfo, final int[] position, final FolderListener folderListener) {
        // An empty folder leaves position untouched and sets no listener.
        if (folderInfo.size() == 0) return;

        // compute the new layout
        computeLayout();

        // The small layout shifts right by padding. The large layout shifts left by half a cell.
        // Vertically, the large layout adds offsetY minus one and a half offsetY, about half a
        // cell upward.
        position[0] += largeLayout ? -(offsetX >> 1) : padding;
        position[1] += getPaddingTop() + offsetInset - padding + (largeLayout ? (offsetY - (offsetY * 3 >> 1)) : 0);

        updateDragPosition(dragInfo.dragView, folderInfo.getItem(1).getItem(), position);

        // This width becomes the starting cell size of the transition interpolation in
        // drawPreview.
        startScale = folderInfo.getItem(0).loadIcon(iconCache).getIntrinsicWidth();

        setDropListener(folderListener);

        invalidate();
    }

    /**
     * 1 while the icon shakes in edit mode, else 0.
     */
    public int getStatus() {
        return dragState;
    }

    public int getItemCount() {
        return folderInfo.contents.size();
    }

    /**
     * Without a position, the origin is this view's screen location minus its scroll, and the slot
     * offset is added to it. With a position, that point is used unscaled and x and y stay 0.
     */
    private void updateDragPosition(
            final DragView dragSource, final DockItem icon, int[] position) {
        final boolean specifiedPosition = position != null;
        int x = 0;
        int y = 0;
        if (!specifiedPosition) {
            position = tempLocation;
            getLocationOnScreen(position);
            // tempLocation is shared with drawPreview as scratch space, so its contents do not
            // survive a draw.
            x = position[0] -= mScrollX;
            y = position[1] -= mScrollY;
        }

        // compute the new layout
        computeLayout();

        // An item not in the folder targets the next free slot, the folder size.
        int index = folderInfo.indexOf(icon.getModel());
        if (index < 0) {
            index = folderInfo.size();
        }

        // Past the visible preview count, the target is a zero-size rectangle at the centre, so
        // the drag view shrinks into the icon.
        if (index >= maxPreviewCount) {
            // make the dragging icon shrink into the folder
            position[0] = centerX;
            position[1] = centerY;
            position[0] += x;
            position[1] += y;
            if (!folderInfo.isInHotseat()) {
                launcher.getWorkspace().scalePoint(position);
            }
            iconBounds.set(position[0], position[1], position[0], position[1]);
        } else {
            float scale = 1.0f;
            if (!specifiedPosition) {
                computePosition(index, position);
                position[0] += x;
                position[1] += y;
                if (!folderInfo.isInHotseat()) {
                    launcher.getWorkspace().scalePoint(position);
                    scale = launcher.getWorkspace().getZoomScale();
                    // Outside the hotseat the point is mapped through the workspace zoom, and a
                    // zoom of 0 is treated as 1 so the cell keeps its size.
                    scale = scale == 0 ? 1.0f : scale;
                }
            }

            iconBounds.set(position[0], position[1], (int) (position[0] + offsetX * scale), (int) (position[1] + offsetY * scale));
        }

        if (positionAnimator == null) {
            positionAnimator = new DropPreview(this);
        }

        final int iconWidth = iconRight - iconLeft;

        // The drag view is given this icon's top padding and width before the animation starts
        // from its current state.
        dragSource.prepareDrop(getPaddingTop(), iconWidth);
        positionAnimator.start(dragSource, icon == null ? null : icon.getModel(), iconBounds);
    }

    @Override
    public void setProgress(float progress) {
        // Progress is stored only during a folder transition, where drawPreview uses it.
        if (folderInfo.isInTransition()) {
            animProgress = progress;
            invalidate();
        }
    }

    @Override
    public void onAnimationEnd() {
        // redraw the icon previews
        invalidate();
        // The cache is dropped so the redraw shows the item in its new preview slot.
        destroyDrawingCache();

        // The listener is kept here; only onFolderClosed clears it.
        if (dropListener != null) {
            dropListener.onFolderDropFinished(this);
        }
    }

    @Override
    public void onCellLayoutChanged(CellLayout layout, int left, int top) {
    }
}
