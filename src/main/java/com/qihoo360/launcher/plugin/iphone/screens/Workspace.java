/*
 * Hosts the home-screen pager: CellLayout pages holding shortcuts, folders and widgets, with
 * optional functional pages in front and add-screen pages at both ends, counted in the static
 * screenIndexOffset and endAddScreenCount so that saved screen counts and defaults leave them out.
 * As drag listener and drop target it follows a drag from startDrag through onDragEnter and
 * onDragOver, which run the hover and reorder timers, the anchor cell and the drag shadow, to
 * onDrop and onDropCompleted, handing cell placement to a grid or flow ReorderStrategy chosen from
 * settings. Every change to the page list must keep mCurrentScreen, mDefaultScreen, the indicator,
 * the screen field of each DockItem and the ItemDeleter calls in step, which addScreen,
 * removeScreen, the add-screen methods and shiftItemScreens do together. In zoomed edit modes it
 * converts touch, drawing and drop points between screen and layout coordinates with zoomScale.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.AddScreen;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragLayer;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragShadowView;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.taskmanager.TaskManagerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ShortcutListener;
import unnamed.ComponentStateListener;
import unnamed.AlertDialogBuilder;
import unnamed.DeviceVersion;
import unnamed.MovedItemTracker;
import unnamed.CellLocation;
import unnamed.HomeSettings;
import unnamed.AppWidgetInfo;
import unnamed.LauncherWidgetInfo;
import unnamed.AppUtils;
import unnamed.StorageUtils;
import unnamed.DraggableView;
import unnamed.ShortcutHelper;
import unnamed.BaseItemInfo;
import unnamed.ShortcutData;
import unnamed.ItemModel;
import unnamed.DesktopShortcutInfo;
import unnamed.FolderInfo;
import unnamed.DockItem;
import unnamed.DrawingCacheUtils;
import unnamed.ItemDeleter;
import unnamed.DensityUtil;
import unnamed.ItemComparators;
import unnamed.BackPressHandler;
import unnamed.ThemeChangeListener;
import unnamed.BadgeUpdateListener;
import unnamed.CallMessageType;
import unnamed.DragOutlineFactory;
import unnamed.LauncherSettings;
import unnamed.WorkspaceComponentListener;
import unnamed.ShortcutHandler;
import unnamed.DeleteConfirmListener;
import unnamed.ShortcutAction;
import unnamed.CancelListener;
import unnamed.WorkspaceHitTester;
import unnamed.EnterEditModeClickListener;
import unnamed.ExitEditModeClickListener;
import unnamed.RemovePackageItemsTask;
import unnamed.RemoveItemsTask;
import unnamed.ScrollToScreenTask;
import unnamed.DeletableView;
import unnamed.WorkspaceMode;
import unnamed.IconCache;
import unnamed.ReadyState;
import unnamed.CellInfo;
import unnamed.LongPressDetector;
import unnamed.ReorderStrategy;
import unnamed.ScreenPreviewController;
import unnamed.GridReorderStrategy;
import unnamed.FlowReorderStrategy;
import unnamed.CellDropHandler;
import unnamed.CellMoveCallback;
import unnamed.WorkspaceSavedState;
import unnamed.ScreenEffect;
import unnamed.NewFolderItem;
import unnamed.IconDropAnimator;
import unnamed.StatManager;
import unnamed.DragController;
import unnamed.DragScroller;
import unnamed.DragControllerListener;
import unnamed.ScreenMetrics;
import unnamed.SizeCalculator;
import unnamed.DropEvent;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.DragEndHandler;
import unnamed.FolderListener;
import unnamed.DragListener;
import unnamed.DropAnimator;
import unnamed.AnimationCallback2;
import unnamed.WidgetItem;
import unnamed.ToastUtils;
import unnamed.DisplayInfo;

public class Workspace extends AbstractWorkspace implements
        BadgeUpdateListener, DragScroller, DragControllerListener,
        DropTarget,
        DragEndHandler, FolderListener, DragListener, AnimationCallback2 {

    /**
     * Count of pages that sit before the first ordinary screen: initScreens sets it to the number
     * of functional screens, addAddScreens adds one for the leading add screen and
     * removeAddScreens takes it off again. It is static, so every Workspace instance shares it,
     * and saveScreenCount and saveDefaultScreen subtract it so that saved numbers count ordinary
     * screens only.
     */
    private static int screenIndexOffset;

    /**
     * Number of trailing add screens currently attached; raised by addAddScreens, lowered by
     * removeAddScreens and subtracted in saveScreenCount alongside screenIndexOffset.
     */
    private static int endAddScreenCount;

    /**
     * Scale of the zoomed edit view. The constructor replaces the initial value with the ratio of
     * the height left for the workspace in edit mode to its normal height, and the scaling helpers
     * use it as the factor around their pivot points. Being static, the last constructed Workspace
     * sets it for all of them.
     */
    public static float zoomScale = 0.7f;

    /**
     * Cell of a drag that began on this workspace in startDrag, or null for drags from elsewhere.
     * Several methods use it to pick the span and the view to ignore; when it is null they read
     * the span from dragShadow instead. onDropCompleted clears it.
     */
    private CellInfo dragInfo;

    /**
     * Origin cell and screen of the current internal drag, copied in startDrag so
     * restoreDraggedItem can put the item back after a cancel.
     */
    private int dragCellX;
    private int dragCellY;
    private int dragScreen;

    /**
     * View currently drawn with a drop highlight as a folder target; clearHover turns the
     * highlight off and sets the field back to null.
     */
    private DraggableView hoverTarget;

    /**
     * Outline shown under the finger during a drag; built in onDragViewCreated and dropped in
     * onDragEnd. The drag-over and drop code reads its spans whenever dragInfo is null, so those
     * paths expect a drag view to have been created first.
     */
    private DragShadowView dragShadow;

    private AddScreen addScreenStart;

    private AddScreen addScreenEnd;

    /**
     * Touch flags kept by dispatchTouchEvent: both are cleared on every action other than a move,
     * touchDown is set on a down, and while touchHandled is true the gesture is not passed on to
     * the children.
     */
    private boolean touchDown;
    private boolean touchHandled;
    /**
     * Delayed runners created in setLauncher on the launcher handler. hoverRunner fires
     * CellDropHandler after a 200 ms hover over a mergeable cell; dropRunner fires
     * CellMoveCallback 200 ms after onDragOver decides a reorder is due. Both must exist before
     * any drag reaches clearHover, resetDropTarget or onDragOver.
     */
    private DropEvent hoverRunner;
    private DropEvent dropRunner;
    /**
     * Drag phase as set by setDragState: 1 while a folder hover is scheduled by updateHover, 3
     * while a reorder is scheduled in onDragOver, and 0 otherwise; onDragStart resets it to 0.
     */
    private int dragState;
    /**
     * Long-press detector for edit mode, created on first use in onInterceptTouchEvent.
     */
    private LongPressDetector gestureDetector;
    private DropAnimator dragAnimator;
    /**
     * Dropped view kept invisible while the drop animation runs; onAnimationEnd shows it again and
     * clears this field.
     */
    private View pendingDropView;

    /**
     * Number of functional pages at the front of the pager; updateFunctionalScreens and the
     * add-screen methods keep it in step with the views actually present.
     */
    public int functionalScreenCount;

    /**
     * Field initialisers run after the superclass constructor returns, so getContext is already
     * valid here. swipeThreshold is 38.2% of the screen width, cut to an int: a 720 px wide screen
     * gives 275. It bounds isNearCell and the sideways nudges in shouldReorderGrid.
     */
    final int screenWidth = DisplayInfo.getScreenWidth(getContext());
    final int swipeThreshold = (int) (screenWidth * 0.382);

    /**
     * Cell targeted by the drag. findNearestArea returns the layout's array; findCellForPoint
     * returns four entries with the current screen in the last one.
     */
    private int[] targetCell = null;
    /**
     * Touch point of targetCell, filled in onDragOver by cellToTouchPoint and read by isNearCell
     * and both reorder checks to measure how far the drag is from the cell.
     */
    private final int[] hitPoint = new int[2];
    /**
     * Set on a configuration change so that the next onLayout sends its broadcast exactly once.
     */
    private boolean configChanged = false;

    /**
     * Scratch point reused by several methods; toScreenPoint scales it in place and returns the
     * same array, so a caller must finish with one result before starting the next.
     */
    private int[] tempLocation = new int[2];

    /**
     * Current mode object; setMode calls onLeave on the old one and onEnter on the new one, and
     * touch, scroll and click handling ask it what is allowed.
     */
    public WorkspaceMode editMode = WorkspaceMode.NORMAL;

    /**
     * Drag centre from the previous onDragOver, copied before the new centre is computed;
     * onDragExit zeroes it.
     */
    private final float[] lastDragPos = new float[2];

    /**
     * Lock taken by addScreenAtEnd and addScreen; since Java monitors are reentrant,
     * addScreenAtEnd may call addScreen while holding it.
     */
    private final Object screenLock = new Object();

    /**
     * Last cell a reorder was aimed at, -1 meaning none. resetDropTarget sets both coordinates
     * back to -1, and the reorder checks compare them with targetCell so that a reorder is only
     * considered when the target cell changes.
     */
    private int lastTargetX = -1;

    private int lastTargetY = -1;

    /**
     * Centre of the drag view in layout coordinates, recomputed by getDragCenter on each drag
     * event and nudged by reorderOffset.
     */
    private float[] dragPosition = new float[2];

    /**
     * Layout under the drag; changed only through setDragTargetLayout, which tells the old and new
     * layouts and the reorder strategy about the switch.
     */
    private WorkspaceCellLayout dragTargetLayout = null;
    /**
     * Target cell at the previous onDragOver; a change resets the drag state to 0, cancelling any
     * pending hover or reorder.
     */
    private int lastCellX = -1;
    private int lastCellY = -1;
    /**
     * Cell the dragged item is treated as occupying for reorder and shadow placement; -1 means not
     * set yet, and onDragOver then takes the first target cell.
     */
    private int[] anchorCell = {-1, -1};
    /**
     * Set by onDropTargetChanged while a folder hover is in progress; canCreateFolder refuses a
     * merge when it is asked to consider this flag and the flag is false.
     */
    private boolean pendingSwap = false;
    /**
     * Pixel nudge added to the drag position so a drop near a folder lands on the side the preview
     * showed; both reorder checks write it and resetReorderOffset clears it.
     */
    private final int[] reorderOffset = new int[2];
    /**
     * Folder flags: folderCreated is set when a drop makes a new folder whose opening is delayed,
     * so onFolderDropFinished schedules the open; pendingFolderDrop is set for a grid-mode drop
     * into a folder. While either holds, the reorder strategy is told not to finish its
     * rearrangement.
     */
    private boolean folderCreated = false;
    private boolean pendingFolderDrop = false;
    /**
     * True once onDragOver schedules a reorder; rearrangeIfIdle does nothing while it is set.
     */
    private boolean dropPending = false;

    /**
     * Set by onChildScroll during a drag, so the target screen is compacted later by
     * setDragTargetLayout or onDragEnd instead of mid-drag.
     */
    private boolean needsRefresh = false;
    ReadyState readyState = new ReadyState();
    private final ComponentStateListener dragListener = new WorkspaceComponentListener(this);

    int pendingScreen = 0;
    /**
     * Cell that counts as the drop origin: the item's own cell on its source layout in grid mode,
     * the cell just past the grid for a drag from another layout, or the estimated cell otherwise.
     * The reorder checks compare its cellIndex with the target's.
     */
    private final int[] lastDropCell = new int[2];
    /**
     * Placement and reorder logic, built lazily by getReorderStrategy as a grid or flow strategy
     * and swapped by updateReorderStrategy when the setting changes.
     */
    public ReorderStrategy reorderStrategy = null;
    public final ScreenPreviewController previewController = new ScreenPreviewController(this);
    /**
     * Handler that applies badge updates; updateBadge sends it one message per shortcut view.
     */
    private final Handler workspaceHandler = new ShortcutHandler(this);
    private final IconCache iconCache;
    private final DragOutlineFactory outlineFactory;
    private final ScreenEffect screenEffect;
    /**
     * Area of the preview that deletes the current screen when a touch is released inside it,
     * taken from the screen effect in the constructor.
     */
    private final Rect screenBounds;

    /**
     * Static accessors give code outside Workspace access to private fields and methods; each
     * setter returns the value it stored.
     */
    public static DraggableView accessSetHoverTarget(Workspace workspace, DraggableView target) {
        workspace.hoverTarget = target;
        return target;
    }

    public static void accessSetDragShadowVisibility(Workspace workspace, int visibility) {
        workspace.setDragShadowVisibility(visibility);
    }

    public static void accessSetAnchorCell(Workspace workspace, int cellX, int cellY) {
        workspace.setAnchorCell(cellX, cellY);
    }

    public static void accessApplyToShortcuts(Workspace workspace, ComponentName cn, boolean finishActivity,
                                              boolean removeExisting, int flags) {
        workspace.applyToShortcuts(cn, finishActivity, removeExisting, flags);
    }

    public static void accessMoveDragShadow(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        workspace.moveDragShadow(layout, cellX, cellY);
    }

    public static void accessRemoveWidget(Workspace workspace, DockItem item, View view) {
        workspace.removeWidget(item, view);
    }

    public static boolean accessIsInOpenFolder(Workspace workspace, View view) {
        return workspace.isInOpenFolder(view);
    }

    public static boolean accessHandleHomescreenClick(Workspace workspace, View view, boolean settingButtonShuntingCall) {
        return workspace.handleHomescreenClick(view, settingButtonShuntingCall);
    }

    public static boolean accessSetTouchHandled(Workspace workspace, boolean handled) {
        workspace.touchHandled = handled;
        return handled;
    }

    public static int accessSetLastTargetX(Workspace workspace, int x) {
        workspace.lastTargetX = x;
        return x;
    }

    public static void accessResetPreviewEffect(Workspace workspace) {
        workspace.resetPreviewEffect();
    }

    public static void accessAddAddScreens(Workspace workspace, boolean isAddEndScreen) {
        workspace.addAddScreens(isAddEndScreen);
    }

    public static int accessSetLastTargetY(Workspace workspace, int y) {
        workspace.lastTargetY = y;
        return y;
    }

    public static void accessRemoveCurrentScreen(Workspace workspace) {
        workspace.removeCurrentScreen();
    }

    public static void accessRemoveAddScreens(Workspace workspace, boolean isAdd2Start) {
        workspace.removeAddScreens(isAdd2Start);
    }

    public static Context accessContext(Workspace workspace) {
        return workspace.mContext;
    }

    public static DragController accessDragController(Workspace workspace) {
        return workspace.mDragController;
    }

    public static Context accessContextForTask(Workspace workspace) {
        return workspace.mContext;
    }

    public static DragController accessDragControllerForTask(Workspace workspace) {
        return workspace.mDragController;
    }

    public static int accessDragState(Workspace workspace) {
        return workspace.dragState;
    }

    public static DraggableView accessHoverTarget(Workspace workspace) {
        return workspace.hoverTarget;
    }

    public static boolean accessTouchDown(Workspace workspace) {
        return workspace.touchDown;
    }

    public static ScreenEffect accessScreenEffect(Workspace workspace) {
        return workspace.screenEffect;
    }

    /**
     * Build order matters: initScreens adds the screen views first, then the screen effect is
     * created and its delete bounds read. The rest derives zoomScale: the height left in edit
     * mode, once the indicator row, the edit strip, the workspace top and a sixth of the dockbar
     * margin are taken away, divided by the height the workspace has in normal mode. For example
     * 840 px against 1200 px gives 0.7.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        iconCache = IconCache.getInstance(context);

        outlineFactory = new DragOutlineFactory(this);

        initScreens();
        screenEffect = new ScreenEffect(this);
        screenBounds = screenEffect.getDeleteBounds();

        // Screen height above the bottom inset; both heights below start from it.
        int availHeight = DisplayInfo.getScreenHeight(context) - ScreenMetrics.getBottomInset(mContext);
        Resources res = context.getResources();
        final float halfDotWidth = res.getDimensionPixelSize(R.dimen.dockbar_margin)
                + res.getDrawable(R.drawable.default_indicator_current).getIntrinsicHeight();
        final float availWorkspaceHeight = availHeight - halfDotWidth
                - res.getDimensionPixelSize(R.dimen.screen_edit_height) - ScreenMetrics.getWorkspaceTop(mContext)
                - res.getDimensionPixelSize(R.dimen.dockbar_margin) * 1.0f / 6.0f;
        final float screenHeight = availHeight - res.getDimensionPixelSize(R.dimen.dockbar_height_i)
                - res.getDimensionPixelSize(R.dimen.workspace_long_axis_end_padding)
                - ScreenMetrics.getWorkspaceTop(mContext);
        zoomScale = availWorkspaceHeight / screenHeight;
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final ComponentStateListener getComponentStateListener() {
        return dragListener;
    }

    void enableLeftLeftScreenCache() {
        setLeftLeftScreenChildrenCache(true);
    }

    void enableLeftScreenCache() {
        setLeftScreenChildrenCache(true);
    }

    public void enableCurrentScreenCache() {
        setCurrentScreenChildrenCache(true);
    }

    public void enableRightScreenCache() {
        setRightScreenChildrenCache(true);
    }

    void enableRightRightScreenCache() {
        setRightRightScreenChildrenCache(true);
    }

    public final ReadyState resetReadyState() {
        readyState.activate();
        return readyState;
    }

    public static int getScreenIndexOffset() {
        return screenIndexOffset;
    }

    public static int getEndAddScreenCount() {
        return endAddScreenCount;
    }

    /**
     * Asks findVacantCellForSpan for a one-by-one cell and, on success, writes the cell into
     * cellInfo; when cellInfo is not null its screen is set to the current screen even if nothing
     * is found.
     */
    public boolean findVacantCell(final CellInfo cellInfo) {
        final int[] xy = new int[2];
        boolean found = findVacantCellForSpan(cellInfo, xy, 1, 1);
        if (found) {
            // found vacant cell, add the shortcut
            cellInfo.x = xy[0];
            cellInfo.y = xy[1];
        }

        return found;
    }

    /**
     * On an AddScreen page any span within the add-screen limits succeeds at cell (0,0), the span
     * width being checked against the second limit and the height against the first. On an
     * ordinary page it tries cellInfo itself, then a fresh vacancy map of the current screen; if
     * both fail, or the span is too big for an add screen, the user gets a toast and false. A null
     * cellInfo gives false with no toast.
     */
    private boolean findVacantCellForSpan(final CellInfo cellInfo, final int[] xy, final int spanX, final int spanY) {
        boolean found = false;
        if (cellInfo != null) {
            cellInfo.screen = getCurrentScreen();
            if (getChildAt(cellInfo.screen) instanceof AddScreen) {
                int[] hotseat = HomeSettings.getAddScreenCellLimits(mLauncher);
                int item_X = spanX;
                int item_Y = spanY;
                if (item_X <= hotseat[1] && item_Y <= hotseat[0]) {
                    xy[0] = 0;
                    xy[1] = 0;
                    found = true;
                } else {
                    ToastUtils.showToast(mLauncher, R.string.homescreen_available_for_app_alert, Toast.LENGTH_SHORT);
                }
            } else if (!cellInfo.findVacantCell(xy, spanX, spanY)
                    && !getVacantCellInfo(null).findVacantCell(xy, spanX, spanY)) {
                ToastUtils.showToast(mLauncher, R.string.homescreen_available_for_app_alert, Toast.LENGTH_SHORT);
            } else {
                found = true;
            }
        }

        return found;
    }

    /**
     * Decides whether an item can be added to the current screen and caches the vacancy map in the
     * launcher's addCellInfo. The map is rebuilt when missing, built for another screen or marked
     * dirty. An AddScreen page always counts as having room, and so does a screen whose map could
     * not be built; otherwise the map's valid flag decides, with a toast when isToast is set.
     * Adding is refused outright when the launcher disables it.
     */
    public boolean hasVacantCell(boolean isToast) {
        if (mLauncher.isAddingDisabled) {
            return false;
        }
        boolean bFound;
        CellLayout currentLayout = (CellLayout) getChildAt(getCurrentScreen());
        if (mLauncher.addCellInfo != null) {
            if (getCurrentScreen() != mLauncher.addCellInfo.screen) {
                mLauncher.addCellInfo = getVacantCellInfo(null);
            } else if (mLauncher.addCellInfo.dirty) {
                mLauncher.addCellInfo = getVacantCellInfo(null);
            }
        } else {
            mLauncher.addCellInfo = getVacantCellInfo(null);
        }
        if (currentLayout instanceof AddScreen) {
            bFound = true;
        } else {
            if (mLauncher.addCellInfo != null) {
                if (!mLauncher.addCellInfo.valid && isToast) {
                    ToastUtils.showToast(mLauncher, R.string.homescreen_available_for_app_alert, Toast.LENGTH_SHORT);
                }
                bFound = mLauncher.addCellInfo.valid;
            } else {
                bFound = true;
            }
        }
        return bFound;
    }

    /**
     * Builds the starting pager from preferences: the screen count and default screen are read
     * under different keys depending on the contextual model, with defaults 2 and 0 in that model
     * and 5 and 2 otherwise. A default outside the screen range becomes 0. Functional screens are
     * then put in front, so the default index moves right by their count: five screens, default 2
     * and one functional screen give mDefaultScreen 3.
     */
    private void initScreens() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int cnt;

        if (HomeSettings.isContextualModelEnabled(getContext())) {
            cnt = sharedPrefs.getInt("SCREEN_NUMBER_I", 2);
        } else {
            cnt = sharedPrefs.getInt("SCREEN_NUMBER", 5);
        }

        // Runs from the constructor, before any launcher is set, so createScreen leaves these
        // layouts unsynced; setLauncher syncs them later.
        for (int i = 0; i < cnt; i++) {
            addView(createScreen());
        }

        int defaultScreen;
        if (HomeSettings.isContextualModelEnabled(getContext())) {
            defaultScreen = sharedPrefs.getInt("DEFAULT_SCREEN_I", 0);
        } else {
            defaultScreen = sharedPrefs.getInt("DEFAULT_SCREEN", 2);
        }
        if (defaultScreen < 0 || defaultScreen >= cnt) {
            defaultScreen = 0;
        }
        functionalScreenCount = HomeSettings.getFunctionalScreenCount(getContext());
        screenIndexOffset = functionalScreenCount;

        addFunctionalScreens();
        mDefaultScreen = defaultScreen + functionalScreenCount;
        mCurrentScreen = mDefaultScreen;
        Launcher.setScreen(mCurrentScreen);
        LauncherSettings.setMode(mMode);
    }

    /**
     * Resets to the first index and a count of two; setDefaultScreen subtracts screenIndexOffset
     * before saving.
     */
    public void resetDefaultScreen() {
        setDefaultScreen(0);
        saveScreenCount(2);
    }

    /**
     * Runs ShortcutAction on every desktop shortcut matching the component or package.
     */
    private final void applyToShortcuts(ComponentName cn, boolean finishActivity,
                                        boolean removeExisting, final int flags) {
        forEachMatchingShortcut(cn, removeExisting,
                new ShortcutAction(this, finishActivity, flags));
    }

    /**
     * Visits pages in order and, inside each CellLayout, every Shortcut whose tag is a
     * DesktopShortcutInfo matching cn, with removeExisting passed on to the match; the listener is
     * called once per match. Pages that are not CellLayouts are skipped.
     */
    private void forEachMatchingShortcut(ComponentName cn, boolean removeExisting, ShortcutListener sl) {
        final int screenCount = getChildCount();
        for (int i = 0; i < screenCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof CellLayout) {
                final CellLayout layout = (CellLayout) view;
                final int cnt = layout.getChildCount();
                for (int k = 0; k < cnt; k++) {
                    final View child = layout.getChildAt(k);
                    // is this a shortcut?
                    if (child instanceof Shortcut) {
                        final Shortcut shortcut = (Shortcut) child;
                        final Object tag = shortcut.getTag();
                        if (tag != null
                                && tag instanceof DesktopShortcutInfo
                                && ((DesktopShortcutInfo) tag).matchesComponentOrPackage(cn, removeExisting)) {
                            sl.onShortcutSelected(shortcut);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first child on any page whose DockItem tag equals item by equals, or null.
     */
    private final View findViewForItem(final DockItem item) {
        // is this a thing that is on the desktop?
        final int screenCount = getChildCount();
        for (int i = 0; i < screenCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof CellLayout) {
                final CellLayout layout = (CellLayout) view;
                final int cnt = layout.getChildCount();
                for (int k = 0; k < cnt; k++) {
                    final View child = layout.getChildAt(k);
                    final Object tag = child.getTag();
                    if (tag instanceof DockItem
                            && item.equals(tag)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Every page is cast to CellLayout, so only CellLayout pages are expected.
     */
    public final void showAllDeleteImages() {
        for (int idx = getChildCount() - 1; idx >= 0; idx--) {
            showDeleteImages((CellLayout) getChildAt(idx));
        }
        invalidate();
    }

    /**
     * Inflated without attaching so the caller chooses the index. A layout made before setLauncher
     * stays unsynced until setLauncher runs.
     */
    public WorkspaceCellLayout createScreen() {
        final WorkspaceCellLayout layout = (WorkspaceCellLayout)
                LayoutInflater.from(getContext()).inflate(
                        R.layout.workspace_screen, this, false);
        if (mLauncher != null) {
            layout.setLauncher(mLauncher);
            layout.syncWorkspace();
        }
        return layout;
    }

    /**
     * Each new functional page is inserted at index 0, so they stack ahead of the ordinary
     * screens; the loop bound reads functionalScreenCount, which the caller must set first.
     */
    private void addFunctionalScreens() {
        for (int i = 0; i < getFunctionalScreenCount(); i++) {
            CellLayout screen = createScreen();
            screen.setIsFunctional(true);
            addView(screen, 0);
        }
    }

    /**
     * Walks from the end so removing a page does not shift pages not yet checked.
     */
    private void removeFunctionalScreens() {
        for (int idx = getChildCount() - 1; idx >= 0; idx--) {
            final CellLayout layout = (CellLayout) getChildAt(idx);
            if (layout.isFunctional()) {
                removeViewAt(idx);
            }
        }
    }

    /**
     * Returns a vacant cell of the given span on the current screen or, if that screen is full, on
     * a new screen inserted right after it, which becomes current. Null when auto-add is off, when
     * the current page is missing, or when the new page has no room. addCellInfo is cleared so
     * hasVacantCell rebuilds its map for the new screen.
     */
    public CellInfo findCellOrAddScreen(final int spanX, final int spanY) {
        if (!AddScreen.autoAddEnabled) {
            return null;
        }
        final View currentScreen = getChildAt(getCurrentScreen());
        if (currentScreen == null) {
            return null;
        }
        final CellInfo cell = ((CellLayout) currentScreen)
                .findVacantCell(null, spanX, spanY);
        if (cell == null) {
            // add screen
            if (!canAddScreen()) {
                return null;
            } else {
                final int newScreenPosition = getCurrentScreen() + 1;
                addScreen(newScreenPosition);
                setCurrentScreen(newScreenPosition);
                setCurrentScreenChildrenCache(true);

                // force recalculate
                mLauncher.addCellInfo = null;

                final View newScreen = getChildAt(getCurrentScreen());
                if (newScreen == null) {
                    return null;
                }
                return ((CellLayout) newScreen).findVacantCell(null, spanX, spanY);
            }
        } else {
            return cell;
        }
    }

    /**
     * Puts an item's view on a cell of a screen, taking it from its old parent; it gets the long
     * click listener and, when it accepts drops, the drag controller.
     */
    public void addViewToScreen(View child, int screen, int cellX, int cellY, int spanX, int spanY,
                                boolean insert) {
        // A screen index with no child is ignored.
        final CellLayout layout = (CellLayout) getChildAt(screen);
        if (layout == null) {
            return;
        }
        // A view still held by another parent is detached first; a view already in this layout
        // keeps its place and only gets new layout params.
        if (child.getParent() instanceof ViewGroup && child.getParent() != layout) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
        if (child.getParent() == null) {
            // Index -1 appends; insert puts the view first in child order.
            layout.addView(child, insert ? 0 : -1, lp);
        } else {
            child.setLayoutParams(lp);
        }
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(mLongClickListener);
        // Views that accept drops register with the drag controller, matching the removal in
        // clearCell and removeScreenItems.
        if (child instanceof DragListener && mDragController != null) {
            mDragController.addDropTarget((DragListener) child);
        }
    }

    /**
     * Takes the view on a cell off its screen, for an item that moved into a folder.
     */
    public void clearCell(int screen, int cellX, int cellY) {
        final View child = getChildAt(screen);
        if (child instanceof CellLayout) {
            final View view = ((CellLayout) child).getViewAt(cellX, cellY);
            if (view != null) {
                // Unregistering before removal keeps the drag controller from targeting a view
                // that is no longer on a page.
                if (view instanceof DragListener && mDragController != null) {
                    mDragController.removeDropTarget((DragListener) view);
                }
                ((CellLayout) child).removeView(view);
            }
        }
    }

    /**
     * Find the vacant cell in specified screen
     */
    public CellInfo findCellInScreen(final int screenIdx, final int spanX, final int spanY) {
        // Null when the index has no child; otherwise the layout's own vacancy search decides.
        final View currentScreen = getChildAt(screenIdx);
        if (currentScreen == null) {
            return null;
        }
        return ((CellLayout) currentScreen)
                .findVacantCell(null, spanX, spanY);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read and cleared by onLayout after the next layout pass.
        configChanged = true;
    }

    @Override
    public boolean isScaledState() {
        // The zoomed edit modes count as scaled even when the superclass does not report it.
        return super.isScaledState() || LauncherSettings.isZoomed(LauncherSettings.getMode());
    }

    @Override
    public void registerWithLauncher() {
        super.registerWithLauncher();
        // Brings the page indicator up to date with the page count and current page.
        mLauncher.getIndicatorView().update(this, getChildCount(), getCurrentScreen());
    }

    /**
     * In the screen preview a touch released inside screenBounds removes the current screen, but
     * only when it is not an add screen and more pages than a fixed minimum exist: 3 with add
     * screens (the two add screens and one real screen), 1 without. An empty screen goes at once;
     * a screen with items asks for confirmation, except in the contextual model where nothing
     * happens. In any edit mode, touches not intercepted feed the long-press detector, which is
     * cancelled once the superclass intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (isInEditMode() && editMode == WorkspaceMode.PREVIEW) {
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (!(AddScreen.enabled
                        && getChildAt(mCurrentScreen) instanceof AddScreen)
                        && getChildCount() > (AddScreen.enabled ? 3 : 1)) {
                    float x = ev.getX();
                    float y = ev.getY();
                    if (screenBounds.contains((int) x, (int) y)) {
                        if (hasItems(mCurrentScreen)) {
                            if (HomeSettings.isContextualModelEnabled(getContext())) {
                                return intercept;
                            } else {
                                new AlertDialogBuilder(getContext())
                                        .setTitle(R.string.screen_del_confirm_title)
                                        .setMessage(R.string.screen_del_confirm_message)
                                        .setPositiveButton(android.R.string.yes,
                                                new CancelListener(this))
                                        .setNegativeButton(android.R.string.no, null)
                                        .show();
                            }
                        } else {
                            resetPreviewEffect();
                            removeCurrentScreen();
                        }
                        // Returning true consumes the release so the children do not also treat it
                        // as a tap.
                        return true;
                    }
                }
            }
        }

        if (isInEditMode()) {
            if (!intercept) {
                if (gestureDetector == null) {
                    gestureDetector = new LongPressDetector(
                            getContext(), new WorkspaceHitTester(this));
                }
                gestureDetector.onTouchEvent(ev);
            } else if (gestureDetector != null) {
                gestureDetector.cancel();
            }
        }

        return intercept;
    }

    /**
     * True only on an ordinary page outside edit mode; both swipe gestures depend on it.
     */
    private boolean isNormalBrowsing() {
        return !isFunctionalScreenShowing() && !isInEditMode();
    }

    @Override
    protected boolean canHandleSwipeDown() {
        return isNormalBrowsing();
    }

    @Override
    protected void onSwipeDown() {
        if (isNormalBrowsing()) {
            mLauncher.handleSwipeDown();
        }
    }

    @Override
    protected boolean canHandleSwipeUp() {
        return isNormalBrowsing();
    }

    @Override
    protected void onSwipeUp() {
        if (isNormalBrowsing()) {
            mLauncher.handleSwipeUp(true);
        }
    }

    /**
     * Draws the screen effect's background at the current drawing time.
     */
    public void drawScreenBackground(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        screenEffect.drawBackground(canvas, drawingTime);
    }

    /**
     * A current index outside the pages is ignored.
     */
    public void setCurrentScreenDrawingCacheHide(boolean hide) {
        int pageCount = getChildCount();
        if ((mCurrentScreen >= 0) && (mCurrentScreen < pageCount)) {
            CellLayout layout = (CellLayout) getChildAt(mCurrentScreen);
            if (layout != null) {
                layout.setDrawingCacheHide(hide);
            }
        }
    }

    /**
     * Turns the drawing cache off for widgets, app widget hosts and folder icons on the current
     * screen; for a task manager widget the caches of its children are destroyed first.
     */
    public void setCurrentScreenChangeableViewDrawingCacheValid(boolean isValid) {
        int pageCount = getChildCount();
        if ((mCurrentScreen >= 0) && (mCurrentScreen < pageCount)) {
            CellLayout layout = (CellLayout) getChildAt(mCurrentScreen);
            if (layout != null) {
                int childCount = layout.getChildCount();
                for (int k = 0; k < childCount; k++) {
                    View child = layout.getChildAt(k);
                    if (child != null) {
                        if (child instanceof WidgetView) {
                            if (child instanceof TaskManagerView) {
                                ViewGroup vGroupTaskMgr = (ViewGroup) child;
                                int cnt = vGroupTaskMgr.getChildCount();
                                for (int i = 0; i < cnt; i++) {
                                    vGroupTaskMgr.getChildAt(i).destroyDrawingCache();
                                }
                            }
                            DrawingCacheUtils.setCacheEnabled(child, false);
                        } else if (child instanceof AppWidgetHostView) {
                            DrawingCacheUtils.setCacheEnabled(child, false);
                        } else if (child instanceof UserFolderIcon) {
                            DrawingCacheUtils.setCacheEnabled(child, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Advances the screen animation first so the invalidate below can request the next frame.
        final long drawingTime = getDrawingTime();
        boolean redrawScreen = mScreenAnimation != null
                && mScreenAnimation.computeFrame(drawingTime);
        // The background is left out when drawing into the drag layer's cache canvas.
        if (canvas != DragLayer.cacheCanvas) {
            screenEffect.drawBackground(canvas, drawingTime);
        }
        // While the screen effect animates it draws the pages itself and the children are not
        // drawn through the superclass.
        if (screenEffect.isAnimating(drawingTime)) {
            screenEffect.drawAnimation(canvas, drawingTime);
        } else {
            if (isDimmed()) {
                if (DeviceVersion.sdkInt <= 10) {
                }
                // In dimmed modes the canvas is filled with Integer.MIN_VALUE as an ARGB colour
                // before the pages are drawn on top.
                if (canvas != DragLayer.cacheCanvas) {
                    canvas.drawColor(Integer.MIN_VALUE);
                }
            }

            super.dispatchDraw(canvas);
        }
        // Keeps animating frame by frame while the animation reports more frames.
        if (redrawScreen) {
            invalidate();
            onScreenAnimationFrame();
        }

        // The finished animation is dropped only when it neither repeats nor waits to start.
        if (mScreenAnimation != null
                && mScreenAnimation.hasEnded()
                && !mScreenAnimation.isRepeating()
                && !mScreenAnimation.isPending()) {
            mScreenAnimation = null;
        }
    }

    /**
     * When zoomed, the touch is moved into unscaled layout coordinates before the screen effect
     * and the children see it, so cell hit tests use the layout's own coordinates.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // map the event into the zoomed coordinates
        if (isZoomed()) {
            computeUnscaledPoint(mScreenWidth, mStatusBarHeight,
                    ev.getX(), ev.getY(), tempLocation);
            ev.setLocation(tempLocation[0], tempLocation[1]);
        }

        screenEffect.onTouchEvent(ev);

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_MOVE) {
            touchHandled = false;
            touchDown = false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown = true;
        }

        // A touch marked handled is not passed to the children; returning false leaves it to the
        // caller.
        return touchHandled ? false : super.dispatchTouchEvent(ev);
    }

    /**
     * The screen effect wraps each page's draw: custom drawing uses the plain hooks, otherwise the
     * hooks get the status bar height to offset the page.
     */
    @Override
    public boolean drawChild(final Canvas canvas, final View child,
                             final long drawingTime) {
        boolean more;
        if (screenEffect.isCustomDrawing()) {
            screenEffect.beforeDrawChild(canvas, child, drawingTime);
            more = super.drawChild(canvas, child, drawingTime);
            screenEffect.afterDrawChild(canvas, child, drawingTime);
        } else {
            screenEffect.beforeDrawChildAt(canvas, child, mStatusBarHeight, drawingTime);
            more = super.drawChild(canvas, child, drawingTime);
            screenEffect.afterDrawChildAt(canvas, child, mStatusBarHeight);
        }
        return more;
    }

    /**
     * Limit the number of home screens to the default number.
     */
    @Override
    public void limitScreens() {
        setScreenCount(HomeSettings.getDefaultScreenCount(getContext()).intValue());
    }

    /**
     * At least two pages must exist and the home-screen lock must be off.
     */
    public boolean canRemoveScreens() {
        return getChildCount() > 1 && !HomeSettings.isLockHomeScreen(getContext());
    }

    public ScreenEffect getScreenEffect() {
        return screenEffect;
    }

    /**
     * Walks from the last page down and stops when one page is left, so the workspace keeps at
     * least one page; a page with any child counts as used. Removing from the end keeps the
     * indexes of pages not yet checked valid.
     */
    public void removeEmptyScreens() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildCount() <= 1) {
                break;
            }
            if (!hasItems(i)) {
                removeScreen(i);
            }
        }
    }

    @Override
    public void addScreenAtEnd() {
        // -1 tells addScreen to append.
        synchronized (screenLock) {
            addScreen(-1);
        }
    }

    /**
     * Inserts an empty screen and keeps indexes consistent: a new page at or before the current or
     * default index pushes that index right, items on the pages from index on get screen + 1
     * before the view is inserted, and ItemDeleter.shiftScreens is told of the shift. The
     * indicator is told first and the count is saved last. For example, with five screens and
     * current 2, inserting at 1 makes current 3 and items of old screens 1 to 4 now report 2 to 5.
     * Appending with -1 shifts nothing.
     */
    public void addScreen(int index) {
        synchronized (screenLock) {
            mIndicator.insertScreen(index);
            int cnt = getChildCount();
            if (index < 0) { // added to the end
                index = cnt;
            } else {
                if (index <= mCurrentScreen) {
                    setCurrentScreen(mCurrentScreen + 1);
                }
                if (index <= mDefaultScreen) {
                    setDefaultScreen(mDefaultScreen + 1);
                }
                // Must run before addView, while the range still refers to the old children.
                shiftItemScreens(index, cnt - 1, +1);

                ItemDeleter.shiftScreens(mContext, index, true);
            }
            final CellLayout screen = createScreen();
            // New screens get the launcher's click and long-click listeners for the page itself.
            screen.setOnClickListener(mLauncher.screenClickListener);
            screen.setOnLongClickListener(mLauncher.screenLongClickListener);
            addView(screen, index);
            saveScreenCount();
        }
    }

    public boolean canAddScreen() {
        return true;
    }

    /**
     * Puts an add screen at each end of the pager. With isAddEndScreen and functional screens
     * present, those screens go first and the indexes drop by their count. The add screens are
     * added when the contextual model is on or fewer than nine pages exist. change collects the
     * net index shift for items on the pages between the two add screens: one functional screen
     * removed and an add screen inserted cancel out, so a current index of 3 goes to 2 and back to
     * 3 and no item moves.
     */
    private void addAddScreens(final boolean isAddEndScreen) {
        int currentScreen = mCurrentScreen;
        int defaultScreen = mDefaultScreen;
        int change = 0;
        int count;
        if (isAddEndScreen && (count = functionalScreenCount) > 0) {
            functionalScreenCount = 0;
            clearFunctionalScreens();
            removeFunctionalScreens();
            // Keeps the indicator and screenIndexOffset in step with the functional pages removed.
            mLauncher.getIndicatorView().setFunctionalScreenSize(0);
            screenIndexOffset -= count;
            currentScreen -= count;
            defaultScreen -= count;
            change = 0 - count;
        }

        boolean onlyOne = HomeSettings.isContextualModelEnabled(getContext()) ? true : getChildCount() < 9;
        if (onlyOne && AddScreen.enabled) {
            addScreenStart = (AddScreen) LayoutInflater.from(getContext())
                    .inflate(R.layout.workspace_add_screen, null);
            // The leading add screen's button gets EnterEditModeClickListener and the trailing one
            // ExitEditModeClickListener.
            addScreenStart.findViewById(R.id.add_screen_btn)
                    .setOnClickListener(new EnterEditModeClickListener(this));
            mIndicator.insertScreen(0);
            addScreenStart.setOnClickListener(mLauncher.screenClickListener);
            addScreenStart.setLauncher(mLauncher);
            addScreenStart.syncWorkspace();
            addView(addScreenStart, 0);
            // Inserting at 0 pushes every page right, so current, default and offset each move by
            // one.
            change++;
            currentScreen++;
            defaultScreen++;
            screenIndexOffset++;

            addScreenEnd = (AddScreen) LayoutInflater.from(getContext())
                    .inflate(R.layout.workspace_add_screen, null);
            addScreenEnd.findViewById(R.id.add_screen_btn)
                    .setOnClickListener(new ExitEditModeClickListener(this));
            mIndicator.addScreen();
            addScreenEnd.setOnClickListener(mLauncher.screenClickListener);
            addScreenEnd.setLauncher(mLauncher);
            addScreenEnd.syncWorkspace();
            // The trailing add screen is appended and counted in endAddScreenCount, not in
            // screenIndexOffset.
            addView(addScreenEnd);
            endAddScreenCount++;
        }

        // Pages 1 to count-2 are those between the two add screens.
        if (change != 0) {
            shiftItemScreens(
                    1, getChildCount() - 2, change);
        }
        if (currentScreen != mCurrentScreen) {
            setCurrentScreen(currentScreen);
        }
        // The default index is assigned directly, so the saved default is not rewritten.
        if (defaultScreen != mDefaultScreen) {
            mDefaultScreen = defaultScreen;
        }
    }

    /**
     * Makes a real screen next to the add screen that was used: right after the leading one when
     * addToFront, otherwise just before the trailing one, and it becomes current. Once nine real
     * screens exist (children minus the two add screens) and the contextual model is off, the add
     * screens are removed. Nothing happens when no leading add screen exists.
     */
    public void addScreenFromAddScreen(
            boolean addToFront) {

        if (null != addScreenStart) {
            // skip the add screens at both ends
            int newScreenIdx = addToFront ? 1 : getChildCount() - 1;
            addScreen(newScreenIdx);
            setCurrentScreen(newScreenIdx);
            setCurrentScreenChildrenCache(true);

            if (getChildCount() - 2 >= 9 && !HomeSettings.isContextualModelEnabled(getContext())) {
                removeAddScreens(false);
            }
        }
    }

    /**
     * Takes both add screens out and, with isAdd2Start, puts the functional screens back in front.
     * Each removal at or before the current or default index moves it one left, but not below 0;
     * change then shifts every item's screen. If an index ends at 0 while functional screens
     * exist, it moves to the first ordinary screen. For example, add screens around three real
     * pages with current 1 and one functional screen re-added: current drops to 0, then rises to
     * 1.
     */
    private void removeAddScreens(final boolean isAdd2Start) {
        int currentScreen = mCurrentScreen;
        int defaultScreen = mDefaultScreen;
        int change = 0;
        if (addScreenStart != null) {
            int index = indexOfChild(addScreenStart);
            if (index >= 0) {
                mIndicator.removeScreen(index);
                removeViewAt(index);
                if (index <= currentScreen && currentScreen > 0) {
                    currentScreen--;
                }
                if (index <= defaultScreen && defaultScreen > 0) {
                    defaultScreen--;
                }

                screenIndexOffset--;
                change = -1;
            }
            // The reference is cleared even when the view had already left the pager.
            addScreenStart = null;
        }

        if (addScreenEnd != null) {
            int index = indexOfChild(addScreenEnd);
            if (index >= 0) {
                mIndicator.removeScreen(index);
                removeViewAt(index);
                if (index <= currentScreen && currentScreen > 0) {
                    currentScreen--;
                }
                if (index <= defaultScreen && defaultScreen > 0) {
                    defaultScreen--;
                }

                endAddScreenCount--;
            }
            addScreenEnd = null;
        }

        // Functional screens come back only on request, with the indicator, offset and indexes
        // updated to match.
        if (isAdd2Start) {
            int count = HomeSettings.getFunctionalScreenCount(getContext());
            if (count > 0) {
                functionalScreenCount = count;
                addFunctionalScreens();
                mLauncher.getIndicatorView().setFunctionalScreenSize(count);
                change += count;
                currentScreen += count;
                defaultScreen += count;

                screenIndexOffset = screenIndexOffset
                        + count;
            }
        }
        if (change != 0) {
            shiftItemScreens(
                    0, getChildCount() - 1, change);
        }
        if (currentScreen == 0 && functionalScreenCount > 0) {
            currentScreen = functionalScreenCount;
        }
        if (currentScreen != mCurrentScreen) {
            setCurrentScreen(currentScreen);
        }
        if (defaultScreen == 0 && functionalScreenCount > 0) {
            defaultScreen = functionalScreenCount;
        }
        if (defaultScreen != mDefaultScreen) {
            mDefaultScreen = defaultScreen;
        }
    }

    /**
     * After the removal, if no add screens remain and eight pages are left, the add screens are
     * brought back; the current page is then moved off the leading add screen when it lands on
     * index 0.
     */
    private void removeCurrentScreen() {
        removeScreen(mCurrentScreen);
        if (addScreenStart == null && getChildCount() == 8) {
            addAddScreens(false);
        }
        if (null != addScreenStart && mCurrentScreen == 0) {
            setCurrentScreen(mCurrentScreen + 1);
        }
    }

    /**
     * Resets the screen effect and the scale applied to the workspace.
     */
    private void resetPreviewEffect() {
        screenEffect.reset();
        SizeCalculator.applyScale(this, false, null, 0.0F);
    }

    @Override
    public int getFunctionalScreenCount() {
        return functionalScreenCount;
    }

    /**
     * Changes only the in-memory screen field of DockItem-tagged children on pages screenFrom to
     * screenTo inclusive; ItemDeleter is told separately by the callers. An offset of 0 does
     * nothing, and every page in the range is cast to CellLayout.
     */
    private void shiftItemScreens(int screenFrom, int screenTo, int offset) {
        if (offset != 0) {
            for (int i = screenFrom; i <= screenTo; i++) {
                final CellLayout current = (CellLayout) getChildAt(i);
                final int cnt = current.getChildCount();
                for (int j = 0; j < cnt; j++) {
                    final View view = current.getChildAt(j);
                    final Object tag = view.getTag();
                    if (tag instanceof DockItem) {
                        final DockItem item = (DockItem) tag;
                        item.screen += offset;
                    }
                }
            }
        }
    }

    /**
     * Applies a changed functional screen count outside edit mode. The old functional pages are
     * removed first, so the shift applies to the remaining pages only; then the new ones are added
     * and the default and current index move by the difference. Going from one to two functional
     * screens gives delta 1: an item on screen 3 reports screen 4 and current page 2 becomes 3.
     */
    @Override
    public void updateFunctionalScreens() {
        if (!isInEditMode()) {
            int newCount = HomeSettings.getFunctionalScreenCount(getContext());
            if (functionalScreenCount != newCount) {
                int delta = newCount
                        - functionalScreenCount;
                clearFunctionalScreens();
                removeFunctionalScreens();
                shiftItemScreens(
                        0, getChildCount() - 1, delta);
                functionalScreenCount = newCount;

                screenIndexOffset = functionalScreenCount;

                addFunctionalScreens();
                mDefaultScreen += delta;
                mLauncher.getIndicatorView().setFunctionalScreenSize(functionalScreenCount);
                setCurrentScreen(mCurrentScreen + delta);
            }
        }
    }

    /**
     * True when the page has any child at all; the page must be a CellLayout.
     */
    public boolean hasItems(final int whichScreen) {
        return ((CellLayout) getChildAt(whichScreen)).getChildCount() > 0;
    }

    /**
     * Removes a screen with its items. The current and default index move one left when the
     * removed page is at or before them, but only while they are above the functional count, so
     * neither slides onto a functional page. Items on later pages get screen - 1, ItemDeleter
     * deletes the page and shifts later ones, and the page's items leave their managers before the
     * view goes, since removeScreenItems reads its children. Example: removing page 1 of 5 with
     * current 3 and no functional screens gives current 2.
     */
    public void removeScreen(int whichScreen) {
        synchronized (mIndicator) {
            mIndicator.removeScreen(whichScreen);
            if (whichScreen <= mCurrentScreen) {
                if (mCurrentScreen > getFunctionalScreenCount()) {
                    setCurrentScreen(mCurrentScreen - 1);
                }
            }
            if (whichScreen <= mDefaultScreen) {
                if (mDefaultScreen > getFunctionalScreenCount()) {
                    setDefaultScreen(mDefaultScreen - 1);
                }
            }
            shiftItemScreens(
                    whichScreen + 1, getChildCount() - 1, -1);
            ItemDeleter.deleteScreen(mContext, whichScreen);
            ItemDeleter.shiftScreens(mContext, whichScreen + 1, false);
            removeScreenItems(whichScreen);
            removeViewAt(whichScreen);

            saveScreenCount();
        }
    }

    public void saveScreenCount() {
        // Counts ordinary screens only: seven children with one functional screen and both add
        // screens give 7 - 2 - 1 = 4.
        saveScreenCount(getChildCount() - getScreenIndexOffset()
                - getEndAddScreenCount());
    }

    /**
     * commit writes the preference before returning.
     */
    private void saveScreenCount(int screenNum) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putInt("SCREEN_NUMBER_I", screenNum);
        editor.commit();
    }

    /**
     * Copies the children into a new list, so the caller's loop does not depend on the page's
     * child indexes.
     */
    private List<View> getScreenChildren(int screen) {
        CellLayout content = (CellLayout) getChildAt(screen);
        List<View> views = new ArrayList<View>();
        int ii = content.getChildCount();
        for (int i = 0; i < ii; i++) {
            views.add(content.getChildAt(i));
        }
        return views;
    }

    /**
     * Unregisters drop targets and removes each item from its manager; every child tag must be
     * null or a DockItem, or the cast fails.
     */
    private void removeScreenItems(int screen) {
        List<View> views = getScreenChildren(screen);
        for (View v : views) {
            if (v instanceof DragListener) mDragController.removeDropTarget((DragListener) v);

            DockItem item = (DockItem) v.getTag();

            if (item != null) {
                removeItemFromModel(item);
            }
        }
    }

    /**
     * Picks the owning manager by item class; items of any other class are left alone.
     */
    private void removeItemFromModel(DockItem item) {
        if (item instanceof DesktopShortcutInfo) {
            mLauncher.removeShortcut((DesktopShortcutInfo) item);
        } else if (item instanceof LauncherWidgetInfo) {
            mLauncher.widgetManager.removeWidget((LauncherWidgetInfo) item);
        } else if (item instanceof FolderInfo) {
            mLauncher.folderManager.removeFolder((FolderInfo) item);
        } else if (item instanceof AppWidgetInfo) {
            mLauncher.widgetManager.removeAppWidget((AppWidgetInfo) item);
        }
    }

    public int getDefaultScreen() {
        return mDefaultScreen;
    }

    /**
     * Keeps the absolute index in memory; the saved value is relative to the first ordinary
     * screen.
     */
    public void setDefaultScreen(int current) {
        mDefaultScreen = current;
        saveDefaultScreen(current);
    }

    /**
     * Subtracts screenIndexOffset, so the saved default ignores the front pages: default 4 with an
     * offset of 2 is saved as 2. The key depends on the contextual model, matching the keys
     * initScreens reads.
     */
    private void saveDefaultScreen(int current) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        current = current - getScreenIndexOffset();
        if (HomeSettings.isContextualModelEnabled(getContext())) {
            editor.putInt("DEFAULT_SCREEN_I", current);
        } else {
            editor.putInt("DEFAULT_SCREEN", current);
        }
        editor.commit();
    }

    /**
     * Null when the current index has no page.
     */
    public CellInfo getVacantCellInfo(boolean[] occupied) {
        final CellLayout currentScreen = (CellLayout) getChildAt(mCurrentScreen);
        return currentScreen != null ? currentScreen.getVacantCellInfo(occupied,
                null) : null;
    }

    /**
     * Looks for room near a screen: the index is first clamped into the pages, then pages are
     * tried at growing distance, right before left. With five pages starting at 1, the order is 1,
     * 2, 0, 3, 4, indexes below 0 being skipped. The result is {cellX, cellY, screen}, or null
     * when no page has room.
     */
    public int[] findVacantCellNearScreen(final int screen, final int spanX, final int spanY) {
        int[] touchXY = null;
        int count = getChildCount();

        int fixedScreen;
        if (screen < 0) {
            fixedScreen = 0;
        } else if (screen >= count) {
            fixedScreen = count - 1;
        } else {
            fixedScreen = screen;
        }
        touchXY = findVacantCellOnScreen(fixedScreen, spanX, spanY);
        if (touchXY == null) {
            int maxDelta = Math.max(count - 1 - fixedScreen, fixedScreen);
            for (int delta = 1; delta <= maxDelta; ++delta) {
                if ((touchXY = findVacantCellOnScreen(fixedScreen + delta, spanX, spanY)) != null)
                    break;
                if ((touchXY = findVacantCellOnScreen(fixedScreen - delta, spanX, spanY)) != null)
                    break;
            }
        }
        return touchXY;
    }

    /**
     * Adds the screen as a third entry; an index outside the pages gives null.
     */
    private int[] findVacantCellOnScreen(final int screen, final int spanX, final int spanY) {
        int[] touchXY = null;
        if (screen < getChildCount() && screen >= 0) {
            touchXY = ((CellLayout) getChildAt(screen)).findVacantCellForSpan(spanX,
                    spanY);
            if (touchXY != null) {
                touchXY = new int[]{touchXY[0], touchXY[1], screen};
            }
        }
        return touchXY;
    }

    /**
     * Starts a move drag only when the view is in touch mode. The origin cell and screen are
     * recorded, the item being taken to sit on the current screen, the layout is told the child is
     * being dragged, and shortcuts pass their icon rectangle as the drag size. The long click
     * starts the drag only in normal mode. Returns the drag controller's answer.
     */
    public boolean startDrag(final CellInfo cellInfo) {
        boolean res = false;
        View view = cellInfo.view;
        if (view.isInTouchMode()) {
            dragInfo = cellInfo;
            dragInfo.screen = mCurrentScreen;

            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragInfo.view
                    .getLayoutParams();
            dragCellX = lp.cellX;
            dragCellY = lp.cellY;

            dragScreen = dragInfo.screen;

            final CellLayout layout = (CellLayout) getChildAt(mCurrentScreen);
            layout.onDragChild(view);

            ViewParent viewParent = view.getParent();
            CellLayout dLayout = viewParent instanceof CellLayout ? (CellLayout) viewParent : null;
            Rect viewSize = view != null && view instanceof Shortcut
                    ? ((Shortcut) view).getIconRect(null) : null;

            view.clearAnimation();
            boolean longClickStartsDrag = LauncherSettings.isNormalMode(mMode);
            res = mDragController.startDrag(view, this, dLayout, view.getTag(),
                    DragController.DRAG_ACTION_MOVE, longClickStartsDrag, true, viewSize);

            invalidate();
        }
        return res;
    }

    @Override
    public void setDragController(final DragController dragController) {
        super.setDragController(dragController);
        // Registers as a controller listener to receive onDragStart, onDragEnd and
        // onDragViewCreated.
        if (dragController != null) dragController.addListener((DragControllerListener) this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the current page so a rebuilt view returns to it.
        final WorkspaceSavedState state = new WorkspaceSavedState(super.onSaveInstanceState());
        state.currentScreen = mCurrentScreen;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final WorkspaceSavedState saveState = (WorkspaceSavedState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        // -1 means no page was saved.
        if (saveState.currentScreen != -1) {
            mCurrentScreen = saveState.currentScreen;
            Launcher.setScreen(mCurrentScreen);
        }
    }

    @Override
    public boolean scrollLeft() {
        // When the page actually changes, the shadow is hidden since its position belongs to the
        // old page.
        final boolean changed = super.scrollLeft();
        if (changed) {
            setDragShadowVisibility(View.GONE);
        }
        return changed;
    }

    @Override
    public boolean scrollRight() {
        // The next page is a real one, not the preview screen shown past the edge.
        previewController.cancelPending();
        final boolean changed = super.scrollRight();
        // Same rule as scrollLeft: a page change hides the shadow.
        if (changed) {
            setDragShadowVisibility(View.GONE);
        }
        return changed;
    }

    @Override
    public void onScrollStart(int previousScreen, int newScreen, boolean fromUser) {
        super.onScrollStart(previousScreen, newScreen, fromUser);
        // In zoomed modes the neighbours are visible at once, so the five pages around the current
        // one get drawing caches before the scroll.
        if (isZoomed()) {
            enableLeftLeftScreenCache();
            enableLeftScreenCache();
            enableCurrentScreenCache();
            enableRightScreenCache();
            enableRightRightScreenCache();
        }
    }

    /**
     * Widgets on the new page are told they came in and those on the old page that they left.
     * Outside edit mode, without a drag and with at least five screens, the launcher is told a
     * screen was browsed.
     */
    @Override
    public void onScreenChanged(int prevScreen, int curScreen, boolean fromUser) {
        super.onScreenChanged(prevScreen, curScreen, fromUser);
        final CellLayout curScreenView = (CellLayout) getChildAt(curScreen);
        if (curScreenView != null) {
            int cnt = curScreenView.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = curScreenView.getChildAt(i);
                if (child instanceof WidgetView) {
                    ((WidgetView) child).screenIn();
                }
            }
        }

        final CellLayout prevScreenView = (CellLayout) getChildAt(prevScreen);
        if (prevScreenView != null) {
            int cnt = prevScreenView.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = prevScreenView.getChildAt(i);
                if (child instanceof WidgetView) {
                    ((WidgetView) child).screenOut();
                }
            }
        }
        if (!isInEditMode() && !mDragController.isDragging()
                && getScreenCount() >= 5) {
            mLauncher.onScreenBrowsed();
        }
    }

    /**
     * Back is offered in a fixed order: the first child of a functional screen, which must
     * implement BackPressHandler, then leaving edit mode, which does not consume the key, then the
     * open folder, then each WidgetView on the current ordinary page. Returns true as soon as one
     * handles it.
     */
    public boolean handleBackPressed() {
        if (isFunctionalScreenShowing()) {
            View child = ((CellLayout) getChildAt(getCurrentScreen())).getChildAt(0);
            if (child != null
                    && ((BackPressHandler) child).handleBack()) {
                return true;
            }
        }
        // when the mode is edit, turn to normal
        if (isInEditMode()) {
            editMode.exit(mLauncher);
        }
        if ((getOpenFolder() != null) && (getOpenFolder() != null) && getOpenFolder().handleBack()) {
            return true;
        }
        {
            View child = getChildAt(getCurrentScreen());
            if (child != null) {
                if (!((CellLayout) child).isFunctional()) {
                    int count = ((CellLayout) child).getChildCount();
                    for (int i = 0; i < count; i++) {
                        View widget = ((CellLayout) child)
                                .getChildAt(i);
                        if (widget instanceof WidgetView) {
                            if (((WidgetView) widget).onBackPressed()) {
                                return true;
                            }
                        }
                    }
                } else {
                    child = ((CellLayout) child).getChildAt(0);
                    return child != null
                            && ((BackPressHandler) child).handleBack();
                }
            }
        }
        return false;
    }

    /**
     * Used on cancel: the item goes back to the cell and screen recorded in startDrag, when that
     * drag is the one called off. A view that is still in its cell is not built again; the drag
     * then ends as a refused drop.
     */
    private final void restoreDraggedItem(DockItem info) {
        // Compares tags by identity, so only the item of the current drag is restored.
        if (dragInfo != null && dragInfo.view.getTag() == info) {
            if (dragInfo.view.getParent() == null) {
                // The view is rebuilt in its old cell only when it has no parent; a view still on
                // a page is left where it is.
                targetCell = new int[]{dragCellX, dragCellY};
                addItemToScreen(targetCell, info, dragScreen, false);
            }
            onDropCompleted(null, false);
        }
    }

    /**
     * Decides whether a drop may end here. Drops are refused while the launcher disallows them or
     * a functional page shows, and accepted outright on an add screen or past the page edge in the
     * preview. Otherwise the cell under the drag is checked first for a folder merge, which needs
     * pendingSwap, and then the reorder strategy must find a place for the span; a failure shows
     * the room-full toast.
     */
    @Override
    public boolean acceptDrop(final DragSource source) {
        if (isDropDisabled() || isFunctionalScreenShowing()) {
            return false;
        }
        final WorkspaceCellLayout layout = (WorkspaceCellLayout) getDragTargetLayout();
        if (layout instanceof AddScreen || isPastPageEdge(source)) {
            return true;
        }
        if (layout == null) {
            return false;
        }
        dragPosition = getDragCenter(source.x,
                source.y, source.xOffset, source.yOffset, source.dragView, dragPosition);

        int spanX, spanY;
        if (dragInfo != null) {
            spanX = dragInfo.spanX;
            spanY = dragInfo.spanY;
        } else {
            spanX = dragShadow.getSpanX();
            spanY = dragShadow.getSpanY();
        }

        // The cell comes from the drag view's top-left corner, not its centre, and carries the
        // current screen.
        targetCell = findCellForPoint(layout, source.x - source.xOffset,
                source.y - source.yOffset);

        final float distance = layout.distanceToCell(dragPosition[0], dragPosition[1], targetCell);
        // the reorder strategy doesn't have a chance to run before the
        // drop, so we do a final check
        if (canCreateFolder(source.dragInfo, layout, targetCell, distance, true)) {
            return true;
        }

        final boolean success = reorderStrategy.canPlace(layout, source,
                (int) dragPosition[0], (int) dragPosition[1], spanX, spanY, spanX, spanY,
                dragInfo == null ? null : dragInfo.view, targetCell, null);
        if (!success) {
            ToastUtils.showToast(getContext(), R.string.room_full_alert);
        }
        return success;
    }

    @Override
    public void onDropPrepare(final DragSource source) {
    }

    @Override
    public void onDragScroll(final DragSource source) {
        // ignore screen scroll during dragging icon
    }

    /**
     * Ends a drop on this workspace. The target page is found, with a real screen replacing an add
     * screen or the preview page if needed, and the drop point is the drag centre plus
     * reorderOffset. If a merge is allowed and the point lies near the target cell, the item goes
     * into that folder or forms a new one with the target. Otherwise the reorder strategy places
     * it: drags from elsewhere get a new view, while an internal drag moves its own view. The
     * launcher is told last.
     */
    @Override
    public void onDrop(final DragSource source) {
        if (isDropDisabled() || isFunctionalScreenShowing()) {
            return;
        }
        // Read before anything moves, so the move record keeps the old place.
        CellLocation origin = source.dragInfo instanceof DockItem
                ? ((DockItem) source.dragInfo).getLocation() : null;
        int currentScreen = getDropScreen();

        // A drop on the add screen at index 0 makes a screen at the front, on the other add screen
        // one at the end; addScreen moves mCurrentScreen, which is read back.
        if (getChildAt(currentScreen) instanceof AddScreen) {
            addScreenFromAddScreen(currentScreen == 0);
            currentScreen = mCurrentScreen;
        } else if (isPastPageEdge(source)) {
            // Dropped on the preview screen past the page's edge: a real screen takes its place.
            final WorkspaceCellLayout page = (WorkspaceCellLayout) getChildAt(currentScreen);
            reorderStrategy.restore(page);
            previewController.disablePreview();
            // The temporary preview page is replaced by a real screen inserted after the page,
            // which becomes current.
            currentScreen = previewController.insertScreenAfter(page);
            setCurrentScreen(currentScreen);
        }

        final WorkspaceCellLayout dropTargetLayout = (WorkspaceCellLayout) getChildAt(currentScreen);

        dragPosition = getDragCenter(source.x, source.y,
                source.xOffset, source.yOffset, source.dragView, dragPosition);
        // The nudge from the reorder checks is applied so the drop lands where the preview showed
        // it.
        dragPosition[0] += reorderOffset[0];
        dragPosition[1] += reorderOffset[1];
        final int dropX = (int) dragPosition[0];
        final int dropY = (int) dragPosition[1];

        // Cancels any pending reorder so it cannot fire after the drop.
        resetDropTarget(true);
        int spanX, spanY;
        if (dragInfo != null) {
            spanX = dragInfo.spanX;
            spanY = dragInfo.spanY;
        } else {
            spanX = dragShadow.getSpanX();
            spanY = dragShadow.getSpanY();
        }

        this.pendingFolderDrop = false;

        targetCell = findNearestArea(dropX, dropY, spanX, spanY,
                dropTargetLayout, targetCell);

        DraggableView dropTarget;
        // A merge needs both the hover confirmation and a drop point within swipeThreshold of the
        // target's touch point in both axes.
        if (canCreateFolder(source.dragInfo, dropTargetLayout, targetCell, 0.0F, true)
                && isNearCell((float) dropX, (float) dropY, hitPoint)) {
            dropTarget = (DraggableView) dropTargetLayout.getViewAt(targetCell[0], targetCell[1]);
            folderCreated = false;
        } else {
            dropTarget = null;
        }

        // Drag from elsewhere: the dragged item has no view on this workspace yet.
        if (source.dragSource != this) {
            if (dropTarget != null) {
                if (dropTarget instanceof UserFolderIcon) {
                    if (reorderStrategy.isGridMode()) {
                        pendingFolderDrop = true;
                    }
                    ((UserFolderIcon) dropTarget).handleDrop(source, this);
                } else {
                    // The target view leaves its page and both models go into a new folder at the
                    // target's cell, named by the folder namer. The rank is the dragged item's
                    // unless that is -1, then the target's.
                    final View dropTargetView = (View) dropTarget;
                    final BaseItemInfo targetInfo = (BaseItemInfo) dropTargetView.getTag();
                    final BaseItemInfo dropInfo = (BaseItemInfo) source.dragInfo;
                    int screen = indexOfChild((View) dropTargetView.getParent());
                    ((ViewGroup) dropTargetView.getParent()).removeView(dropTargetView);

                    final List<ItemModel> items = new ArrayList<ItemModel>();
                    items.add(targetInfo.getModel());
                    items.add(dropInfo.getModel());
                    dropInfo.getModel().setHidden(false);

                    final String fuuid = mLauncher.model.getFolderNamer()
                            .suggestName(dropInfo.getRank(), targetInfo.getRank());
                    int rank = (dropInfo.getRank() != -1)
                            ? dropInfo.getRank() : targetInfo.getRank();
                    int positionX = targetInfo.getModel().getPosition().getCellX();
                    int positionY = targetInfo.getModel().getPosition().getCellY();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dropTargetView.getLayoutParams();
                    int folderCellX = lp.getCellX();
                    int folderCellY = lp.getCellY();
                    UserFolderIcon newFolder = mLauncher.folderManager.createFolder(fuuid,
                            rank, items, screen, positionX, positionY, folderCellX, folderCellY);

                    animateIntoFolder(newFolder, source, dropTargetLayout, folderCellX, folderCellY);
                    source.dropResult = newFolder;

                    // Modes that delay the folder opening set folderCreated, so
                    // onFolderDropFinished schedules the open.
                    if (LauncherSettings.delaysFolderOpen(LauncherSettings.getMode())) {
                        folderCreated = true;
                    }
                }
                StatManager.trackFolderCreation("dropIcon");
            } else {
                // For an external drag the cell may have been taken meanwhile. A vacant one-by-one
                // cell is searched, ignoring the view at the target cell when it is a folder icon
                // with status 0. With none, the item is placed from the last cell of the grid, and
                // source.x and source.y are moved to that cell's corner.
                if (mDragController.isExternalDrag()) {
                    // the cell may have been taken meanwhile, so look for a vacant one
                    View cellView = dropTargetLayout.getViewAt(targetCell[0],
                            targetCell[1]);
                    CellInfo vacant = dropTargetLayout.findVacantCellIgnoring(null, 1, 1,
                            !(cellView instanceof UserFolderIcon) || ((UserFolderIcon) cellView).getStatus() != 0
                                    ? null : cellView);
                    if (vacant != null) {
                        targetCell[0] = vacant.x;
                        targetCell[1] = vacant.y;
                    } else {
                        int x = dropTargetLayout.getCountX() - 1;
                        int y = dropTargetLayout.getCountY() - 1;
                        int[] airspace = tempLocation;
                        dropTargetLayout.cellToCenterPoint(x, y, airspace);

                        final int airX = airspace[0];
                        final int airY = airspace[1];

                        dropTargetLayout.cellToPoint(x, y, airspace);

                        source.x = airspace[0];
                        source.y = airspace[1];

                        targetCell = reorderStrategy.placeNewItem(
                                dropTargetLayout, source, airX, airY, spanX, spanY,
                                spanX, spanY, null, targetCell, null);
                    }
                } else {
                    targetCell = reorderStrategy.placeNewItem(
                            dropTargetLayout, source, dropX, dropY, spanX, spanY, spanX, spanY,
                            null, targetCell, null);
                }
                // Builds and registers the view, then animates the drag view into the new cell.
                addItemToScreen(targetCell, source.dragInfo,
                        currentScreen, false);
                source.dropResult = dropTargetLayout;
                animateDrop(source, dropTargetLayout.getViewAt(targetCell[0], targetCell[1]), dropTargetLayout);
            }
        } else if (dragInfo != null) {
            final View cell = dragInfo.view;
            final DockItem item = (DockItem) cell.getTag();
            if (dropTargetLayout != cell.getParent()) {
                final WorkspaceCellLayout sourceLayout = (WorkspaceCellLayout) cell
                        .getParent();
                if (sourceLayout != null) {
                    sourceLayout.removeView(cell);
                    boolean wasSuspended = reorderStrategy.setReorderSuspended(sourceLayout, false);
                    rearrangeScreen(indexOfChild(sourceLayout), false, null);
                    reorderStrategy.setReorderSuspended(sourceLayout, wasSuspended);
                }
                dropTargetLayout.addView(cell);
            }
            // For a merge into an existing folder the view leaves its page before the folder takes
            // the drop. For a new folder both views leave their pages and the folder goes on the
            // current screen at the target's cell.
            if (dropTarget != null) {
                if (dropTarget instanceof UserFolderIcon) {
                    if (reorderStrategy.isGridMode()) {
                        pendingFolderDrop = true;
                    }
                    // add item to current folder
                    ((ViewGroup) cell.getParent()).removeView(cell);
                    ((UserFolderIcon) dropTarget).handleDrop(source, this);
                } else {
                    // create a new folder from both items
                    final View dropTargetView = (View) dropTarget;
                    final BaseItemInfo targetInfo = (BaseItemInfo) dropTargetView.getTag();
                    final BaseItemInfo dropInfo = (BaseItemInfo) cell.getTag();
                    ((ViewGroup) dropTargetView.getParent()).removeView(dropTargetView);
                    ((ViewGroup) cell.getParent()).removeView(cell);
                    final List<ItemModel> items = new ArrayList<ItemModel>();
                    items.add(targetInfo.getModel());
                    items.add(dropInfo.getModel());
                    int positionX = targetInfo.getModel().getPosition().getCellX();
                    int positionY = targetInfo.getModel().getPosition().getCellY();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dropTargetView.getLayoutParams();
                    int folderCellX = lp.getCellX();
                    int folderCellY = lp.getCellY();
                    String id = mLauncher.model.getFolderNamer()
                            .suggestName(dropInfo.getRank(), targetInfo.getRank());
                    final int rank = (dropInfo.getRank() != -1) ? dropInfo.getRank() : targetInfo.getRank();

                    UserFolderIcon newFolder = mLauncher.folderManager.createFolder(id, rank, items,
                            getCurrentScreen(), positionX, positionY, folderCellX, folderCellY);

                    animateIntoFolder(newFolder, source, dropTargetLayout, folderCellX, folderCellY);
                    source.dropResult = newFolder;

                    if (LauncherSettings.delaysFolderOpen(LauncherSettings.getMode())) {
                        folderCreated = true;
                    }
                }

                StatManager.trackFolderCreation("dropIcon");
            } else {
                // A plain move: the strategy picks the cell, the view moves there, the move is
                // recorded against its origin, and ItemDeleter.moveItem gets the cell from the
                // view's layout params.
                targetCell = reorderStrategy.placeItem(dropTargetLayout, source,
                        dropX, dropY, spanX, spanY, spanX, spanY,
                        cell, targetCell, null);

                dropTargetLayout.moveChildToCell(cell, targetCell);
                dropTargetLayout.onDropChild(cell);

                getMovedItems().record(item, origin,
                        new CellLocation(-100L, currentScreen, targetCell[0], targetCell[1], item.spanX, item.spanY));
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
                ItemDeleter.moveItem(mLauncher, item, -100L, currentScreen, lp.cellX, lp.cellY);
                source.dropResult = dropTargetLayout;
            }
        }
        // After a folder drop, any pending placement on the next page is applied.
        if (dropTarget != null) {
            final int nextScreen = mCurrentScreen + 1;
            if (nextScreen < getChildCount()) {
                WorkspaceCellLayout layout = (WorkspaceCellLayout) getChildAt(nextScreen);
                reorderStrategy.applyPending(layout);
            }
        }

        mLauncher.onDropCompleted();
    }

    /**
     * Hides the new view and animates the drag view into a rectangle of its own size centred on
     * the cell. The cell centre gets the status bar height added and is scaled for zoomed modes: a
     * 100 x 120 drag view over centre (300, 400) ends in (250, 340)-(350, 460). onAnimationEnd
     * shows the view again. Only BaseItemInfo drags are animated.
     */
    private void animateDrop(DragSource source, View dropTargetView, WorkspaceCellLayout dropTargetLayout) {
        if (source.dragInfo instanceof BaseItemInfo) {
            if (dropTargetView != null) {
                dropTargetView.clearAnimation();
                dropTargetView.setVisibility(View.INVISIBLE);
            }
            pendingDropView = dropTargetView;
            mDragController.setHiddenView(dropTargetView);
            final DragView dragView = source.dragView;
            final int centerX = dragView.getWidth() / 2;
            final int centerY = dragView.getHeight() / 2;

            int[] xy = tempLocation;

            dropTargetLayout.cellToCenterPoint(targetCell[0], targetCell[1], xy);
            xy[1] += ScreenMetrics.getStatusBarHeight(mContext);
            scalePoint(xy);

            Rect finalRect = new Rect(xy[0]
                    - centerX,
                    xy[1] - centerY, centerX
                    + xy[0],
                    centerY + xy[1]);
            if (dragAnimator == null) {
                dragAnimator = new DropAnimator(this);
            }
            dragAnimator.animate(source.dragView, source.dragInfo, finalRect,
                    source.dropAnimFrom, source.dropAnimTo);
        }
    }

    /**
     * Finds the point where the dragged icon enters the folder: the cell's horizontal centre and
     * the icon's top margin below the cell top, moved by the layout's position on screen and then
     * scaled.
     */
    private void animateIntoFolder(UserFolderIcon folderIcon, DragSource source, WorkspaceCellLayout layout,
                                   int cellX, int cellY) {
        int[] xy = tempLocation;
        layout.cellToPoint(cellX, cellY, xy);
        Resources res = getContext().getResources();
        xy[0] += layout.getCellWidth() / 2;
        xy[1] = res.getDimensionPixelSize(R.dimen.workspace_icon_layout_margin_top) + xy[1];
        int[] layoutLocation = new int[2];
        layout.getLocationOnScreen(layoutLocation);
        xy[0] += layoutLocation[0];
        xy[1] = layoutLocation[1] + xy[1];
        scalePoint(xy);
        if (source.sourceLayout == layout) {
            folderIcon.prepareDropPosition(source, xy, this);
        } else {
            folderIcon.prepareDropPosition(source, xy, this);
        }
    }

    @Override
    public void setProgress(float scale) {
    }

    /**
     * Makes the dropped view visible and stops hiding it in the drag controller.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (pendingDropView != null) {
            pendingDropView.setVisibility(View.VISIBLE);
            pendingDropView = null;
        }
        mDragController.setHiddenView(null);
    }

    /**
     * Starts a fresh pass over this workspace with no pending reorder, swap or anchor, then makes
     * the layout under the drag the target.
     */
    @Override
    public void onDragEnter(DragSource source) {
        if (!isDropDisabled() && !isFunctionalScreenShowing()) {
            dropPending = false;
            pendingSwap = false;
            setAnchorCell(-1, -1);
            WorkspaceCellLayout layout = (WorkspaceCellLayout) getDragTargetLayout();
            setDragTargetLayout(layout, source, true);
            estimateDropCell(layout, source);
        }
    }

    /**
     * Estimates the drop cell with the reorder strategy and, only when a shadow exists, shows it
     * there. In grid mode the anchor then becomes the item's own cell when the drag is over its
     * source layout, or the cell (countX, countY) just past the grid for any other layout; in flow
     * mode it is the estimate itself. External drags hide the shadow. Returns the estimate.
     */
    private int[] estimateDropCell(WorkspaceCellLayout layout, DragSource source) {
        dragPosition = getDragCenter(source.x, source.y, source.xOffset, source.yOffset, source.dragView, dragPosition);
        View ignoreView = dragInfo == null ? null : dragInfo.view;
        int spanX;
        int spanY;
        if (dragInfo != null) {
            spanX = dragInfo.spanX;
            spanY = dragInfo.spanY;
        } else {
            spanX = dragShadow.getSpanX();
            spanY = dragShadow.getSpanY();
        }
        int[] cell = reorderStrategy.estimateCell(layout, source, (int) dragPosition[0], (int) dragPosition[1],
                spanX, spanY, spanX, spanY, ignoreView);
        if (dragShadow != null) {
            setAnchorCell(cell[0], cell[1]);
            layout.cellToPoint(cell[0], cell[1], tempLocation);
            tempLocation = toScreenPoint(tempLocation);
            dragShadow.show(getWindowToken(), tempLocation[0], tempLocation[1]);
            if (reorderStrategy.isGridMode()) {
                if (source.dragInfo instanceof BaseItemInfo) {
                    BaseItemInfo info = (BaseItemInfo) source.dragInfo;
                    if (layout == source.sourceLayout) {
                        lastDropCell[0] = info.cellX;
                        lastDropCell[1] = info.cellY;
                    } else {
                        lastDropCell[0] = layout.getCountX();
                        lastDropCell[1] = layout.getCountY();
                    }
                    setAnchorCell(lastDropCell[0], lastDropCell[1]);
                }
            } else {
                lastDropCell[0] = cell[0];
                lastDropCell[1] = cell[1];
            }
            if (mDragController.isExternalDrag()) {
                setDragShadowVisibility(View.GONE);
            }
        }
        return cell;
    }

    /**
     * Leaving state 1 clears the hover and leaving state 3 cancels the pending reorder; setting
     * the state it already has does nothing.
     */
    private void setDragState(int state, DragSource source) {
        if (state != dragState) {
            if (state == 0) {
                if (dragState == 1) {
                    clearHover(source);
                } else if (dragState == 3) {
                    resetDropTarget(true);
                }
            } else if (state == 1) {
                if (dragState == 0) {
                }
                if (dragState == 3) {
                    resetDropTarget(true);
                }
            }
            dragState = state;
        }
    }

    /**
     * Runs on every move of a drag over this workspace. It tracks the target page and cell, starts
     * a folder hover when the cell allows a merge, schedules a reorder when shouldReorder says so,
     * and moves or hides the shadow. The preview extension page is handled first.
     */
    @Override
    public void onDragOver(DragSource source) {
        if (!isDropDisabled() && !isFunctionalScreenShowing()) {
            WorkspaceCellLayout layout = (WorkspaceCellLayout) getDragTargetLayout();
            if (layout != dragTargetLayout) {
                setDragTargetLayout(layout, source, true);
            }
            if (dragTargetLayout != null) {
                if (editMode == WorkspaceMode.PREVIEW && !(dragTargetLayout instanceof AddScreen)) {
                    // Past the page's right edge a temporary empty screen shows after it.
                    previewController.handleDragOver(dragTargetLayout, source.sourceView, source.x, source.x,
                            source.y, source.y, 150, 0, isPastPageEdge(source));
                }
                View ignoreView;
                if (dragInfo == null) {
                    ignoreView = null;
                } else {
                    ignoreView = dragInfo.view;
                }
                // Keeps the previous centre before the new one is computed.
                lastDragPos[0] = dragPosition[0];
                lastDragPos[1] = dragPosition[1];
                dragPosition = getDragCenter(source.x, source.y, source.xOffset, source.yOffset, source.dragView,
                        dragPosition);
                int dragX = (int) dragPosition[0];
                int dragY = (int) dragPosition[1];
                int spanX;
                int spanY;
                if (dragInfo != null) {
                    spanX = dragInfo.spanX;
                    spanY = dragInfo.spanY;
                } else {
                    spanX = dragShadow.getSpanX();
                    spanY = dragShadow.getSpanY();
                }
                CellLayout shadowLayout = dragTargetLayout;
                // Over an add screen the estimate uses the first real page so the shadow has a
                // grid.
                if (dragTargetLayout instanceof AddScreen) {
                    // use the first real screen for the estimation
                    for (int i = 0; i < getChildCount(); i++) {
                        WorkspaceCellLayout screen = (WorkspaceCellLayout) getChildAt(i);
                        if (!(screen instanceof AddScreen)) {
                            targetCell = findNearestArea(dragX, dragY, spanX, spanY, screen, targetCell);
                            shadowLayout = screen;
                            break;
                        }
                    }
                } else {
                    targetCell = findNearestArea(dragX, dragY, spanX, spanY, dragTargetLayout, targetCell);
                }
                // A new cell cancels any hover or reorder aimed at the old one.
                if (targetCell[0] != lastCellX || targetCell[1] != lastCellY) {
                    setDragState(0, source);
                    lastCellX = targetCell[0];
                    lastCellY = targetCell[1];
                }
                if (anchorCell[0] == -1) {
                    setAnchorCell(targetCell[0], targetCell[1]);
                }
                // Hovering over a mergeable cell near its touch point starts the folder timer;
                // otherwise the shadow is shown again.
                if (!(dragTargetLayout instanceof AddScreen)) {
                    dragTargetLayout.cellToTouchPoint(targetCell, hitPoint);
                    updateHover(canCreateFolder(source.dragInfo, dragTargetLayout, targetCell, 0.0F, false)
                            && isNearCell((float) dragX, (float) dragY, hitPoint), dragTargetLayout, targetCell, source);
                }
                int shadowX = targetCell[0];
                int shadowY = targetCell[1];
                // The reorder runs 200 ms later through dropRunner, unless the target changes
                // first and setDragState cancels it.
                if (shouldReorder(source, spanX, spanY, dragX, dragY, layout.getCountX(), layout.getCountY())) {
                    dropPending = true;
                    setDragState(3, source);
                    CellMoveCallback callback = new CellMoveCallback(this, dragTargetLayout, source, targetCell,
                            dragPosition, spanX, spanY, spanX, spanY, ignoreView);
                    dropRunner.setCallback(callback);
                    dropRunner.schedule(200L);
                }
                // The shadow follows the anchor, kept inside the grid: with four columns, spanX 2
                // and anchor x 3, shadowX is max(0, min(3, 2)) = 2.
                if (source.reorderEnabled || spanX * spanY == 1) {
                    shadowX = Math.max(0, Math.min(anchorCell[0], shadowLayout.getCountX() - spanX));
                    shadowY = Math.max(0, Math.min(anchorCell[1], shadowLayout.getCountY() - spanY));
                }
                // The shadow moves only outside a hover and onto free cells, ignoring the dragged
                // view itself; during a hover the nudge is cleared.
                boolean moveShadow = false;
                if (dragState != 1) {
                    moveShadow = dragTargetLayout instanceof AddScreen
                            || !dragTargetLayout.isOccupied(shadowX, shadowY, spanX, spanY, ignoreView);
                } else {
                    resetReorderOffset();
                }
                if (moveShadow) {
                    moveDragShadow(shadowLayout, shadowX, shadowY);
                } else {
                    setDragShadowVisibility(View.GONE);
                }
            }
        }
    }

    private void resetReorderOffset() {
        reorderOffset[0] = 0;
        reorderOffset[1] = 0;
    }

    /**
     * Free layouts use the grid check, others the row check.
     */
    private boolean shouldReorder(DragSource source, int spanX, int spanY, int dragX, int dragY,
                                  int countX, int countY) {
        return reorderStrategy.isFreeLayout()
                ? shouldReorderGrid(source, spanX, spanY, dragX, dragY, countX, countY)
                : shouldReorderRow(source, spanX, spanY, dragX, dragY, countX, countY);
    }

    /**
     * Reorder check for free layouts, run only outside a hover, with no reorder pending and when
     * the target cell changed. Without reordering on the source, or away from a folder, the answer
     * is yes. Over a folder, reorderOffset is set from where the anchor sits relative to the
     * target and how far the drag lies from the touch point: a step of 1 or a jump of a full
     * screen width. Example: width 720, threshold 275, anchor left of the target in the same row
     * and deltaX -300 give -720. The target is then recomputed and the answer is whether that cell
     * holds a view.
     */
    private boolean shouldReorderGrid(DragSource source, int spanX, int spanY, int dragX, int dragY,
                                      int countX, int countY) {
        boolean reorder = false;
        if (dragState != 1 && !dropRunner.isPending()
                && (lastTargetX != targetCell[0] || lastTargetY != targetCell[1])) {
            resetReorderOffset();
            if (source != null && source.reorderEnabled) {
                boolean overFolderView = false;
                if (!(dragTargetLayout instanceof AddScreen)) {
                    View view = dragTargetLayout.getViewAt(targetCell[0], targetCell[1]);
                    if (view != null) {
                        overFolderView = UserFolder.acceptsItems(view);
                    }
                }
                if (overFolderView) {
                    resetReorderOffset();
                    float deltaX = dragX - hitPoint[0];
                    float deltaY = dragY - hitPoint[1];
                    int thresholdX = this.swipeThreshold;
                    int thresholdY = this.swipeThreshold;
                    int offset = this.screenWidth;
                    // When the anchor is the target itself, the side depends on whether the drop
                    // origin comes after the target in cell order.
                    if (anchorCell[0] - targetCell[0] == 0 && anchorCell[1] - targetCell[1] == 0) {
                        CellLayout layout = getDragTargetLayout();
                        if (layout.cellIndex(lastDropCell) > layout.cellIndex(targetCell)) {
                            if (deltaX > thresholdX) {
                                reorderOffset[0] = offset;
                            } else if (deltaX < -thresholdX) {
                                reorderOffset[0] = 1;
                            }
                        } else if (deltaX > thresholdX) {
                            reorderOffset[0] = -1;
                        } else if (deltaX < -thresholdX) {
                            reorderOffset[0] = -offset;
                        }
                    }
                    if (anchorCell[0] - targetCell[0] == 0) {
                        if (anchorCell[1] - targetCell[1] > 0) {
                            if (deltaY <= -thresholdY && Math.abs(deltaX) < thresholdX) {
                                reorderOffset[1] = 1;
                            } else if (deltaX <= -thresholdX) {
                                reorderOffset[0] = 1;
                            } else if (deltaX >= thresholdX) {
                                reorderOffset[0] = offset;
                            } else {
                                reorderOffset[1] = offset;
                            }
                        } else if (anchorCell[1] - targetCell[1] < 0) {
                            if (deltaY >= thresholdY && Math.abs(deltaX) < thresholdX) {
                                reorderOffset[1] = -1;
                            } else if (deltaX <= -thresholdX) {
                                reorderOffset[0] = -offset;
                            } else if (deltaX > thresholdX) {
                                reorderOffset[0] = -1;
                            } else {
                                reorderOffset[1] = -offset;
                            }
                        }
                    } else if (anchorCell[1] - targetCell[1] == 0) {
                        if (anchorCell[0] - targetCell[0] > 0) {
                            if (deltaX >= thresholdX) {
                                reorderOffset[0] = offset;
                            } else {
                                reorderOffset[0] = 1;
                            }
                        } else if (anchorCell[0] - targetCell[0] < 0) {
                            if (deltaX <= -thresholdX) {
                                reorderOffset[0] = -offset;
                            } else {
                                reorderOffset[0] = -1;
                            }
                        }
                    } else if (anchorCell[0] - targetCell[0] > 0) {
                        if (anchorCell[1] - targetCell[1] > 0) {
                            if (deltaX > thresholdX) {
                                reorderOffset[0] = offset;
                            } else if (deltaX < -thresholdX) {
                                reorderOffset[0] = 1;
                            }
                        } else if (anchorCell[1] - targetCell[1] < 0) {
                            if (deltaX < -thresholdX) {
                                reorderOffset[0] = -offset;
                            } else if (deltaX > thresholdX) {
                                reorderOffset[0] = -1;
                            }
                        }
                    } else if (anchorCell[0] - targetCell[0] < 0) {
                        if (anchorCell[1] - targetCell[1] > 0) {
                            if (deltaX > thresholdX) {
                                reorderOffset[0] = offset;
                            } else if (deltaX < -thresholdX) {
                                reorderOffset[0] = 1;
                            }
                        } else if (anchorCell[1] - targetCell[1] < 0) {
                            if (deltaX < -thresholdX) {
                                reorderOffset[0] = -offset;
                            } else if (deltaX > thresholdX) {
                                reorderOffset[0] = -1;
                            }
                        }
                    }
                    if (reorderOffset[0] != 0 || reorderOffset[1] != 0) {
                        dragPosition[0] += (float) reorderOffset[0];
                        dragPosition[1] += (float) reorderOffset[1];
                        targetCell = findNearestArea(dragX + reorderOffset[0], dragY + reorderOffset[1], spanX, spanY,
                                dragTargetLayout, targetCell);
                        reorder = dragTargetLayout.getViewAt(targetCell[0], targetCell[1]) != null;
                    }
                } else {
                    reorder = true;
                }
            } else {
                reorder = true;
            }
        }
        return reorder;
    }

    /**
     * Reorder check for non-free layouts, with the same gate as the grid check plus a log when the
     * target is unchanged. Over a folder, the nudge is chosen in multiples of the cell step from
     * the order of drop origin, anchor and target and from the side of the touch point the drag is
     * on; an exact hit adds 10 px to break the tie. Example: origin and anchor not before the
     * target and the drag right of the point give +step.
     */
    private boolean shouldReorderRow(DragSource source, int spanX, int spanY, int dragX, int dragY,
                                     int countX, int countY) {
        boolean reorder = false;
        if (dragState != 1 && !dropRunner.isPending()) {
            if (lastTargetX == targetCell[0] && lastTargetY == targetCell[1]) {
                Log.d("Launcher.Workspace", "the same position as last target");
            } else {
                resetReorderOffset();
                if (source != null && (source.reorderEnabled || source.sourceView instanceof UserFolderIcon)) {
                    boolean overFolderView = false;
                    if (!(dragTargetLayout instanceof AddScreen)) {
                        View view = dragTargetLayout.getViewCovering(targetCell[0], targetCell[1]);
                        if (view != null) {
                            overFolderView = UserFolder.acceptsItems(view);
                        }
                    }
                    if (overFolderView) {
                        resetReorderOffset();
                        float deltaX = dragX - hitPoint[0];
                        float deltaY = dragY - hitPoint[1];
                        WorkspaceCellLayout layout = (WorkspaceCellLayout) getDragTargetLayout();
                        int step = layout.getCellStep();
                        reorderOffset[0] = 0;
                        reorderOffset[1] = 0;
                        if (layout.cellIndex(lastDropCell) >= layout.cellIndex(targetCell)) {
                            layout.cellToTouchPoint(targetCell, tempLocation);
                            if (layout.cellIndex(anchorCell) >= layout.cellIndex(targetCell)) {
                                if (dragX > tempLocation[0]) {
                                    reorderOffset[0] = step;
                                } else if (dragX == tempLocation[0]) {
                                    reorderOffset[0] = step + 10;
                                } else {
                                    reorderOffset[0] = 0;
                                }
                            } else if (layout.cellIndex(anchorCell) < layout.cellIndex(targetCell)) {
                                layout.cellToTouchPoint(targetCell, tempLocation);
                                if (dragX < tempLocation[0]) {
                                    reorderOffset[0] = step * -2;
                                } else if (dragX == tempLocation[0]) {
                                    reorderOffset[0] = step * -2 - 10;
                                } else {
                                    reorderOffset[0] = -step;
                                }
                            }
                        } else {
                            layout.cellToTouchPoint(targetCell, tempLocation);
                            if (layout.cellIndex(anchorCell) <= layout.cellIndex(targetCell)) {
                                if (dragX < tempLocation[0]) {
                                    reorderOffset[0] = -step;
                                } else if (dragX == tempLocation[0]) {
                                    reorderOffset[0] = -step - 10;
                                } else {
                                    reorderOffset[0] = 0;
                                }
                            } else if (layout.cellIndex(anchorCell) > layout.cellIndex(targetCell)) {
                                layout.cellToTouchPoint(targetCell, tempLocation);
                                if (dragX > tempLocation[0]) {
                                    reorderOffset[0] = step * 2;
                                } else if (dragX == tempLocation[0]) {
                                    reorderOffset[0] = step * 2 + 10;
                                } else {
                                    reorderOffset[0] = step;
                                }
                            }
                        }
                        // A free cell on both sides of the nearest cell in its row cancels the
                        // nudge.
                        int[] nearest = findNearestArea(dragX, dragY, spanX, spanY, dragTargetLayout, targetCell);
                        int[] left = {nearest[0] - 1, nearest[1]};
                        boolean hasLeftSpace = false;
                        while (left[0] >= 0) {
                            if (dragTargetLayout.getViewCovering(left[0], left[1]) == null) {
                                hasLeftSpace = true;
                                break;
                            }
                            left[0]--;
                        }
                        int[] right = {nearest[0] + 1, nearest[1]};
                        boolean hasRightSpace = false;
                        while (right[0] < countX) {
                            if (dragTargetLayout.getViewCovering(right[0], right[1]) == null) {
                                hasRightSpace = true;
                                break;
                            }
                            right[0]++;
                        }
                        if (hasLeftSpace && hasRightSpace) {
                            resetReorderOffset();
                        } else if (hasLeftSpace) {
                            reorderOffset[0] = reorderOffset[0];
                        } else if (hasRightSpace) {
                            reorderOffset[0] = reorderOffset[0];
                        } else {
                            reorderOffset[0] = reorderOffset[0];
                        }
                        // When the target cell lies inside a wider view starting next to it, a
                        // nudge towards that neighbour is turned into one cell step away from it.
                        if (dragTargetLayout.getViewAt(targetCell[0], targetCell[1]) == null) {
                            View view = dragTargetLayout.getViewCovering(targetCell[0], targetCell[1]);
                            if (view == dragTargetLayout.getViewAt(targetCell[0] - 1, targetCell[1])
                                    && reorderOffset[0] < 0) {
                                reorderOffset[0] = step;
                            }
                            if (view == dragTargetLayout.getViewAt(targetCell[0] + 1, targetCell[1])
                                    && reorderOffset[0] > 0) {
                                reorderOffset[0] = -step;
                            }
                        }
                        dragPosition[0] += (float) reorderOffset[0];
                        dragPosition[1] += (float) reorderOffset[1];
                        targetCell = findNearestArea(dragX + reorderOffset[0], dragY + reorderOffset[1], spanX, spanY,
                                dragTargetLayout, targetCell);
                        // Reorder only when the nudged target differs from the anchor.
                        return targetCell[0] != anchorCell[0] || targetCell[1] != anchorCell[1];
                    }
                    reorder = true;
                } else {
                    reorder = true;
                }
            }
        }
        return reorder;
    }

    /**
     * Compacts a screen unless a drag or a scheduled reorder is in progress.
     */
    public void rearrangeIfIdle(int screen, boolean removeIfEmpty) {
        if (!dropPending && !mDragController.isDragging()) {
            rearrangeScreen(screen, removeIfEmpty, null);
        }
    }

    /**
     * Places the shadow at the cell's corner; a span as wide as the grid is moved left by one gap.
     */
    private void moveDragShadow(CellLayout layout, int cellX, int cellY) {
        if (dragShadow != null) {
            layout.cellToPoint(cellX, cellY, tempLocation);
            if (dragShadow.getSpanX() == layout.getCountX()) {
                tempLocation[0] -= layout.getCellGapX();
            }
            tempLocation = toScreenPoint(tempLocation);
            dragShadow.moveTo(tempLocation[0], tempLocation[1]);
        }
    }

    /**
     * In zoomed modes the point is scaled about the screen's horizontal centre and the workspace
     * top; the status bar height is then added. The array is changed in place and returned.
     */
    private int[] toScreenPoint(int[] point) {
        if (isZoomed()) {
            int centerX = DisplayInfo.getScreenWidth(mContext) / 2;
            int top = ScreenMetrics.getWorkspaceTop(mContext);
            point[0] = (int) StorageUtils.scale(point[0], centerX, zoomScale);
            point[1] = (int) StorageUtils.scale(point[1], top, zoomScale);
        }
        point[1] += ScreenMetrics.getStatusBarHeight(mContext);
        return point;
    }

    @Override
    public void onDropTargetChanged(DragSource source, DragListener target) {
        // Only a drop-target change during a folder hover counts as the swap confirmation
        // canCreateFolder waits for.
        if (!isDropDisabled() && !isFunctionalScreenShowing() && dragState == 1) {
            pendingSwap = true;
        }
    }

    @Override
    public void onDragExit(DragSource source) {
        // Leaving the workspace clears the target layout; its preview is restored only when the
        // controller is dropping. The shadow is hidden.
        if (!isDropDisabled() && !isFunctionalScreenShowing()) {
            setDragTargetLayout(null, null, mDragController.isDropping());
            lastDragPos[0] = 0.0F;
            lastDragPos[1] = 0.0F;
            setDragShadowVisibility(View.GONE);
        }
    }

    private void setDragShadowVisibility(int visibility) {
        if (dragShadow != null) {
            dragShadow.setVisibility(visibility);
        }
    }

    /**
     * Cell under a point, in a four-entry array whose last entry is the current screen.
     */
    private int[] findCellForPoint(CellLayout layout, int x, int y) {
        int[] cell = new int[4];
        layout.pointToCellRounded(x, y, cell);
        cell[3] = mCurrentScreen;
        return cell;
    }

    /**
     * Delegates to the layout's nearest-empty-cell search, which may reuse result.
     */
    private int[] findNearestArea(int x, int y, int spanX, int spanY, WorkspaceCellLayout layout, int[] result) {
        return layout.findNearestEmptyCell(x, y, spanX, spanY, result);
    }

    /**
     * Builds and places the view for a dropped item. Widgets go through the widget manager, a null
     * cell showing the out-of-space toast, and new folders through the folder manager. Other items
     * must be DockItems of type 0 or 1 (built as shortcuts), 2 (folders) or 5 (widget views); any
     * other type throws. The view is registered, moved to the cell and the move recorded.
     * Out-of-range screens and null info are ignored.
     */
    private void addItemToScreen(int[] cell, Object info, int screen, boolean insertAtFirst) {
        if (screen >= 0 && screen < getChildCount() && info != null) {
            CellLayout layout = (CellLayout) getChildAt(screen);
            if (info instanceof WidgetItem) {
                if (cell == null) {
                    ToastUtils.showToast(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT);
                } else {
                    mLauncher.widgetManager.addWidget((WidgetItem) info, null, cell[0], cell[1]);
                }
            } else if (info instanceof NewFolderItem) {
                mLauncher.folderManager.createFolderAt(cell);
            } else {
                DockItem item = (DockItem) info;
                CellLocation origin = item.getLocation();
                CellLocation location = new CellLocation(-100L, screen, cell[0], cell[1], item.spanX, item.spanY);
                View view;
                switch (item.getItemType()) {
                    case 0:
                    case 1: {
                        DesktopShortcutInfo shortcutInfo = (DesktopShortcutInfo) item;
                        view = mLauncher.createShortcut(R.layout.shortcut, layout, shortcutInfo,
                                LauncherSettings.showsDeleteButtons(mMode));
                        // Badges are drawn on new shortcuts only when a badge observer exists.
                        if (mLauncher.getBadgeObserver() != null) {
                            mLauncher.getBadgeObserver().decorate(mContext, this,
                                    shortcutInfo.getData().getIntent(), view, iconCache);
                        }
                        break;
                    }
                    case 2:
                        view = mLauncher.createFolderIcon((ViewGroup) getChildAt(screen),
                                (FolderInfo) item);
                        break;
                    case 5:
                        view = ((LauncherWidgetInfo) item).widgetView;
                        // A widget view is reused, so it leaves any old parent before being added
                        // here.
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        if (LauncherSettings.showsDeleteButtons(getMode())) {
                            ((WidgetView) view).showDeleteImage();
                        }
                        ((WidgetView) view).dispatchConfigurationChanged(getResources().getConfiguration());
                        break;
                    default:
                        throw new IllegalStateException("Unknown item type: " + item.getItemType());
                }
                layout.addView(view, insertAtFirst ? 0 : -1);
                view.setHapticFeedbackEnabled(false);
                view.setOnLongClickListener(mLongClickListener);
                if (view instanceof DragListener) {
                    mDragController.addDropTarget((DragListener) view);
                }
                layout.moveChildToCell(view, cell);
                getMovedItems().record(item, origin, location);
                // Read after moveChildToCell, so ItemDeleter.moveItem gets the cell the layout
                // actually used.
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                ItemDeleter.moveItem(mLauncher, item, -100L, screen, lp.cellX, lp.cellY);
            }
        }
    }

    @Override
    public void onDropTargetAdded(final DragListener dragSource) {
    }

    @Override
    public void onDropTargetRemoved(final DragListener dragSource) {
    }

    /**
     * Ends a drag that started here. A delete-zone drop is refused for iStyle system apps and
     * custom shortcuts, and for folders that hold items. On success the view leaves its origin
     * screen, which is then compacted. On failure the reorder preview is put back, the view snaps
     * back to the origin screen, and the layout restores the child.
     */
    @Override
    public void onDropCompleted(View dragView, boolean success) {
        // A delete-zone drop that DeleteZone refuses for the dragged item is treated as a failed
        // drop.
        if (success && dragView instanceof DeleteZone && dragInfo != null
                && DeleteZone.refuses(getContext(), dragInfo.view.getTag())) {
            success = false;
        }
        // Success lets the strategy finish its rearrangement unless a folder drop is pending;
        // failure undoes the preview moves.
        if (success) {
            reorderStrategy.onDragFinished((WorkspaceCellLayout) getChildAt(getCurrentScreen()),
                    !folderCreated && !pendingFolderDrop);
        } else {
            reorderStrategy.restore((WorkspaceCellLayout) getChildAt(getCurrentScreen()));
        }

        if (success) {
            // Move item from source to target
            if (dragInfo != null && dragView != this) {
                // Source was somewhere else -- remove it.
                int originIndex = dragInfo.screen;

                // The origin page is taken from the view's parent, since the item may have crossed
                // pages during the drag.
                if (dragInfo.view.getParent() instanceof CellLayout) {
                    CellLayout originalLayout = (CellLayout) dragInfo.view.getParent();
                    if (originalLayout != null) {
                        originalLayout.removeView(dragInfo.view);
                    }
                    originIndex = indexOfChild(originalLayout);
                }
                if (dragInfo.view instanceof DragListener) {
                    mDragController.removeDropTarget((DragListener) dragInfo.view);
                }
                // The origin page is compacted once the view is gone.
                rearrangeScreen(originIndex, false, null);
            }
        } else if (dragInfo != null) {
            // Snaps back to the origin page when the view has moved away from it.
            if (isScreenMoved() || (dragInfo.screen != mCurrentScreen)) {
                snapToScreen(dragInfo.screen);
            }
            final CellLayout layout = (CellLayout) dragInfo.view
                    .getParent();
            if (layout != null) {
                layout.onDropChild(dragInfo.view);
            }
        }
        // Clears the drag and the moved-items record so the next drag starts empty.
        dragInfo = null;

        getMovedItems().clear();
    }

    @Override
    public void onDropBack(final Object info) {
        // Only DockItems can be put back.
        if (info == null || !(info instanceof DockItem)) {
            return;
        }
        restoreDraggedItem((DockItem) info);
    }

    /**
     * Unbind and remove all icons associated with a given package name.
     */
    public void removeItemsForPackage(final String packageName) {
        // One task per page is posted, so the removal runs on later turns of the message loop
        // rather than inside this call; each task gets its page index at posting time.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final CellLayout layout = (CellLayout) getChildAt(i);
            post(new RemovePackageItemsTask(this, layout, packageName, i));
        }
    }

    /**
     * Unbind and remove the given applications.
     */
    public void removeItems(final List<DesktopShortcutInfo> apps) {
        // Apps whose intent names a component are matched by component, the rest by intent. One
        // task per page is then posted, last page first.
        final int screenCount = getChildCount();
        final AppWidgetManager widgets = AppWidgetManager.getInstance(getContext());
        final HashSet<ComponentName> cns = new HashSet<ComponentName>();
        final List<Intent> intents = new ArrayList<Intent>();
        final int cnt = apps.size();
        for (int i = 0; i < cnt; i++) {
            final ShortcutData data = apps.get(i).getData();
            if (data.getIntent().getComponent() != null) {
                cns.add(data.getIntent().getComponent());
            } else {
                intents.add(data.getIntent());
            }
        }
        for (int i = screenCount - 1; i >= 0; i--) {
            final CellLayout layout = (CellLayout) getChildAt(i);
            post(new RemoveItemsTask(this, layout, cns, intents, widgets, i));
        }
    }

    /**
     * Posts one ScrollToScreenTask per page, last page first.
     */
    public void refreshAllScreens(boolean resetAllScreens) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            post(new ScrollToScreenTask(this, i, resetAllScreens));
        }
    }

    /**
     * Compacts one screen and returns how many items were moved; an index outside the children
     * returns 0. Empty folders on it dissolve (IconDropAnimator); the others flow with the items
     * in the free layout. removeIfEmpty may delete the screen, and state, when not null, must be
     * ready before moves are animated.
     */
    public int rearrangeScreen(int screen, boolean removeIfEmpty, ReadyState state) {
        int moved;
        if (screen >= 0 && screen < getChildCount()) {
            WorkspaceCellLayout layout = (WorkspaceCellLayout) getChildAt(screen);
            if (layout == null) {
                moved = 0;
            } else if (reorderStrategy != null && !reorderStrategy.isFreeLayout()) {
                List<View> folderViews = new ArrayList<View>();
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child != null && child.getTag() instanceof DockItem) {
                        DockItem item = (DockItem) child.getTag();
                        if (item.isMovable() && item instanceof FolderInfo && !((FolderInfo) item).hasItems()) {
                            folderViews.add(child);
                        }
                    }
                }
                for (View view : folderViews) {
                    new IconDropAnimator(mLauncher).animate(view, (FolderInfo) view.getTag(), false, false, false, true);
                }
                if (LauncherSettings.removesEmptyScreens(LauncherSettings.getMode()) && removeIfEmpty
                        && screen < getChildCount() && getChildCount() > 1
                        && ((CellLayout) getChildAt(screen)).getChildCount() == 0) {
                    removeScreen(screen);
                }
                moved = 0;
            } else {
                // Free layout: children are sorted into movable items, fixed views and empty
                // movable folders, which are dissolved.
                int childCount = layout.getChildCount();
                Map<DockItem, View> itemViews = new HashMap<DockItem, View>();
                List<DockItem> movableItems = new ArrayList<DockItem>();
                List<View> fixedViews = new ArrayList<View>();
                List<View> folderViews = new ArrayList<View>();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child != null && child.getTag() instanceof DockItem) {
                        DockItem item = (DockItem) child.getTag();
                        if (item.isMovable()) {
                            if (item instanceof FolderInfo && !((FolderInfo) item).hasItems()) {
                                folderViews.add(child);
                            } else {
                                itemViews.put(item, child);
                                movableItems.add(item);
                            }
                        } else {
                            fixedViews.add(child);
                        }
                    }
                }
                for (View view : folderViews) {
                    new IconDropAnimator(mLauncher).animate(view, (FolderInfo) view.getTag(), false, false, false, true);
                }
                // In the free layout, a screen with nothing but empty folders is removed. If it is
                // the visible current screen, the view first scrolls left, or snaps when the screen
                // is at index 0.
                if (removeIfEmpty && getChildCount() > 1 && movableItems.isEmpty() && fixedViews.isEmpty()) {
                    if (screen == mCurrentScreen && getVisibility() == View.VISIBLE) {
                        if (screen > 0) {
                            scrollLeft();
                        } else {
                            snapToScreen(screen);
                        }
                    }
                    removeScreen(screen);
                    moved = 0;
                } else {
                    // Items sorted by position fill the free cells in reading order; an item
                    // already in its cell is left out of targets but still takes that cell. For
                    // example, if only (0,0) and (1,0) are free, items at (2,0) and (0,1) go to
                    // (0,0) and (1,0) in turn.
                    if (!movableItems.isEmpty()) {
                        moved = 0;
                        List<View> occupiedViews = new ArrayList<View>();
                        occupiedViews.addAll(folderViews);
                        occupiedViews.addAll(itemViews.values());
                        LinkedHashMap<DockItem, int[]> targets = new LinkedHashMap<DockItem, int[]>();
                        boolean[][] occupied = layout.getOccupied();
                        layout.markOccupied(layout.getCountX(), layout.getCountY(), occupied, occupiedViews);
                        Collections.sort(movableItems, ItemComparators.BY_POSITION);
                        // fill the free cells in reading order
                        int index = 0;
                        DockItem item = movableItems.get(0);
                        for (int y = 0; y < layout.getCountY(); y++) {
                            for (int x = 0; x < layout.getCountX() && item != null; x++) {
                                if (!occupied[x][y]) {
                                    if (item.getPosition().getCellX() != x || item.getPosition().getCellY() != y) {
                                        targets.put(item, new int[]{x, y});
                                    }
                                    index++;
                                    if (index < movableItems.size()) {
                                        item = movableItems.get(index);
                                    } else {
                                        item = null;
                                    }
                                }
                            }
                            if (item == null) {
                                break;
                            }
                        }
                        List<DockItem> changedItems = new ArrayList<DockItem>();
                        if (!targets.isEmpty()) {
                            // Moves are animated only on the visible current page when state is
                            // null or ready; otherwise positions and layout params are set at once
                            // and a layout pass requested.
                            if (mCurrentScreen == screen && getVisibility() == View.VISIBLE
                                    && (state == null || state.ready)) {
                                reorderStrategy.setTargetLayout(layout);
                                moved = 0;
                                for (DockItem movedItem : targets.keySet()) {
                                    if (movedItem.getPosition().getCellX() == targets.get(movedItem)[0]
                                            && movedItem.getPosition().getCellY() == targets.get(movedItem)[1]) {
                                        continue;
                                    }
                                    changedItems.add(movedItem);
                                    View view = itemViews.get(movedItem);
                                    reorderStrategy.animateChildTo(layout, view, targets.get(movedItem)[0],
                                            targets.get(movedItem)[1], 0, 150, 0, true, false);
                                    moved++;
                                }
                            } else {
                                for (DockItem movedItem : targets.keySet()) {
                                    if (movedItem.getPosition().getCellX() == targets.get(movedItem)[0]
                                            && movedItem.getPosition().getCellY() == targets.get(movedItem)[1]) {
                                        continue;
                                    }
                                    changedItems.add(movedItem);
                                    moved++;
                                    View view = itemViews.get(movedItem);
                                    movedItem.getPosition().setCellX(targets.get(movedItem)[0]);
                                    movedItem.getPosition().setCellY(targets.get(movedItem)[1]);
                                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                                    lp.cellX = movedItem.cellX;
                                    lp.cellY = movedItem.cellY;
                                    lp.tmpCellX = movedItem.cellX;
                                    lp.tmpCellY = movedItem.cellY;
                                    layout.setupLp(lp);
                                }
                                layout.requestLayout();
                            }
                        }
                        // ItemDeleter.moveItem gets the new cell of every item that moved.
                        for (DockItem changedItem : changedItems) {
                            ItemDeleter.moveItem(mLauncher, changedItem, -100L, screen,
                                    changedItem.cellX, changedItem.cellY);
                        }
                        return moved;
                    }
                    moved = 0;
                }
            }
        } else {
            moved = 0;
        }
        return moved;
    }

    /**
     * Updates the icon and label of the shortcuts of the given applications.
     */
    public void updateApps(final List<DesktopShortcutInfo> updated) {
        // For each page, shortcuts of type 0 with a main-action intent and a component take the
        // icon and title of the updated app with the same component. Folders refresh from the list
        // and, when changed, the open folder's list and the folder icon are redrawn.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final CellLayout layout = (CellLayout) getChildAt(i);
            final int cnt = layout.getChildCount();
            for (int j = 0; j < cnt; j++) {
                final View view = layout.getChildAt(j);
                final Object tag = view.getTag();
                if (tag instanceof DesktopShortcutInfo) {
                    final DesktopShortcutInfo info = (DesktopShortcutInfo) tag;
                    final Intent intent = info.intent;
                    final ComponentName name = intent.getComponent();
                    if (info.getItemType() == 0
                            && Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                        final int updateCount = updated.size();
                        for (int k = 0; k < updateCount; k++) {
                            final ShortcutData data = updated.get(k).getData();
                            // update the item
                            if (data.getIntent().getComponent().equals(name)) {
                                info.icon = data.getDisplayIcon();
                                info.title = data.getTitle();
                                Shortcut shortcut = (Shortcut) view;
                                shortcut.setIcon(info.getData().loadIcon(iconCache));
                                shortcut.setText(info.getData().getTitle());
                            }
                        }
                    }
                } else if (tag instanceof FolderInfo) {
                    FolderInfo folderInfo = (FolderInfo) tag;
                    if (folderInfo.refreshFromItems(mLauncher, updated)) {
                        final UserFolder openFolder = getOpenFolder();
                        if (openFolder != null) {
                            openFolder.refreshAdapter();
                        }
                        folderInfo.getFolderIcon().invalidate();
                    }
                }
            }
        }
    }

    /**
     * Updates the state of the shortcuts that match the given package and class.
     */
    public void updateShortcutState(final String packageName, final String componentName, final int flags) {
        // Walks every page and updates shortcuts whose component belongs to packageName; a null
        // componentName matches every class of the package. A shortcut without intent or component
        // is skipped.
        for (int j = getChildCount() - 1; j >= 0; j--) {
            final CellLayout layout = (CellLayout) getChildAt(j);
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                final View view = layout.getChildAt(i);
                if (view instanceof Shortcut) {
                    DesktopShortcutInfo info = (DesktopShortcutInfo) view.getTag();
                    final Intent intent = info.intent;
                    if (intent != null) {
                        ComponentName cn = intent.getComponent();
                        if (cn != null && packageName.equals(cn.getPackageName())) {
                            if (componentName == null || componentName.equals(cn.getClassName())) {
                                ((Shortcut) view).updateState(flags);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isDropDisabled() {
        return !mLauncher.isDropAllowed();
    }

    public CellInfo getDragInfo() {
        return dragInfo;
    }

    @Override
    public boolean canLoopScroll() {
        // Loop scrolling needs more than one page, the loop setting, and not being in the screen
        // preview.
        return !(isInEditMode() && editMode == WorkspaceMode.PREVIEW)
                && getChildCount() > 1
                && HomeSettings.isLoopHomeScreen(getContext());
    }

    public WorkspaceMode getEditMode() {
        return editMode;
    }

    @Override
    public boolean shouldRemoveEmptyScreens() {
        return LauncherSettings.removesEmptyScreens(LauncherSettings.getMode());
    }

    @Override
    public boolean isZoomed() {
        return LauncherSettings.isZoomed(LauncherSettings.getMode());
    }

    public boolean isDimmed() {
        return LauncherSettings.isDimmed(LauncherSettings.getMode());
    }

    public boolean isLockedMode() {
        return LauncherSettings.isLocked(LauncherSettings.getMode());
    }

    public boolean isModeAnimating() {
        return LauncherSettings.isAnimating(LauncherSettings.getMode());
    }

    /**
     * Mode numbers 0 to 4 map to NORMAL, DRAG, EFFECT_PREVIEW, PREVIEW and SORT; anything else
     * gives NORMAL.
     */
    public WorkspaceMode getModeFor(int modeNum) {
        WorkspaceMode state;
        switch (modeNum) {
            case 0:
                state = WorkspaceMode.NORMAL;
                break;
            case 3:
                state = WorkspaceMode.PREVIEW;
                break;
            case 1:
                state = WorkspaceMode.DRAG;
                break;
            case 4:
                state = WorkspaceMode.SORT;
                break;
            case 2:
                state = WorkspaceMode.EFFECT_PREVIEW;
                break;
            default:
                state = WorkspaceMode.NORMAL;
                break;
        }
        return state;
    }

    /**
     * Change between normal mode and edit mode.
     */
    @Override
    public void setMode(final int modeNum) {
        // Setting the current mode again does nothing. Going back to mode 0 from a zoomed mode
        // first restores the state, then the global mode is set and the scale reapplied; mode 0
        // also prunes empty screens. The old mode object leaves before the new one enters, and
        // every page is redrawn.
        if (modeNum != mMode) {
            if (modeNum == 0 && LauncherSettings.isZoomed(LauncherSettings.getMode())) {
                restoreState();
            }
            LauncherSettings.setMode(modeNum);
            SizeCalculator.applyScale(this, false, null, 0.0F);

            if (modeNum == 0) {
                removeEmptyScreens();
            }

            mMode = modeNum;
            editMode.onLeave(this);
            editMode = getModeFor(modeNum);
            editMode.onEnter(this);

            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null) {
                    child.invalidate();
                }
            }
        }
    }

    /**
     * Only the current page; the static hideDeleteImages covers all pages.
     */
    public void hideAllDeleteImages() {
        // Hide all widget's delete button
        WorkspaceCellLayout cl = (WorkspaceCellLayout) getChildAt(getCurrentScreen());
        for (int i = cl.getChildCount() - 1; i >= 0; i--) {
            View child = cl.getChildAt(i);
            if (child instanceof DeletableView) {
                ((DeletableView) child).hideDeleteImage(false);
            }
        }
    }

    /**
     * Shortcuts show their delete image only when their item is deletable; other deletable views
     * always show it.
     */
    public void showDeleteImages(CellLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View view = layout.getChildAt(i);
            if (view instanceof Shortcut) {
                if (((DesktopShortcutInfo) view.getTag()).isDeletable()) {
                    ((Shortcut) view).showDeleteImage();
                } else {
                    ((Shortcut) view).hideDeleteImage(false);
                }
            } else if (view instanceof DeletableView) {
                ((DeletableView) view).showDeleteImage();
            }
        }
        layout.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The broadcast goes out once, after the first layout following a configuration change.
        if (configChanged) {
            mContext.sendBroadcast(new Intent(
                    "com.qihoo360.launcher.plugin.iphone " +
                            ".FINISH_WORKSPACE_LAYOUT_AFTER_ORIENTATION_CHANGE"));
            configChanged = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewParent invalidateChildInParent(final int[] location, Rect r) {
        // In zoomed modes the dirty rectangle is scaled about the page's horizontal centre and the
        // top of the workspace, so the repainted area matches where the zoomed page is drawn.
        final ViewParent ret = super.invalidateChildInParent(location, r);

        if (isZoomed()) {
            final int screenHeight = mStatusBarHeight + ScreenMetrics.getWorkspaceTop(getContext());
            final int pageWidth = mScreenWidth / 2;

            r.set(
                    (int) StorageUtils.scale(r.left, pageWidth, zoomScale),
                    (int) StorageUtils.scale(r.top, screenHeight, zoomScale),
                    (int) StorageUtils.scale(r.right, pageWidth, zoomScale),
                    (int) StorageUtils.scale(r.bottom, screenHeight, zoomScale));
        }
        return ret;
    }

    @Override
    public void onWorkspaceShown() {
        super.onWorkspaceShown();
        refreshScreens();
    }

    /**
     * When the superclass does not claim the touch, checks the widget covering the touched cell: a
     * locked app widget claims it, another app widget only when it is one specific provider
     * component, and a WidgetView when it scrolls. The first covering widget decides; an exception
     * from an app widget lets the loop continue, and no covering widget gives false.
     */
    @Override
    public boolean interceptsTouchAt(final int x, final int y) {
        boolean result = super.interceptsTouchAt(x, y);
        if (!result) {
            CellLayout currentScreen = (CellLayout) getChildAt(mCurrentScreen);
            int[] touchXY = new int[2];
            currentScreen.pointToCell(x, y, touchXY);
            int cnt = currentScreen.getChildCount();
            for (int i = 0; i < cnt; i++) {
                final View child = currentScreen.getChildAt(i);
                if (child instanceof AppWidgetHostView || child instanceof WidgetView) {
                    // Check whether the widget occupies this position
                    final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
                            .getLayoutParams();
                    final int childLeft = lp.cellX;
                    final int childRight = lp.cellX + lp.spanX;
                    final int childTop = lp.cellY;
                    final int childBottom = lp.cellY + lp.spanY;
                    if (touchXY[0] < childLeft || touchXY[0] >= childRight || touchXY[1] < childTop
                            || touchXY[1] >= childBottom) {
                        continue;
                    }

                    if (child instanceof AppWidgetHostView) {
                        try {
                            if (isWidgetLocked(((AppWidgetHostView) child)
                                    .getAppWidgetId())) {
                                return true;
                            }
                            ComponentName cn = ((AppWidgetHostView) child)
                                    .getAppWidgetInfo().provider;
                            return "com.google.android.gallery3d".equals(cn.getPackageName())
                                    && "com.android.gallery3d.gadget.PhotoAppWidgetProvider"
                                    .equals(cn.getClassName());
                        } catch (Exception e) {
                            // ignore
                        }
                    } else if (child instanceof WidgetView) {
                        return ((WidgetView) child).scrollable();
                    }
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Each drag starts in state 0 with no deferred refresh; in the screen preview the extension
     * page is enabled.
     */
    @Override
    public void onDragStart(final DragEndHandler source, final Object info, int mode) {
        dragState = 0;
        this.needsRefresh = false;
        if (editMode == WorkspaceMode.PREVIEW) {
            previewController.enablePreview();
        }
    }

    /** In the screen overview, an item past the right edge of its page goes to a new screen. */
    private boolean isPastPageEdge(DragSource source) {
        return editMode == WorkspaceMode.PREVIEW && source.x >= getWidth();
    }

    @Override
    public void onDragEnd(boolean success) {
        // Ends the preview page and the shadow. A refresh deferred during the drag compacts the
        // current page, passing whether the mode is normal as removeIfEmpty, so only in normal
        // mode may an emptied page be removed.
        if (editMode == WorkspaceMode.PREVIEW) {
            previewController.disablePreview();
        }
        dragShadow = null;
        outlineFactory.releaseShadow();
        if (needsRefresh) {
            boolean animate = LauncherSettings.isNormalMode(LauncherSettings.getMode());
            rearrangeScreen(getCurrentScreen(),
                    animate, null);
        }
        needsRefresh = false;
    }

    @Override
    public void onDragViewCreated(Object info, View source) {
        // The shadow is built from the dragged item and its view.
        dragShadow = outlineFactory.createDragShadow(info, source);
    }

    /**
     * Returns the existing strategy; otherwise builds a grid strategy when the drag-icon setting
     * asks for it, else a flow strategy, on the given layout, and gives it the launcher. The
     * layout argument matters only on creation.
     */
    private ReorderStrategy getReorderStrategy(Workspace workspace, WorkspaceCellLayout layout) {
        if (reorderStrategy != null) {
            return reorderStrategy;
        } else {
            if (HomeSettings.isDragIconFreeTitleType(mContext)) {
                reorderStrategy = new GridReorderStrategy(workspace, layout);
            } else {
                reorderStrategy = new FlowReorderStrategy(workspace, layout);
            }
        }

        reorderStrategy.setLauncher(mLauncher);
        return reorderStrategy;
    }

    /**
     * Switches the drag target. The old layout is told the drag left and is restored when a new
     * layout follows or exitIfNull is set; a refresh deferred during the drag compacts it when
     * moving to another layout. The new layout gets an estimate and the enter call, and hover,
     * pending reorder and cell memory are cleared. For a reorder-enabled drag from elsewhere, or
     * one that left its origin page, the anchor starts at the first vacant one-by-one cell.
     */
    private void setDragTargetLayout(WorkspaceCellLayout t, DragSource source,
                                     boolean exitIfNull) {
        reorderStrategy = getReorderStrategy(this, t);

        if (dragTargetLayout != null) {
            reorderStrategy.onDragLeft(dragTargetLayout,
                    !folderCreated && !pendingFolderDrop);
            if ((t != null) || exitIfNull) {
                reorderStrategy.restore(dragTargetLayout);
            }

            dragTargetLayout.onDragExit();
            if (dragTargetLayout != null && t != null
                    && needsRefresh) {
                rearrangeScreen(indexOfChild(dragTargetLayout),
                        false, null);
                needsRefresh = false;
            }
        }

        dragTargetLayout = t;
        reorderStrategy.setTargetLayout(t);
        if (dragTargetLayout != null) {
            estimateDropCell(t, source);
            dragTargetLayout.onDragEnter();
        }

        resetDropTarget(true);
        clearHover(source);
        lastCellX = -1;
        lastCellY = -1;

        setDragState(0, null);

        if (source != null && source.reorderEnabled &&
                t != null && (source.dragSource != this ||
                (dragInfo != null && dragInfo.screen != mCurrentScreen))) {
            CellInfo cellInfo = t.findVacantCell(null, 1, 1);
            if (cellInfo != null) {
                setAnchorCell(cellInfo.x, cellInfo.y);
            }
        }
    }

    @Override
    public void onSettingsChanged() {
        updateReorderStrategy();
    }

    /**
     * Replaces the strategy when the grid setting no longer matches it, then refreshes every page.
     */
    public void updateReorderStrategy() {
        if (reorderStrategy != null && HomeSettings.isDragIconFreeTitleType(mContext) != reorderStrategy.isGridMode()) {
            reorderStrategy.setTargetLayout(null);
            reorderStrategy = null;
            reorderStrategy = getReorderStrategy(this, (WorkspaceCellLayout) getDragTargetLayout());
            refreshAllScreens(true);
        }
    }

    private void setAnchorCell(int cellX, int cellY) {
        anchorCell[0] = cellX;
        anchorCell[1] = cellY;
    }

    /**
     * hoverRunner must exist, so setLauncher must have run.
     */
    private void clearHover(DragSource source) {
        if (hoverTarget != null) {
            hoverTarget.setDropHighlight(false);
            hoverTarget = null;
            if (source != null && source.dragView != null) {
                source.dragView.leaveDropTarget();
            }
        }

        hoverRunner.cancel();
    }

    /**
     * With clearSwapCount the pending reorder is cancelled; the last reorder target always resets,
     * and free layouts drop their nudge.
     */
    private void resetDropTarget(boolean clearSwapCount) {
        if (clearSwapCount) {
            dropRunner.cancel();
        }
        lastTargetX = -1;
        lastTargetY = -1;
        if (reorderStrategy.isFreeLayout()) {
            resetReorderOffset();
        }
    }

    /**
     * Calculate the center of the dragged view
     */
    private float[] getDragCenter(final int pixelX, final int pixelY,
                                  final int xOffset, final int yOffset, final DragView dragView, float[] result) {
        // The top-left is the pointer minus the offset, and the centre adds half the drag view
        // size using integer halves: pointer (500, 600), offset (40, 50) and a 100 x 120 view give
        // (510, 610). Without a drag view the corner itself is returned.
        if (result == null) {
            result = new float[2];
        }

        int x = pixelX - xOffset;
        int y = pixelY - yOffset;

        if (dragView != null) {
            result[0] = x + dragView.getDragWidth() / 2;
            result[1] = dragView.getDragHeight() / 2 + y;
        } else {
            result[0] = x;
            result[1] = y;
        }

        return result;
    }

    private void updateHover(final boolean ifHoverAnimate,
                             WorkspaceCellLayout targetLayout, int[] targetCell2, DragSource source) {
        // A mergeable cell starts the 200 ms folder timer once, moving to state 1; leaving it
        // returns to state 0 and shows the shadow.
        if (ifHoverAnimate && !hoverRunner.isPending()
                && dragState != 1) {
            setDragState(1, source);
            hoverRunner.setCallback(new CellDropHandler(this, targetLayout,
                    targetCell2, source));
            hoverRunner.schedule(200L);
        } else if (!ifHoverAnimate) {
            if (dragState == 1) {
                setDragState(0, source);
            }
            setDragShadowVisibility(View.VISIBLE);
        }
    }

    private boolean canCreateFolder(Object dragTag, CellLayout dropLayout, int[] targetCell, float distance,
                                    boolean considerTimeline) {
        // With considerTimeline, a merge needs the hover confirmation; otherwise only the view at
        // the cell and the tags are checked.
        if (considerTimeline && !pendingSwap) {
            return false;
        }
        boolean result = false;
        final View dropOverView = dropLayout.getViewAt(
                targetCell[0], targetCell[1]);
        if (dropOverView != null) {
            result = canMergeInto(dropOverView, dragTag);
        }
        return result;
    }

    /**
     * A merge needs two different DockItem tags, a placeable target and a dragged shortcut item;
     * apart from folder icons, both models must exist and name different components.
     */
    private boolean canMergeInto(View v, Object dragTag) {
        if (v == null || dragTag == null || v.getTag() == dragTag) {
            return false;
        }
        Object tag = v.getTag();

        if (tag == null) {
            return false;
        }
        if (!(tag instanceof DockItem && dragTag instanceof DockItem)) {
            return false;
        }
        final DockItem dropItem = (DockItem) tag;
        final DockItem dragItem = (DockItem) dragTag;

        if (!dropItem.isPlaceable()) {
            return false;
        }
        if (!dragItem.isShortcutItem()) {
            return false;
        }

        // check duplicate component, except for UserFolder
        if (!(v instanceof UserFolderIcon)) {
            ItemModel dropModel = dropItem.getModel();
            ItemModel dragModel = dragItem.getModel();
            if (dropModel == null || dragModel == null) {
                return false;
            }
            if (dropModel.isSameComponent(dragModel)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Near means within swipeThreshold in both axes: with 275, a drop at (500, 450) is near a
     * point at (300, 400).
     */
    private boolean isNearCell(final float dropX, final float dropY,
                               final int[] dropOverXY) {
        return Math.abs(dropX - dropOverXY[0]) <= swipeThreshold
                && Math.abs(dropY - dropOverXY[1]) <= swipeThreshold;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void animateReturn(DragSource source, int x, int y,
                                     PointF dragVerticalOffset) {
    }

    @Override
    public void onChildScroll(final View view, int distance) {
        // A scroll inside a child cancels the strategy's running work; during a drag the
        // compaction waits for the drag to end.
        if (reorderStrategy != null) reorderStrategy.cancel();
        if (mDragController != null && mDragController.isDragging()) {
            // Defer refresh until the drag ends
            needsRefresh = true;
        }
        super.onChildScroll(view, distance);
    }

    @Override
    protected boolean moveChild(View child, int x, int y, int xVelocity, int yVelocity,
                                int dx, boolean snapping, boolean animate) {
        // After a shortcut moves, its badge is drawn again.
        boolean result = super.moveChild(child, x, y,
                xVelocity, yVelocity, dx, snapping, animate);

        final Object tag = child.getTag();
        if (tag instanceof DesktopShortcutInfo
                && mLauncher.getBadgeObserver() != null) {
            mLauncher.getBadgeObserver().decorate(mContext, this,
                    ((DesktopShortcutInfo) tag).getData().getIntent(), child, iconCache);
        }

        return result;
    }

    /**
     * Every shortcut matching the badge kind gets a message; the views are changed by the handler,
     * not in this loop.
     */
    @Override
    public void updateBadges(CallMessageType kind, int count) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final CellLayout layout = (CellLayout) getChildAt(i);
            for (int j = layout.getChildCount() - 1; j >= 0; j--) {
                final View child = layout.getChildAt(j);
                if (child instanceof Shortcut
                        && ThemeChangeListener.matches(kind, ((DesktopShortcutInfo) child.getTag()).intent, iconCache)) {
                    updateBadge(kind, count, child);
                }
            }
        }
    }

    @Override
    public void updateBadge(CallMessageType kind, int count, View child) {
        // Message what 0, arg1 the count and obj the view, handled by workspaceHandler.
        workspaceHandler.obtainMessage(0, count, 0, child).sendToTarget();
    }

    /**
     * Hides delete images on every page and redraws each page and the workspace.
     */
    public static void hideDeleteImages(Workspace workspace) {
        for (int i = workspace.getChildCount() - 1; i >= 0; i--) {
            final CellLayout layout = (CellLayout) workspace.getChildAt(i);
            for (int j = layout.getChildCount() - 1; j >= 0; j--) {
                final View child = layout.getChildAt(j);
                if (child instanceof DeletableView) {
                    ((DeletableView) child).hideDeleteImage(false);
                }
            }
            layout.invalidate();
        }
        workspace.invalidate();
    }

    /**
     * Returns whether the click was handled. Icons go to handleIconClick. A deletable view whose
     * delete image was hit opens a confirmation using one listener for both buttons and reports
     * not handled. A click outside the open folder closes it and counts as handled; one inside
     * does not.
     */
    private boolean handleHomescreenClick(View v, boolean settingButtonShuntingCall) {
        boolean handled = true;
        if (v instanceof IconView) {
            handled = handleIconClick((DockItem) v.getTag(), (IconView) v, settingButtonShuntingCall);
        } else if (v instanceof DeletableView && ((DeletableView) v).isClickedDeleteImage()) {
            // ask before deleting the widget
            Launcher launcher = this.mLauncher;
            DockItem info = (DockItem) v.getTag();
            DeleteConfirmListener removeListener = new DeleteConfirmListener(this, info, v);
            String widgetName = (info instanceof LauncherWidgetInfo) ? ((WidgetView) v).getLabel()
                    : launcher.getString(R.string.widget_del_confirm_msg_system);
            ToastUtils.showDialog(launcher,
                    launcher.getString(R.string.widget_del_confirm_title),
                    launcher.getString(R.string.widget_del_confirm_msg, widgetName),
                    launcher.getString(R.string.widget_del_confirm_ok),
                    removeListener,
                    launcher.getString(android.R.string.no),
                    removeListener,
                    true);
            handled = false;
        } else if (!isInOpenFolder(v)) {
            // the click is outside the open folder, close it
            mLauncher.folderManager.closeFolder(false);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Walks up the parents starting from v's parent; true when the open folder is reached, false
     * when the chain ends first.
     */
    private boolean isInOpenFolder(View v) {
        UserFolder folderCandidate = mLauncher.folderManager.getOpenFolder();
        ViewParent view = v.getParent();
        while (view != folderCandidate) {
            view = view.getParent();
            if (view == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The delete image on a shortcut starts the uninstall with request code 22 and reports not
     * handled. A folder counts as handled and opens only when settingButtonShuntingCall is set.
     */
    private boolean handleIconClick(DockItem dockInfoObj, IconView iv, boolean settingButtonShuntingCall) {
        boolean handled = false;
        if (dockInfoObj instanceof DesktopShortcutInfo && iv.isClickedDeleteImage()) {
            AppUtils.uninstallApp(mLauncher, ((DesktopShortcutInfo) dockInfoObj).getData(), 22);
        } else if (dockInfoObj instanceof FolderInfo) {
            if (settingButtonShuntingCall) {
                mLauncher.folderManager.openFolder((FolderInfo) dockInfoObj, 1);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Removes a widget from its manager and through ItemDeleter, then its view from where it sits:
     * container -100L is handled as a page item, whose page is compacted afterwards; the dock
     * container means the dock; other items with a model are taken from the open folder and from
     * the dock.
     */
    private void removeWidget(final DockItem dockInfoObj, View v) {
        // first clear the item in db
        if (dockInfoObj instanceof LauncherWidgetInfo) {
            mLauncher.widgetManager.removeWidget((LauncherWidgetInfo) dockInfoObj);
        } else {
            mLauncher.widgetManager.removeAppWidget((AppWidgetInfo) dockInfoObj);
        }

        ItemDeleter.deleteItem(mLauncher, dockInfoObj);

        if (dockInfoObj.container == -100L) {
            CellLayout currentScreen = (CellLayout) getChildAt(dockInfoObj.screen);
            if (currentScreen != null) {
                currentScreen.removeView(v);
                rearrangeScreen(dockInfoObj.screen, false, null);
            }
        } else if (dockInfoObj.container == WorkspaceDockbar.CONTAINER_DOCK) {
            mLauncher.getDock().removeItemView(v);
        } else if (dockInfoObj.getModel() != null) {
            UserFolder openFolder = mLauncher.folderManager.getOpenFolder();
            if (openFolder != null) {
                openFolder.onItemRemoved(dockInfoObj.getModel());
            }
            findViewForItem(dockInfoObj);
            mLauncher.getDock().removeItem(dockInfoObj);
        }
    }

    public void handleModeClick(View view) {
        if (editMode != null) {
            editMode.onClick(this, view);
        }
    }

    /**
     * In zoomed modes scales about the screen's horizontal centre and the workspace top, with the
     * status bar height taken off before scaling and added back after; otherwise pos is left
     * unchanged, so scalePoint then keeps xy as it is.
     */
    public void toScaledPoint(int touchX, int touchY, int[] pos) {
        if (isZoomed()) {
            int statusBarHeight = ScreenMetrics.getStatusBarHeight(mContext);
            int screenCenterX = DisplayInfo.getScreenWidth(mContext) / 2;
            int screenCenterY = ScreenMetrics.getWorkspaceTop(mContext);

            pos[0] = (int) StorageUtils.scale(touchX, screenCenterX,
                    zoomScale);
            pos[1] = (int) StorageUtils.scale(touchY - statusBarHeight,
                    screenCenterY, zoomScale);
            pos[1] = statusBarHeight + pos[1];
        }
    }

    @Override
    public void scalePoint(int[] xy) {
        toScaledPoint(xy[0], xy[1], xy);
    }

    @Override
    public void unscalePoint(int[] xy) {
        // Outside zoomed modes the point is left as is.
        if (isZoomed()) {
            computeUnscaledPoint(DisplayInfo.getScreenWidth(mContext), ScreenMetrics.getStatusBarHeight(mContext),
                    xy[0], xy[1], xy);
        }
    }

    /**
     * Unscales about the horizontal centre and the workspace top plus the status bar height;
     * dispatchTouchEvent uses it with the view's own width and status bar height.
     */
    private void computeUnscaledPoint(int screenWidth, int statusBarHeight,
                                      float x, float y, int[] pos) {
        int screenCenterX = screenWidth / 2;
        int screenCenterY = ScreenMetrics.getWorkspaceTop(mContext) + statusBarHeight;
        pos[0] = (int) StorageUtils.unscale(x, screenCenterX,
                zoomScale);
        pos[1] = (int) StorageUtils.unscale(y, screenCenterY,
                zoomScale);
    }

    @Override
    public float getZoomScale() {
        // 0 signals that no zoom applies.
        return isZoomed() ? zoomScale : 0.0F;
    }

    @Override
    public void setLauncher(final Launcher launcher) {
        // The runners depend on the launcher handler, so drags need this call first; pages built
        // in the constructor get the launcher and sync here, and the strategy is created without a
        // target layout.
        super.setLauncher(launcher);
        hoverRunner = new DropEvent(launcher.handler);
        dropRunner = new DropEvent(launcher.handler);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof WorkspaceCellLayout) {
                WorkspaceCellLayout cl = (WorkspaceCellLayout) v;
                cl.setLauncher(launcher);
                cl.syncWorkspace();
            }
        }
        reorderStrategy = getReorderStrategy(this, null);
    }

    @Override
    protected void onScreenCountChanged(int count, int index) {
        mLauncher.getIndicatorView().update(this, count, index);
    }

    /**
     * Scans from the last page down to page 1 for one with children, falling back to page 0, and
     * asks it for a vacant cell. When it has none, returns {next page index, 0, 0}, which may
     * equal the page count: with five pages and page 3 the last used one but full, the result is
     * {4, 0, 0}.
     */
    public int[] findLastVacantCell() {
        int i;
        for (i = getScreenCount() - 1; i > 0; i--) {
            final WorkspaceCellLayout layout = (WorkspaceCellLayout) getChildAt(i);
            if (layout != null && layout.getChildCount() > 0) {
                break;
            }
        }
        int[] result = findVacantCellInScreen(i);
        if (result == null) {
            result = new int[3];
            i++;
            result[0] = i;
            result[1] = 0;
            result[2] = 0;
        }
        return result;
    }

    /**
     * @param scr if screen is negative, the last screen is used
     * @return The vacant cell position
     */
    public int[] findVacantCellInScreen(int scr) {
        if (scr < 0) {
            scr = getScreenCount() - 1;
        }
        // A missing page gives null.
        final WorkspaceCellLayout layout = (WorkspaceCellLayout) getChildAt(scr);
        int[] result;
        if (layout == null) {
            result = null;
        } else {
            result = layout.findEmptyCell(scr);
        }
        return result;
    }

    private MovedItemTracker getMovedItems() {
        return mLauncher.movedItems;
    }

    public List<DockItem> getMovedItemList() {
        return getMovedItems().getItems();
    }

    public void setIsDrawingNewScreenAnimation(boolean flag) {
        screenEffect.setDrawingNewScreen(flag);
    }

    /**
     * After a folder drop, a newly created folder is scheduled to open; otherwise the folder-close
     * steps run and the pending folder-drop flag clears. folderCreated is cleared in both cases.
     */
    @Override
    public void onFolderDropFinished(UserFolderIcon folderIcon) {
        if (folderCreated) {
            // open the new folder later
            mLauncher.folderManager.scheduleFolderOpen(folderIcon);
        } else {
            finishFolderClose(folderIcon, null);
            pendingFolderDrop = false;
        }
        folderCreated = false;
    }

    @Override
    protected boolean allowsScrolling() {
        // Edit modes decide for themselves; outside them scrolling is allowed.
        return isInEditMode() ? editMode.allowsScrolling() : true;
    }

    @Override
    public void onFolderClosing(UserFolderIcon fi, ReadyState ready) {
        finishFolderClose(fi, ready);
    }

    /**
     * Flow strategies rearrange the current page and grid strategies apply their pending moves;
     * reordering is unsuspended, the page compacted with empty-page removal allowed, and the
     * folder's drop listener cleared. ready is passed on so animated moves wait for it.
     */
    private void finishFolderClose(UserFolderIcon fi, ReadyState ready) {
        WorkspaceCellLayout cl = (WorkspaceCellLayout) getChildAt(getCurrentScreen());
        if (reorderStrategy != null && !reorderStrategy.isGridMode()) {
            reorderStrategy.rearrange(cl, true);
        }
        if (reorderStrategy != null && reorderStrategy.isGridMode()) {
            reorderStrategy.applyPending(cl);
        }
        reorderStrategy.setReorderSuspended(cl, false);

        rearrangeScreen(getCurrentScreen(), true, ready);
        fi.setDropListener(null);
    }
}
