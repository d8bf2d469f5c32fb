/*
 * Acts as the drop target that deletes, uninstalls or refuses launcher items dragged onto it, and
 * hides itself between drags. The drag controller drives it. onDragStart calls setDragActive,
 * which slides the zone in and registers its on-screen rectangle as the delete region. onDragEnter
 * tints the dragged view and shows either a refusal hint or the open trash lid. onDrop hands the
 * item to handleDropped, which picks an action by the item's type, and onDragEnd clears the region
 * and hides the zone. setLauncher and setDragController must be called before the first drag,
 * since activation calls the drag controller unconditionally.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

import unnamed.HomeSettings;
import unnamed.AppWidgetInfo;
import unnamed.LauncherWidgetInfo;
import unnamed.AppUtils;
import unnamed.ShortcutUtils;
import unnamed.DesktopShortcutInfo;
import unnamed.FolderInfo;
import unnamed.DockItem;
import unnamed.ItemDeleter;
import unnamed.DeleteZoneTranslateAnimation;
import unnamed.DeleteZoneAnimationListener;
import unnamed.DeleteZoneFlight;
import unnamed.DeletableItem;
import unnamed.DeleteZoneAnimationSet;
import unnamed.UndeletableItem;
import unnamed.DragController;
import unnamed.DragControllerListener;
import unnamed.FrameAnimator;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.DragEndHandler;
import unnamed.DragListener;
import unnamed.WidgetItem;
import unnamed.ToastUtils;
import unnamed.DisplayInfo;

public class DeleteZone extends RelativeLayout implements DropTarget, DragControllerListener {
    /**
     * True between an activating setDragActive and the next onDragEnd; it keeps repeated
     * activations from recomputing the region and replaying the slide-in.
     */
    private boolean mActive;
    /**
     * Zone bounds in screen pixels, recomputed on each activation and handed to the drag
     * controller as the delete region.
     */
    private final RectF mRegion = new RectF();
    private Launcher mLauncher;
    private DragController mDragController;

    private Drawable mTrashCan;
    private AnimationSet mInAnimation;
    private AnimationSet mOutAnimation;
    private final Paint mFilterPaint;
    /**
     * Reset and installed on the dragged view by animateReturn; helpers reach it through
     * accessDragPaint.
     */
    private final Paint mDragPaint = new Paint();

    private TextView mTxtHint;
    private ImageView mTrash;

    /**
     * The background, crossfaded in onDragEnter and reset on leaving, on activation and on drag
     * end; onFinishInflate casts it, so this view's background must be a TransitionDrawable.
     */
    private TransitionDrawable td;

    /**
     * Scratch buffer that getLocationOnScreen fills in setDragActive, reused on every activation.
     */
    private final int[] pt = new int[2];

    // Static accessors for helper classes outside this package
    public static Launcher accessLauncher(DeleteZone zone) {
        return zone.mLauncher;
    }

    /**
     * Runs the same type-based dispatch as onDrop for a caller that holds only the origin handler
     * and the item.
     */
    public static void accessHandleDropped(DeleteZone zone, DragEndHandler target, Object dragInfo) {
        zone.handleDropped(target, dragInfo);
    }

    public static Paint accessDragPaint(DeleteZone zone) {
        return zone.mDragPaint;
    }

    public static DragController accessDragController(DeleteZone zone) {
        return zone.mDragController;
    }

    /**
     * Constructor.
     *
     * @param context  The application's context.
     * @param attrs    The attributes set containing the view's customization values.
     */
    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);

        // SRC_ATOP paints the filter colour only over the dragged icon's opaque pixels, so the
        // icon keeps its shape while it is tinted.
        mFilterPaint = new Paint();
        mFilterPaint.setColorFilter(
                new PorterDuffColorFilter(context.getResources().getColor(R.color.delete_color_filter), PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain trash_view and deletezone_txt; the trash drawable's level picks
        // the closed lid (0) or the open lid (1).
        td = (TransitionDrawable) getBackground();
        mTrash = (ImageView) this.findViewById(R.id.trash_view);
        mTrashCan = mTrash.getDrawable();
        mTxtHint = (TextView) this.findViewById(R.id.deletezone_txt);
    }

    /**
     * DeleteZone will accept all kinds of drop
     */
    @Override
    public boolean acceptDrop(final DragSource source) {
        return true;
    }

    @Override
    public void onDragOver(DragSource source) {
    }

    @Override
    public void onDragScroll(DragSource source) {
    }

    @Override
    public void onDrop(final DragSource source) {
        // The handler that started the drag is passed on, not this zone, so a UserFolder origin
        // can be updated after the removal.
        handleDropped(source.dragSource, source.dragInfo);
    }

    /**
     * Whether a drop of item here is refused, so that it stays where it was dragged from: a folder
     * that holds items and, in the contextual model, a system app or a custom shortcut.
     */
    public static boolean refuses(Context context, Object item) {
        if (item instanceof FolderInfo) {
            return ((FolderInfo) item).hasItems();
        }
        // The contextual checks apply only to DesktopShortcutInfo; any other type, or a shortcut
        // while the contextual model is off, is not refused.
        return item instanceof DesktopShortcutInfo && HomeSettings.isContextualModelEnabled(context)
                && (((DesktopShortcutInfo) item).getData().isSystem()
                        || ShortcutUtils.isCustomShortcut(((DesktopShortcutInfo) item).intent));
    }

    private final void handleDropped(DragEndHandler target, Object dragInfo) {
        // Order matters: items that delete themselves are handled first, widgets and undeletable
        // items are left untouched, and anything else must be a DockItem or the cast throws.
        if (dragInfo instanceof DeletableItem) {
            ((DeletableItem) dragInfo).delete();
        } else if ((dragInfo instanceof WidgetItem) || (dragInfo instanceof UndeletableItem)) {
            // Not deleted here.
        } else {
            deleteItem(target, (DockItem) dragInfo);
        }
    }

    private void deleteItem(DragEndHandler target, final DockItem item) {
        /* Shortcuts */
        if (item instanceof DesktopShortcutInfo) {
            final DesktopShortcutInfo shortcut = (DesktopShortcutInfo) item;

            // Custom shortcuts are refused before anything is removed, matching the hint shown in
            // onDragEnter.
            if (ShortcutUtils.isCustomShortcut(shortcut.intent)) {
            	ToastUtils.showToast(getContext(), R.string.delete_zone_custom_shortcut_icon_delete_error);
                return;
            }
            // Apps are uninstalled instead of removed
            if (!shortcut.getModel().isShortcutType() && HomeSettings.isContextualModelEnabled(getContext())) {
            	// Returns right after starting the uninstall, so neither removeShortcut nor the
            	// generic deletion at the end runs.
            	AppUtils.startUninstall(getContext(), shortcut.getComponent().getPackageName(), 22);
                return;
            }
            // An ordinary shortcut is removed from the launcher here and then also passes through
            // ItemDeleter.deleteItem at the end.
            mLauncher.removeShortcut((DesktopShortcutInfo) item);

            // When the drag came from a folder, the folder drops the model, its grid is redrawn
            // and the folder state is refreshed, so the icon disappears at once.
            if (target instanceof UserFolder) {
                final UserFolder userFolder = (UserFolder) target;
                userFolder.onItemRemoved(shortcut.getModel());
                UserFolder.getContentGrid(userFolder).invalidate();
                mLauncher.folderManager.refresh(false);
            }
        }
        /* Widgets */
        else if (item instanceof LauncherWidgetInfo) {
            final LauncherWidgetInfo widget = (LauncherWidgetInfo) item;
            // Widgets leave the widget manager first and then, like every branch that does not
            // return, reach ItemDeleter.deleteItem.
            mLauncher.widgetManager.removeWidget(widget);
            if (target instanceof UserFolder) {
                final UserFolder userFolder = (UserFolder) target;
                userFolder.onItemRemoved(item.getModel());
                UserFolder.getContentGrid(userFolder).invalidate();
                mLauncher.folderManager.refresh(false);
            }
        } else if (item instanceof FolderInfo) {

        	// An empty folder is deleted and removed from the folder manager. A folder with items
        	// is stopped only under the contextual model; otherwise it reaches the generic
        	// deletion below without those two calls.
        	if (((FolderInfo) item).hasItems() == false) {
        		ItemDeleter.deleteFolder(mLauncher, (FolderInfo)item);
        		mLauncher.folderManager.removeFolder((FolderInfo) item);
        	} else {
            	if (HomeSettings.isContextualModelEnabled(getContext())) {
            		ToastUtils.showToast(getContext(), R.string.folder_del_alert);
			   		return;
            	}
        	}
        } else if (item instanceof AppWidgetInfo) {
            final AppWidgetInfo widget = (AppWidgetInfo) item;
            mLauncher.widgetManager.removeAppWidget(widget);
        }

        // Reached by every branch that did not return, including items that match none of the
        // types above.
        ItemDeleter.deleteItem(mLauncher, item);
    }

    @Override
    public void onDragEnter(DragSource source) {
        // The background crossfades over 200 ms. Hints are checked in order: system app, folder
        // with apps, custom shortcut. The trash lid (level 1) opens only when no hint applies.
        td.startTransition(200);
        if ((source.dragInfo instanceof DesktopShortcutInfo)
                && ((DesktopShortcutInfo) source.dragInfo).getData().isSystem()) {
            showHint(R.string.delete_zone_system_app_delete_error);
        } else if ((source.dragInfo instanceof FolderInfo) && ((FolderInfo) source.dragInfo).hasItems()) {
            showHint(R.string.delete_zone_folderwithapp_delete_error);
        } else if ((source.dragInfo instanceof DesktopShortcutInfo)
                && ShortcutUtils.isCustomShortcut(((DesktopShortcutInfo) source.dragInfo).intent)) {
            showHint(R.string.delete_zone_custom_shortcut_icon_delete_error);
        } else {
            mTrashCan.setLevel(1);
        }

        // The tint lasts while the view hovers here; onDropTargetChanged removes it unless the
        // drag has already completed.
        source.dragView.setPaint(mFilterPaint);
    }

    @Override
    public void onDropPrepare(DragSource source) {
    }

    @Override
    public void onDropTargetChanged(final DragSource source, DragListener target) {
        // Leaving for another target always restores the trash icon; the background, lid and tint
        // stay as they are only when the drag has already completed.
        showTrashIcon();
        if (!source.dragComplete) {
            td.resetTransition();
            mTrashCan.setLevel(0);
            source.dragView.setPaint(null);
        }
    }

    @Override
    public void onDragExit(DragSource source) {
    }

    @Override
    public void onDragStart(DragEndHandler h, Object o, int ex) {
        // A null drag object still resets the visuals through setDragActive(false), but it neither
        // shows the zone nor changes mActive.
        setDragActive(o != null);
    }

    @Override
    public void onDragViewCreated(Object info, View view) {
    }

    /**
     * Every call first resets the background, hint and lid. Only a change from inactive to active
     * builds the animations, records the region and slides the zone in.
     */
    public void setDragActive(boolean active) {
        td.resetTransition();
        showTrashIcon();
        mTrashCan.setLevel(0);

        if (active) {
            if (!mActive) {
                mActive = true;

                initAnimations();

                // Example: a zone at screen position (0, 50) that is laid out 480 by 80 yields the
                // region (0, 50, 480, 130).
                getLocationOnScreen(pt);
                // Our region in screen coordinates
                mRegion.set(pt[0], pt[1],
                        pt[0] + mRight - mLeft,
                        pt[1] + mBottom - mTop);
                mDragController.setDeleteRegion(mRegion);

                startAnimation(mInAnimation);

                if (mLauncher != null) mLauncher.onDeleteZoneShown(true);

                // Raised in the parent's child order so it draws above the siblings it overlaps.
                getParent().bringChildToFront(this);
                setVisibility(VISIBLE);
            } else {
                // A repeated activation only makes sure the zone is visible.
                if (getVisibility() != VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDragEnd(final boolean activate) {
        // The visuals are reset even when the zone was not active.
        td.resetTransition();
        mTrashCan.setLevel(0);

        if (mActive) {
            mActive = false;
            // Clearing the region stops the controller from treating this area as a delete target.
            mDragController.setDeleteRegion(null);

            // An activating end notifies the launcher directly with no animation; otherwise the
            // slide-out plays with its listener. In both cases the view is set to GONE at once.
            if (activate) {
                if (mLauncher != null) mLauncher.onDeleteZoneShown(false);
            } else {
                final Animation animation = mOutAnimation;
                startAnimation(animation);
            }

            setVisibility(View.GONE);
        }

        showTrashIcon();
    }

    /**
     * Built lazily on the first activation and then reused. The in-set fades from 0 and slides
     * down from one own height above; the out-set fades to 0 and slides up by one own height. Both
     * take 200 ms and accelerate.
     */
    private void initAnimations() {
        if (mInAnimation == null) {
            mInAnimation = new DeleteZoneAnimationSet();
            mInAnimation.setInterpolator(new AccelerateInterpolator());
            mInAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            mInAnimation.addAnimation(new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            mInAnimation.setDuration(200);
        }

        if (mOutAnimation == null) {
            mOutAnimation = new DeleteZoneAnimationSet();
            mOutAnimation.setInterpolator(new AccelerateInterpolator());
            mOutAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            mOutAnimation.addAnimation(new DeleteZoneTranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f));
            mOutAnimation.setDuration(200);
            mOutAnimation.setAnimationListener(new DeleteZoneAnimationListener(this));
        }
    }

    /**
     * showTrashIcon and showHint toggle the hint text and the trash image so that exactly one of
     * them is visible.
     */
    private void showTrashIcon() {
        mTxtHint.setVisibility(View.GONE);
        mTrash.setVisibility(View.VISIBLE);
    }

    private void showHint(int resId) {
        mTxtHint.setVisibility(View.VISIBLE);
        mTrash.setVisibility(View.GONE);
        mTxtHint.setText(resId);
    }

    /**
     * @param launcher The Launcher instance.
     */
    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * @param dragController The DragController instance.
     */
    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    @Override
    public void animateReturn(DragSource source, int page, int origPage, PointF v) {
        final DragView dragView = source.dragView;
        // The origin handler and item are handed to the flight callback together with the path.
        final DragEndHandler dropTarget = source.dragSource;
        final Object dragInfo = source.dragInfo;

        mDragPaint.reset();
        dragView.setPaint(mDragPaint);
        final float startX = dragView.getDragX();
        final float startY = dragView.getDragY();
        // Fly the view up past the top edge along the fling direction
        final float deltaY = 0 - dragView.getHeight() * 2 / 3 - dragView.getDragY();
        // deltaX scales the velocity by the vertical distance, keeping the fling's direction.
        // Example: dragY 300 and view height 90 give deltaY = -60 - 300 = -360, and v = (200,
        // -400) gives deltaX = 0.9 * 200 = 180.
        final float deltaX = deltaY / v.y * v.x;
        final DeleteZoneFlight callback = new DeleteZoneFlight(this, dragView,
                startX, deltaX, startY, deltaY,
                dropTarget, dragInfo);

        // The square root is truncated before scaling. For deltaY -360 the root is about 18.97 and
        // is cast to 18, giving 330 ms, so longer flights grow only slowly in time.
        int duration = (int) FloatMath.sqrt(Math.abs(deltaY)) * 10 + 150;
        // Frames are stepped at the display's refresh rate.
        final FrameAnimator animator = new FrameAnimator(false, duration,
                callback, DisplayInfo.getDisplay(getContext()).getRefreshRate());
        animator.start(true);
    }
}
