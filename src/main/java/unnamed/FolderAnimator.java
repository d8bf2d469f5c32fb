/*
 * Plays a folder's open and close effect by covering the live screen with snapshot pieces. The
 * constructor first measures where the folder and the split line go. prepareOpen then snapshots
 * the drag layer, hides the screen, the dock and the drag layer's children, and adds a top part, a
 * bottom part, an arrow and the folder view over them. open() slides the two parts apart by
 * topShift and bottomShift while fading them, close() slides them back, and the end listeners set
 * the done flags and message the handler. finishClose removes the overlays, restores the hidden
 * views and recycles the bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.FolderArrow;
import com.qihoo360.launcher.plugin.iphone.screens.folder.FolderScreenPart;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragLayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the open/close animation of UserFolder.
 */
public class FolderAnimator {
    /**
     * abortOpen throws once retryCount exceeds this, so the fourth consecutive failed snapshot
     * ends with a RuntimeException.
     */
    private static final int OPEN_MAX_DELAY_COUNT = 3;

    private final boolean interactionLocked;

    private final CellLayout screen;

    private final FolderInfo folderInfo;
    final UserFolder folder;
    private final Workspace workspace;
    /**
     * Set true when the open animation starts; an open without a snapshot sets it false instead.
     */
    private boolean busy;

    private final Launcher launcher;
    private final DragLayer dragLayer;
    private final View dock;

    private final Map<View, Integer> savedLayerTypes;
    private final View placeholder;

    boolean bottomOutDone;
    /**
     * A PhaseHandler for this animator; FolderOpenEndListener sends it an empty message after
     * setting topInDone.
     */
    final Handler handler;

    /**
     * Static, so failures are counted across every FolderAnimator. A successful snapshot resets it.
     */
    private static int retryCount = 0;

    /**
     * Done flags for each part animation, together with bottomOutDone above; FolderOpenEndListener
     * sets topInDone, and resetFlags clears all four at the end of finishClose.
     */
    boolean topInDone, bottomInDone, topOutDone;

    // measurements, for computation of animation and transformations
    private int arrowY;
    private int marginTop, folderHeight, animDuration;
    private int topY, topHeight, bottomTop, bottomHeight;
    /**
     * Pixel distances the top and bottom parts travel when opening; closing runs them back to
     * zero.
     */
    private int topShift, bottomShift;
    /**
     * Set only when prepareOpen got a snapshot and attached the overlays; animateOpen checks it.
     */
    private boolean opening = false;
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();

    boolean wasDrawingCacheEnabled;

    /**
     * Image of the drag layer taken by captureSnapshot; null means the open is aborted.
     */
    private Bitmap snapshot;
    private Bitmap previewBitmap;

    public FolderScreenPart bottomPart;

    public FolderScreenPart topPart;

    FolderArrow arrow;

    public FolderAnimator(UserFolder folder, Launcher launcher, Workspace workspace,
            CellLayout screen) {
        savedLayerTypes = new HashMap<View, Integer>();
        placeholder = null;
        interactionLocked = false;
        wasDrawingCacheEnabled = false;
        this.busy = false;
        this.handler = new PhaseHandler(this);
        this.folder = folder;
        this.screen = screen;
        this.workspace = workspace;
        this.launcher = launcher;
        this.dragLayer = launcher.getDragLayer();
        folderInfo = folder.getFolderInfo();
        dock = this.launcher.getDock();

        // Re-applies the current mode; in mode 1 the launcher is prepared before measuring and, on
        // success, also told that the folder opened.
        LauncherSettings.setMode(LauncherSettings.getMode());
        if (LauncherSettings.getMode() == 1) {
            this.launcher.prepareFolderOpen();
        }
        // Measurement must come first, since the overlays made in prepareOpen are sized from
        // topHeight, bottomTop, bottomHeight and marginTop.
        computeLayout();
        prepareOpen();

    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setBusy(final boolean lockAnim) {
        busy = lockAnim;

    }

    public void unlockScreen() {
    }

    private final void prepareOpen() {
        UserFolderIcon icon = folderInfo.getFolderIcon();
        icon.clearAnimation();
        icon.setPressed(false);
        icon.showAsImage();

        clearDrawingCaches();

        captureSnapshot();

        // Views are hidden before the null check, so abortOpen has to show them again through
        // restoreViews.
        hideSourceViews();

        // abort open if we could not compute a snapshot
        if (this.snapshot == null) {
            abortOpen();
        } else {
            // show the container views
            attachViews();
            if (LauncherSettings.getMode() == 1) {
                launcher.onFolderOpened();
            }
            opening = true;
            retryCount = 0;
        }
    }

    private final void computeLayout() {
        // padding on top and bottom of open folder
        int padding = DensityUtil.dipToPx(launcher, 2.0F);
        // height of the relevant part of the folder icon.
        int appIconHeight = folder.getArrowBitmap().getHeight();
        folderHeight = folder.computeHeight();
        int screenHeight = dragLayer.getHeight();

        boolean onDock = folderInfo.isInHotseat();

        // Portrait dock: the arrow sits just above the dock and the folder opens upward. With
        // screen 800, dock 100, arrow 20 and padding 2, arrowY = 682; a folder of 300 gives
        // marginTop = 402 and topShift = -280, so the top part rises while the bottom part stays.
        if (onDock && StorageUtils.isPortrait(launcher)) {
            arrowY = padding + (screenHeight - launcher.getDock().getDockHeight()
                    - appIconHeight);
            // align the arrow of the folder with the app icon
            marginTop = arrowY - (folderHeight - appIconHeight);
            topShift = -(folderHeight - appIconHeight);
            bottomShift = 0;

        } else {
            int top;
            if (onDock) {
                top = launcher.getDock().getIconTop();
            } else {
                top = folder.getFolderIcon().getBaseline();
            }
            int iconTop = folder.getTargetPosition()[1];
            int textOffset = resolveDimen(R.dimen.folder_text_offset);
            int offset = (onDock ? resolveDimen(R.dimen.folder_icon_offset_on_dock) : 0)
                    + textOffset;
            // menuTop equals arrowY, so topShift below is just marginTop - arrowY: zero when the
            // folder fits below the arrow, negative when it must move up.
            int menuTop = iconTop + top + offset;

            // the y-coord at which the arrow will be placed to match the starting icon location
            arrowY = top + folder.getTargetPosition()[1] + offset;

            // add a margin if the folder would reach the bottom of the screen
            int bottomMinOffset;
            if (!StorageUtils.isPortrait(launcher)) {
                bottomMinOffset = 0;
            } else {
                bottomMinOffset = resolveDimen(R.dimen.folder_bottom_min_offset);
            }

            if (arrowY + folderHeight + bottomMinOffset < screenHeight) {
                marginTop = arrowY;
            } else {
                // put the bottom of the folder above the bottom of the screen
                marginTop = screenHeight - folderHeight - bottomMinOffset;
            }

            // A margin larger than the whole layer is pulled back by one layer height.
            if (marginTop > dragLayer.getHeight()) {
                marginTop -= dragLayer.getHeight();
            }
            // Example with screen 800, folder 300, arrow 20 and no bottom offset: arrowY 200 fits,
            // giving marginTop 200, topShift 0 and bottomShift 280; arrowY 600 does not fit (900 ≥
            // 800), giving marginTop 500, topShift -100 and bottomShift 180.
            topShift = marginTop - menuTop;
            // The bottom part moves down by the folder body height, which excludes the arrow,
            // corrected by however far the top part moved.
            bottomShift = folderHeight + topShift - folder.getArrowBitmap().getHeight();
        }

        // compute the positions for various elements of the folder
        topY = 0;
        topHeight = arrowY;
        bottomTop = arrowY;
        bottomHeight = screenHeight - arrowY;
        // if the split line lies below the screen
        if (topHeight > screenHeight) {
            // The top part is clamped to the screen, the bottom part covers the last overflow
            // rows, and both shifts are adjusted by the overflow; bottomShift uses the already
            // updated topShift.
            int overflow = topHeight - screenHeight;
            bottomTop = screenHeight - overflow;
            bottomHeight = overflow;
            topShift = overflow + topShift;
            bottomShift -= folderHeight + topShift;
            topHeight = screenHeight;
        }

        // if the bottom portion starts above the top of the screen
        if (bottomTop < 0) {
            // bottomTop is negative here, so adding it shortens the bottom part by the rows above
            // the screen before bottomTop is clamped to 0.
            bottomHeight += bottomTop;
            bottomTop = 0;
        }

    }

    private final void captureSnapshot() {
        System.currentTimeMillis();

        // The dock page indicator is hidden only while the snapshot is taken and is shown again
        // right after.
        if (folder.inDock && StorageUtils.isPortrait(launcher)) {
            launcher.getIndicatorView().setVisibility(View.INVISIBLE);
        }

        boolean invalidateCache = false;
        // On API 14 and above, with hardware acceleration and a current screen not on a software
        // layer, the screen's changeable-view drawing cache is marked invalid before the snapshot.
        if (Build.VERSION.SDK_INT >= 14 && HardwareAccel.isHardwareAccelerated(workspace)
                && workspace.getChildAt(workspace.getCurrentScreen()).getLayerType()
                        != View.LAYER_TYPE_SOFTWARE) {
            invalidateCache = true;
        }

        if (invalidateCache) {
            workspace.setCurrentScreenChangeableViewDrawingCacheValid(false);
        }

        onPrepare();

        this.snapshot = dragLayer.createSnapshot();
        // The folder icon is made visible again once the image has been taken.
        showFolderIcon();

        if (folder.inDock && StorageUtils.isPortrait(launcher)) {
            launcher.getIndicatorView().setVisibility(View.VISIBLE);
        }
        if (this.snapshot == null) {
        }
    }

    private final void onPrepare() {
    }

    private final void attachViews() {
        // these views draw the snapshot while the live views are still hidden
        topPart = new FolderClosePart(this.launcher, folder, snapshot, previewBitmap, topY,
                screen.getWidth(), topHeight);
        bottomPart = new FolderOpenPart(this.launcher, folder, snapshot, previewBitmap,
                bottomTop, screen.getWidth(), bottomHeight);

        // The arrow rides on the top part for dock folders and on the bottom part otherwise.
        arrow = new FolderArrow(this.launcher, folder.getArrowBitmap(), previewBitmap,
                folder.inDock ? topPart : bottomPart, !folder.inDock, folder);

        // Added after the drag layer's hidden children, so these draw on top; animateOpen and
        // animateClose later bring all three in front of the folder view.
        dragLayer.addView(topPart);
        dragLayer.addView(bottomPart);
        dragLayer.addView(arrow);

        // The folder view is sized to its height without the arrow and placed at marginTop, so its
        // bottom edge is at marginTop + folderHeight - arrow height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screen.getWidth(), folderHeight
                - folder.getArrowBitmap().getHeight());
        lp.setMargins(0, marginTop, screen.getWidth(), folderHeight + marginTop
                - folder.getArrowBitmap().getHeight());
        lp.gravity = Gravity.TOP;
        dragLayer.addView(folder, lp);

        // register for drop messages from the dragsource
        launcher.getDragController().addDropTarget((DropTarget) topPart);
        launcher.getDragController().addDropTarget((DropTarget) bottomPart);
        launcher.getDragController().addDropTarget((DropTarget) folder);
    }

    /**
     * Counts the failure, frees memory and undoes hideSourceViews; with opening false, a later
     * animateOpen only marks the folder collapsed and reports it closed to the icon.
     */
    private void abortOpen() {
        retryCount++;
        if (retryCount > OPEN_MAX_DELAY_COUNT) {
            // The count is reset before throwing, so the next attempt starts from zero.
            retryCount = 0;
            throw new RuntimeException();
        }

        StorageUtils.freeMemory();

        restoreViews();
        opening = false;
    }

    public final void destroy() {

    }

    /**
     * Only on low-memory devices: destroys the drawing caches of the screen's children that have
     * one, or of every child while UserFolder.sShowingFolder is set, then clears that flag.
     */
    private void clearDrawingCaches() {
        if (DeviceUtils.isLowMemoryDevice()) {
            int count = screen.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = screen.getChildAt(i);
                if (isCacheable(v)) {
                    v.destroyDrawingCache();
                }
            }
            UserFolder.sShowingFolder = false;
        }
    }

    private boolean isCacheable(View v) {
        return UserFolder.sShowingFolder || BitmapUtil.hasDrawingCache(v);
    }

    private final void hideSourceViews() {
        CellInfo info = this.workspace.getDragInfo();
        if (info != null && info.getView() != null) {
            info.getView().getTag();
        }
        int count = this.screen.getChildCount();
        for (int i = 0; i < count; i++) {
        }

        // INVISIBLE hides the screen and dock while keeping their layout space.
        this.screen.setVisibility(View.INVISIBLE);
        this.dock.setVisibility(View.INVISIBLE);

        // Every drag layer child present now is hidden. The overlays are added after this, so they
        // stay visible, and restoreChildren brings these children back.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View view = dragLayer.getChildAt(i);
            dragLayer.hideChild(view);
        }
    }

    /**
     * Undoes hideSourceViews; called from both abortOpen and finishClose.
     */
    private void restoreViews() {
        dragLayer.restoreChildren();
        screen.setVisibility(View.VISIBLE);
        dock.setVisibility(View.VISIBLE);
        savedLayerTypes.clear();
    }

    final int resolveDimen(int id) {
        return launcher.getResources().getDimensionPixelSize(id);
    }

    public final void open() {
        // Duration is the resource value plus one twelfth of the folder height in integer
        // division; a 300 ms base with folderHeight 300 gives 325 ms.
        animateOpen(getAnimationDuration() + folderHeight / 12);
    }

    final void animateOpen(int animDuration) {
        folder.clearAnimation();
        dragLayer.clearAnimation();
        UserFolderIcon userFolderIcon = folder.getFolderIcon();

        // Without a successful prepareOpen there are no overlays to animate, so the folder is
        // marked collapsed and its icon reports it closed.
        if (this.opening) {
            this.folderInfo.setExpanded(true);
            setBusy(true);
            userFolderIcon.setPressed(false);
            this.workspace.setOpenFolder(folder);
            folder.clearAnimation();

            // The previous drawing cache setting is saved before caching is forced on for the
            // animation.
            wasDrawingCacheEnabled = folder.isDrawingCacheEnabled();
            folder.setDrawingCacheEnabled(true);

            this.animDuration = animDuration;
            // Calling bringToFront in this order leaves the arrow topmost, then the bottom part,
            // then the top part, all above the folder view.
            this.topPart.bringToFront();
            this.bottomPart.bringToFront();
            this.arrow.bringToFront();

            onOpenBegin();

            // Both halves start together with the same duration; each end is reported by its own
            // listener.
            animateTopIn();

            animateBottomIn();
        } else {
            this.folderInfo.setExpanded(false);
            setBusy(false);
            userFolderIcon.onFolderClosed((ReadyState) null);
        }
    }

    public final void close() {
        animateClose(getAnimationDuration() + folderHeight / 12);
    }

    /**
     * Uses the parts made by attachViews, so it must follow a successful open; each part runs from
     * its shifted offset back to zero.
     */
    final void animateClose(int animDuration) {
        folder.clearAnimation();

        folder.setDrawingCacheEnabled(true);

        this.animDuration = animDuration;
        this.topPart.bringToFront();
        this.bottomPart.bringToFront();
        this.arrow.bringToFront();

        onCloseBegin();

        animateTopOut();
        animateBottomOut();
    }

    private final int getAnimationDuration() {
        int duration;
        if (DimensionUtils.isSmallScreen(launcher)) {
            duration = launcher.getResources().getInteger(
                    R.integer.folder_animation_duration_short);
        } else {
            duration = launcher.getResources().getInteger(R.integer.folder_animation_duration);
        }
        return duration;
    }

    private final void onCloseBegin() {
    }

    private final void onOpenBegin() {
    }

    /**
     * Animate the top part of the folder in.
     */
    private final void animateTopIn() {
        // The arrow follows whichever part it rides on: this one when it is not on the bottom.
        Animation anim = createFolderAnimation(0, topShift, true, null);

        topPart.setIViewAnimationEndListener(new FolderOpenEndListener(this));

        topPart.startAnimation(anim);

        if (!arrow.isOnBottom()) {
            final int diff = topShift;
            arrow.animateShift(0, diff, animDuration, true);
        }
    }

    /**
     * Animate the bottom part of the folder in and signal the listener once the animation is
     * complete.
     */
    private final void animateBottomIn() {
        Animation anim = createFolderAnimation(0, bottomShift, true, null);

        bottomPart.setIViewAnimationEndListener(new PhaseOneCallback(this));

        bottomPart.startAnimation(anim);

        if (arrow.isOnBottom()) {
            final int diff = bottomShift;
            arrow.animateShift(0, diff, animDuration, true);
        }
    }

    /**
     * Animate the top part of the folder out.
     */
    private final void animateTopOut() {
        Animation anim = createFolderAnimation(topShift, 0, false, null);

        topPart.setIViewAnimationEndListener(new PhaseTwoCallback(this));

        topPart.startAnimation(anim);

        if (!arrow.isOnBottom()) {
            final int diff = topShift;
            arrow.animateShift(diff, 0, animDuration, false);
        }

    }

    /**
     * Animate the bottom of the folder out and signal the listener once the animation is complete.
     */
    private final void animateBottomOut() {
        Animation anim = createFolderAnimation(bottomShift, 0, false, null);
        bottomPart.startAnimation(anim);
        bottomPart.setIViewAnimationEndListener(new PhaseThreeCallback(this));

        if (arrow.isOnBottom()) {
            final int diff = bottomShift;
            arrow.animateShift(diff, 0, animDuration, false);
        }
    }

    /**
     * Creates an animation that translates down/up the specified distance.
     */
    private final Animation createFolderAnimation(int fromY, int toY, boolean isOpening,
            Animation.AnimationListener animationListener) {
        // Passing true shares one interpolator across the translation and the fade.
        AnimationSet anim = new AnimationSet(true);

        if (isOpening) {
            anim.setInterpolator(accelerateInterpolator);
        } else {
            anim.setInterpolator(decelerateInterpolator);
        }

        // Fill-after on the set and on the translation keeps each part at its end offset once the
        // animation stops.
        anim.setFillAfter(true);

        // Only Y moves, in absolute pixels from fromY to toY.
        Animation trans = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, fromY,
                TranslateAnimation.ABSOLUTE, toY);
        trans.setDuration(animDuration);
        trans.setFillAfter(true);

        anim.addAnimation(trans);

        final float minAlpha = 0.2f;
        final float maxAlpha = 1.0f;

        // the fade ends slightly before the translation
        Animation alpha;
        // Opening fades from full to 0.2 opacity; closing fades from 0.2 back to full.
        if (isOpening) {
            alpha = new AlphaAnimation(maxAlpha, minAlpha);
        } else {
            alpha = new AlphaAnimation(minAlpha, maxAlpha);
        }
        // With 325 ms the fade lasts 275 ms; durations of 50 ms or less keep their full length.
        if (animDuration > 50) {
            alpha.setDuration(animDuration - 50);
        } else {
            alpha.setDuration(animDuration);
        }
        anim.addAnimation(alpha);

        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }
        return anim;
    }

    final void resetFlags() {
        this.topInDone = false;
        this.bottomInDone = false;
        this.topOutDone = false;
        this.bottomOutDone = false;
    }

    final void removeFolderViews() {
        this.dragLayer.removeView(this.arrow);
        this.dragLayer.removeView(this.topPart);
        this.dragLayer.removeView(this.bottomPart);
    }

    final void restoreFolderIcon() {
        showFolderIcon();
    }

    final void resetFolderIcon() {
        showFolderIcon();
    }

    /**
     * Overlays and the folder view leave the drag layer and are released before restoreViews shows
     * the live screen again. The bitmaps are recycled only after the views that draw them are
     * removed.
     */
    public final void finishClose(ReadyState readyState) {
        showFolderIcon();
        workspace.clearOpenFolder();
        launcher.getDock().refresh();
        workspace.refreshScreens();

        // pull the composition layers out of the drag layer and hide them
        removeFolderViews();
        dragLayer.removeView(folder);
        folder.setDrawingCacheEnabled(false);
        topPart.release();
        bottomPart.release();
        arrow.release();
        topPart.setVisibility(View.GONE);
        bottomPart.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        restoreViews();
        
        // Only the snapshot reference is dropped; the preview and arrow bitmaps are recycled
        // through BitmapUtil.
        snapshot = null;
        BitmapUtil.recycle(previewBitmap);
        BitmapUtil.recycle(folder.getArrowBitmap());
        
        UserFolderIcon userFolderIcon = folder.getFolderIcon();
        userFolderIcon.onFolderClosed(readyState);
        folder.hideSoftInput();

        // Flags are cleared near the end, so a later open starts with all four false.
        resetFlags();
        folder.setNormalMode();
    }

    /**
     * Tolerates a folder without an icon.
     */
    private final void showFolderIcon() {
        UserFolderIcon icon = folder.getFolderIcon();
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
    }
}
