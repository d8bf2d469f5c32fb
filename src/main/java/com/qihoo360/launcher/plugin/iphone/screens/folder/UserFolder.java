/*
 * A folder panel for a launcher: a RelativeLayout with an editable title bar and a grid of the
 * folder's items, opened over the workspace or the dock. Setup runs init first, then
 * setFolderInfo, which reads dimensions, fills the grid and sizes the panel. attachDragController
 * must then run before any close or drag call, because those calls use the FolderAnimator it
 * creates. Clicks launch shortcuts, pass widget clicks on, or close the folder first; startDrag
 * hides the dragged item, records its index and switches to edit mode. The drop-target callbacks
 * then reorder inside the grid through dragListener, or move the item out and close the folder,
 * sharing pendingItem, dropIndex and folderEmptied between them.
 */
package com.qihoo360.launcher.plugin.iphone.screens.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.ShakableIcon;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.BadgeUpdateListener;
import unnamed.DragController;
import unnamed.DragEndHandler;
import unnamed.DragListener;
import unnamed.DragSortController;
import unnamed.DragSource;
import unnamed.CellLocation;
import unnamed.FolderAdapter;
import unnamed.FolderAnimator;
import unnamed.FolderArrowInfo;
import unnamed.FolderInfo;
import unnamed.FolderLongClickListener;
import unnamed.FolderManager;
import unnamed.FolderScrollHandler;
import unnamed.FolderScrollListener;
import unnamed.FolderTitleFilter2;
import unnamed.FolderTouchListener;
import unnamed.FolderGridHelper;
import unnamed.FolderViewLocator;
import unnamed.FolderIconHandler;
import unnamed.ItemDeleter;
import unnamed.ItemListener;
import unnamed.ItemModel;
import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.HomeSettings;
import unnamed.IconCache;
import unnamed.LauncherIntents;
import unnamed.LauncherModel;
import unnamed.LauncherSettings;
import unnamed.LauncherWidgetInfo;
import unnamed.LongPressDetector;
import unnamed.PackageChecker;
import unnamed.PayloadEntry;
import unnamed.ReadyState;
import unnamed.ScreenMetrics;
import unnamed.ShortcutHelper;
import unnamed.StorageUtils;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtils;
import unnamed.WorkspaceItemPlacer;
import unnamed.HardwareAccel;
import unnamed.CallMessageType;

/**
 * Serves as click listener for its title bar, rename button and grid items, as the drag source and
 * drop target for its own grid, and as the badge listener registered while the folder is open.
 */
public class UserFolder extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        DragEndHandler, DragListener, BadgeUpdateListener {

    /**
     * cellWidth and cellHeight start at folder_content_size. updateCellMetrics replaces them with
     * the first grid child's measured size on each drag enter, and the static getters hand them
     * out.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * childTop starts as folder_vertical_padding, which computeHeight adds as padding.
     * updateCellMetrics later overwrites it with the first child's top, so heights computed after
     * a drag enter use that measured value.
     */
    private int childLeft;
    private int childTop;
    private int horizontalGap;
    private int verticalSpacing;
    private int gridTop;
    /**
     * These are defaults only; loadDimensions replaces both with resource integers before the grid
     * is built.
     */
    private int COLUMNS = 4;
    private int LINES = 3;

    private CellLayout currentCell;

    /**
     * Read and written only through the static accessors near the end of the class.
     */
    private long lastTooLongToastTime = 0;
    private int titleBarHeight;
    /**
     * Set by computeHeight; updateLayoutParams applies it to the grid, and onDragOver uses it for
     * the lower scroll band.
     */
    private int gridHeight;
    /**
     * Pixel band at the top and bottom of the grid where a drag requests scrolling; loadDimensions
     * replaces the default from resources.
     */
    private int triggerOffset = 50;

    /**
     * Filled by getTargetPosition on its first call and returned unchanged on later calls.
     */
    private int[] targetPosition;
    private InputMethodManager inputMethodManager;

    /**
     * Guards hideSoftInput, so the input method is asked to hide only after showSoftInput, or a
     * transition open in initGrid, has set this.
     */
    private boolean softInputShown = false;
    private boolean dragMarginSet = false;
    private FolderAnimator folderDropController;

    private Bitmap arrowBitmap;
    /**
     * The item being dragged from this grid. startDrag sets it, and onDrop or onDropCompleted
     * clear it.
     */
    private ItemModel pendingItem;
    private int mode = MODE_NORMAL;
    /**
     * Original index of the dragged item, or -1 when no drag started here; isDraggingInside tests
     * this value, and failed drops re-insert the item at it.
     */
    private int dropIndex = -1;

    private TextView nameView;
    private EditText nameEditor;
    private UserFolderGridView contentGrid;
    private RelativeLayout titleBar;
    private ImageButton nameButton;
    private boolean nameEditing = false;
    private Workspace workspace;
    private FolderInfo folderInfo;
    private Launcher launcher;
    private DragController dragController;
    private ItemListener dragHandler;
    public static boolean sShowingFolder = false;
    private boolean contentVisible = true;
    private LongPressDetector touchDetector;
    private FolderAdapter folderAdapter;

    public boolean inDock;

    private int pageIndex = 1;

    /**
     * Set by onDropTargetChanged when the last item leaves; onDropCompleted and onDropBack then
     * hand the folder to WorkspaceItemPlacer.
     */
    private boolean folderEmptied = false;

    public View.OnLongClickListener longClickListener = new FolderLongClickListener(this);

    /**
     * Must run before setFolderInfo, which reaches the workspace, resources and window through
     * launcher.
     */
    public void init(Launcher launcher, ItemListener dragHandler, int pageIndex) {
        this.launcher = launcher;
        this.dragHandler = dragHandler;
        this.pageIndex = pageIndex;
    }

    /**
     * Returns false for a null view and for any tag that is not a DockItem; otherwise the tag's
     * isPlaceable result decides.
     */
    public static boolean acceptsItems(View v) {
        Object tag;

        if (v == null) {
            return false;
        }
        tag = v.getTag();
        return ((tag instanceof DockItem) ? (((DockItem) tag).isPlaceable()) : false);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * The order matters. loadDimensions sets COLUMNS before initGrid uses it, initGrid creates
     * contentGrid and folderAdapter, which initViews and setMode need, and onFinishInflate must
     * already have found the title views.
     */
    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        workspace = launcher.getWorkspace();
        // Captures the screen shown at open time; getTargetPosition and the FolderAnimator receive
        // this cell even if the workspace changes screens later.
        currentCell = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        inDock = folderInfo.isInHotseat();
        loadDimensions();
        initGrid();
        loadArrowBitmap();
        initViews();
        setMode(LauncherSettings.getMode());
        // A locked mode hides the rename button, and onClick also ignores every click while
        // locked.
        if (isEditLocked()) {
            nameButton.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isDragMarginSet() {
        return dragMarginSet;
    }

    public void removeItem(ItemModel info) {
        folderInfo.removeItem(info);
    }

    /**
     * If the folder becomes empty, the icon is opened and the panel closed before the drag state
     * is refreshed, so this needs attachDragController to have run.
     */
    public void onItemRemoved(ItemModel info) {
        folderInfo.removeItem(info);
        refreshAdapter();
        if (folderInfo.size() == 0) {
            getFolderIcon().open();
            closeFolder();
        }
        refreshDragState();
    }

    /**
     * The grid's adapter is the FolderAdapter set in initGrid, so this re-reads the folder's
     * items.
     */
    public void refreshAdapter() {
        ((BaseAdapter) contentGrid.getAdapter()).notifyDataSetChanged();
    }

    private void initGrid() {
        contentGrid = (UserFolderGridView) findViewById(R.id.folder_content);
        contentGrid.setNumColumns(COLUMNS);
        int size = folderInfo.size();
        // Only the first hidden item found is removed; the loop stops right after it, so the
        // changed size is never indexed past.
        for (int i = 0; i < size; i++) {
            ItemModel info = folderInfo.getItem(i);
            if (info.isHidden()) {
                folderInfo.removeItem(info);
                break;
            }
        }
        // A folder opened in transition starts with its name editor shown. softInputShown is set
        // so that a later hideSoftInput will close the keyboard.
        if (folderInfo.isInTransition()) {
            showNameEditor();
            softInputShown = true;
        }
        folderAdapter = new FolderAdapter(launcher, this);
        contentGrid.setAdapter(folderAdapter);
        contentGrid.setOnScrollListener(new FolderScrollListener(this));
    }

    /**
     * Drawing with cache is switched on only when page transitions are allowed for this context.
     */
    public UserFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (HomeSettings.isPageTransitionAllowed(context)) {
            setAlwaysDrawnWithCacheEnabled(true);
        } else {
            setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * updateLayoutParams runs first because it needs contentGrid and folderInfo to compute the
     * panel height.
     */
    private void initViews() {
        updateLayoutParams();

        inputMethodManager = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);

        nameView.setText(folderInfo.getTitleText());
        titleBar.setOnClickListener(this);
        nameButton.setOnClickListener(this);

        Resources resources = launcher.getResources();
        int max_length = resources.getInteger(R.integer.folder_title_max_length);

        // Both limits come from folder_title_max_length; saveFolderName checks the same limit
        // again before renaming.
        FolderTitleFilter2 inputFilter = new FolderTitleFilter2(this, max_length,
                max_length);
        nameEditor.setFilters(new InputFilter[]{inputFilter});

        contentGrid.setOnTouchListener(new FolderTouchListener(this));

        // The background follows isShaded: the shading drawable when true, the stripe drawable
        // otherwise.
        setBackgroundDrawable(getBackgroundDrawable());
    }

    private Drawable getBackgroundDrawable() {
        return isShaded() ? getResources().getDrawable(R.drawable.folder_shading_background) : getResources()
                .getDrawable(R.drawable.stripe_background);
    }

    /**
     * True unless the folder sits in the dock and isPortrait reports true for this context.
     */
    private boolean isShadeNeeded() {
        return !inDock || !StorageUtils.isPortrait(mContext);
    }

    /**
     * Picks one of four arrows: the up arrows when a shade is needed, the down arrows otherwise,
     * each in a shaded or unshaded form chosen by isShaded.
     */
    private void loadArrowBitmap() {
        int resId;

        boolean isShadeNeeded = isShadeNeeded();
        boolean isShaded = isShaded();
        if (isShadeNeeded) {
            resId = isShaded ? R.drawable.folder_shade_arrow_up : R.drawable.folder_none_shade_arrow_up;
        } else {
            resId = isShaded ? R.drawable.folder_shade_arrow_down : R.drawable.folder_none_shade_arrow_down;
        }

        arrowBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    /**
     * Any window format other than RGB_565 counts as shaded; with RGB_565, the result depends only
     * on whether this view is hardware accelerated.
     */
    public boolean isShaded() {
        return launcher.getWindow().getAttributes().format != PixelFormat.RGB_565 ?
                true : HardwareAccel.isHardwareAccelerated(this) ? true : false;
    }

    /**
     * Called from setFolderInfo before the grid and layout are set up, so both read these resource
     * values.
     */
    private void loadDimensions() {
        Resources resources = launcher.getResources();

        COLUMNS = resources.getInteger(R.integer.folder_content_count_in_line);
        LINES = resources.getInteger(R.integer.folder_content_line_count);

        triggerOffset = getDimensionPixel(R.dimen.folder_trigger_scroll_offset);

        // Cells are square at load time; updateCellMetrics may later store differing measured
        // width and height.
        cellWidth = cellHeight = getDimensionPixel(R.dimen.folder_content_size);
        verticalSpacing = getDimensionPixel(R.dimen.folder_vertical_spacing);
        childTop = getDimensionPixel(R.dimen.folder_vertical_padding);
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    /**
     * Finds the title views once inflation ends; setFolderInfo and the methods it calls assume
     * these fields are set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.folder_name);
        nameEditor = (EditText) findViewById(R.id.folder_name_editor);
        titleBar = (RelativeLayout) findViewById(R.id.folder_title_bar);
        nameButton = (ImageButton) findViewById(R.id.folder_name_btn);
    }

    /**
     * Makes sure the panel has RelativeLayout params, then sets its height to the title bar plus
     * the grid height.
     */
    private void updateLayoutParams() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        // A panel not yet attached to a parent gets fill-width, wrap-height params, so the height
        // can be set below.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
        }

        titleBarHeight = getDimensionPixel(R.dimen.folder_titlebar_height);

        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) contentGrid.getLayoutParams();

        // computeHeight must run first, because it writes gridHeight, which the next line copies
        // into the grid's params.
        lp.height = computeHeight();
        lps.height = gridHeight;
    }

    /**
     * Creates the FolderAnimator that closeFolder, refreshDragState, onDrop and
     * setDraggingViewMargin use, so it must run before any of them.
     */
    public void attachDragController() {
        if (launcher.getBadgeObserver() != null) {
            launcher.getBadgeObserver().register(this);
        }
        folderDropController = new FolderAnimator(this, launcher, workspace, currentCell);
        folderDropController.open();
    }

    /**
     * Delegates to the animator created in attachDragController.
     */
    public void refreshDragState() {
        folderDropController.unlockScreen();
    }

    public UserFolderIcon getFolderIcon() {
        return folderInfo.getFolderIcon();
    }

    /**
     * In the dock the anchor is the dock's view for this folder; elsewhere it is the folder icon
     * itself.
     */
    View getAnchorView() {
        if (inDock) {
            return launcher.getDock().getFolderView(folderInfo);
        }
        return getFolderIcon();
    }

    /**
     * Clears the workspace's open folder first. The teardown runs only while the folder is
     * expanded or its animator is busy, so a second call skips it.
     */
    public void closeFolder() {
        workspace.setOpenFolder(null);

        if (folderInfo.isExpanded() || folderDropController.isBusy()) {

            // An unsaved title is committed before the folder closes; if saveFolderName rejects
            // it, nameEditing stays true.
            if (nameEditing) {
                saveFolderName();
            }

            unregisterListeners();

            notifyFolderClosed();

            folderInfo.setExpanded(false);
            folderDropController.close();
            folderDropController.setBusy(false);

            folderInfo.setInTransition(false);
        }
        notifyFolderClosed();
    }

    /**
     * Same teardown as closeFolder, but the animator finishes the close through readyState rather
     * than close(). Nothing happens when the folder is neither expanded nor busy.
     */
    public void closeFolderAnimated(ReadyState readyState) {
        if (folderInfo.isExpanded() || folderDropController.isBusy()) {

            if (nameEditing) {
                saveFolderName();
            }

            workspace.setOpenFolder(null);

            unregisterListeners();

            notifyFolderClosed();

            folderInfo.setExpanded(false);
            folderDropController.setBusy(false);

            folderInfo.setInTransition(false);
            folderDropController.finishClose(readyState);
        }
    }

    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;

    public void setNormalMode() {
        setMode(MODE_NORMAL);
    }

    public void setEditMode() {
        setMode(MODE_EDIT);
    }

    public int getMode() {
        return mode;
    }

    public ItemModel getPendingItem() {
        return pendingItem;
    }

    /**
     * Acts only on a real change. Because mode starts as MODE_NORMAL, a normal setting at setup
     * leaves the adapter and grid untouched.
     */
    private void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            folderAdapter.setDisplayMode(mode);
            contentGrid.setMode(mode);
        }
    }

    /**
     * Edit mode here means any mode LauncherSettings reports as not normal, which can include
     * locked modes.
     */
    @Override
    public boolean isInEditMode() {
        return LauncherSettings.isNotNormal(mode);
    }

    /**
     * Always consumes the back press. An unlocked edit mode drops to normal, both globally and
     * here; otherwise the folder closes.
     */
    public boolean handleBack() {
        if (isInEditMode() && !isEditLocked()) {
            LauncherSettings.setMode(MODE_NORMAL);
            setNormalMode();
        } else {
            closeFolder();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // In a locked mode every click is ignored, including item clicks and renaming.
        if (isEditLocked()) {
            return;
        }

        // The rename button toggles between starting an edit and committing it.
        if (v == nameButton) {
            if (nameEditing) {
                saveFolderName();
            } else {
                startNameEdit();
            }

            return;
        }

        // A tap on the title bar commits a pending rename but never starts one.
        if (v == titleBar) {
            if (nameEditing) {
                saveFolderName();
            }
            return;
        }

        handleItemClick(v);
    }

    /**
     * Handles arrow tags first, then edit mode, then shortcut and widget tags; in edit mode, item
     * clicks go to the workspace's handler for the current mode.
     */
    private void handleItemClick(View v) {
        Object tag = v.getTag();

        if (tag instanceof FolderArrowInfo) {
            // The workspace's ready state is reset and marked not ready before the animated close,
            // which receives it; the chooser then starts for REQUEST_CHOOSE_APPS.
            ReadyState readyState = workspace.resetReadyState();
            readyState.ready = false;

            closeFolderAnimated(readyState);

            FolderArrowInfo info = (FolderArrowInfo) tag;

            launcher.startActivityForResultSafely(info.createIntent(launcher, folderInfo), FolderManager.REQUEST_CHOOSE_APPS);

            return;
        }

        if (isInEditMode()) {
            launcher.getWorkspace().getModeFor(mode).onClick(workspace, v);

            return;
        }

        // The folder starts closing before the shortcut launches.
        if (tag instanceof DesktopShortcutInfo) {
            ReadyState readyState = workspace.resetReadyState();
            readyState.ready = false;

            closeFolderAnimated(readyState);

            DesktopShortcutInfo info = (DesktopShortcutInfo) tag;
            // A launch clears the component from the newly installed set, and removes the shortcut
            // view's new-install mark when it was there.
            if (launcher.newlyInstalledComponents.remove(info.getComponent()) && v instanceof Shortcut) {
                ((Shortcut) v).setNewInstall(false);
            }

            // The returned intent is only tested for null; the launch itself goes through
            // shortcutLauncher with the view and info.
            Intent intent = resolveShortcutIntent(v, info);

            if (intent != null) {
                launcher.shortcutLauncher.launch(v, info);
            }
        } else if (tag instanceof LauncherWidgetInfo) {
            WidgetView widget = ((LauncherWidgetInfo) tag).widgetView;
            widget.handleClickMainVew(v);
            // After the widget handles the click, its icon is reloaded into the view only when the
            // widget reports a changed icon and is not a plugin widget.
            if (widget instanceof WidgetView && widget.isIconChanged() && !(widget instanceof PluginWidgetView)) {
                Drawable icon = ((LauncherWidgetInfo) tag).getModel().loadIcon(null);
                ((ShakableIcon) v).setIcon(icon);
            }
        }
    }

    /**
     * Returns a non-null intent only when the caller should launch. Custom-action shortcuts are
     * resolved by their type string: one type needs a package installed, one needs a browser
     * intent, and any other type is launched here.
     */
    private Intent resolveShortcutIntent(View v, DesktopShortcutInfo info) {
        Intent intent = info.intent;

        // Shortcuts without the custom action, or with a null intent, pass through unchanged.
        if (intent != null && "net.qihoo.launcher.custom_shortcut_action".equals(intent.getAction())) {
            if ("special_for_qihoo_mobile_safe_type".equals(intent.getType())) {
                if (PackageChecker.isInstalled(mContext.getApplicationContext(), "com.qihoo360.mobilesafe")) {
                    intent = LauncherIntents.getLauncherIntent(mContext);
                } else {
                    launcher.onMobileSafeMissing();
                    intent = null;
                }
            } else if ("special_for_qihoo_mobile_browser_type".equals(intent.getType())) {
                Intent browserIntent = LauncherIntents.getBrowserIntent(mContext);
                if (browserIntent != null) {
                    intent = browserIntent;
                } else {
                    launcher.onBrowserMissing();
                    intent = null;
                }
            } else {
                // The launch happens here, and null is returned so that handleItemClick does not
                // launch a second time.
                launcher.shortcutLauncher.launch(v, info);
                intent = null;
            }
        }

        return intent;
    }

    /**
     * Returns true, consuming the event, whenever it handles the touch, even when locking or an
     * arrow tag stops the drag.
     */
    public boolean startDrag(View v) {
        if (!v.isInTouchMode() || isEditLocked()) {
            return false;
        }

        // 寻找父GridView的Child
        View tmpView = v;
        // Climbs from the touched view to the grid's direct child, whose tag holds the DockItem.
        while (tmpView != null && !(tmpView.getParent() instanceof GridView)) {
            tmpView = (View) tmpView.getParent();
        }

        DockItem dt = (DockItem) tmpView.getTag();

        ItemModel info = dt.getModel();

        // The arrow entry cannot be dragged; it is only redrawn.
        if (dt instanceof FolderArrowInfo) {
            v.invalidate();
            return true;
        }

        // A locked home screen shows its notice instead of dragging.
        if (workspace instanceof Workspace && HomeSettings.isLockHomeScreen(getContext())) {
            HomeSettings.notifyHomeScreenLocked(getContext());
            return true;
        }

        if (v != null && v instanceof Shortcut) {
            Shortcut icon = (Shortcut) v;
            icon.getDrawableBounds(null);
        }
        // 这将取消退出动画,如果有的话
        v.clearAnimation();
        // The recorded index lets a failed or returned drop re-insert the item at its place.
        // Hiding it marks the item as in flight until onDrop or onDropCompleted clears the flag.
        pendingItem = info;
        dropIndex = folderInfo.indexOf(pendingItem);
        pendingItem.setHidden(true);
        // The flag argument is true only when the folder was not already in edit mode.
        dragController.startDrag(tmpView, this, null, dt, DragController.DRAG_ACTION_MOVE, !isInEditMode(), true, null);
        dragController.notifyDragStarted();
        dragListener.setPosition(dropIndex, true);
        // The drag switches both this folder and the global setting into edit mode.
        if (!isInEditMode()) {
            setEditMode();
            LauncherSettings.setMode(MODE_EDIT);
        }
        return true;
    }

    /**
     * Any configuration change closes the folder with the animated path, marking the workspace not
     * ready first.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ReadyState readyState = workspace.resetReadyState();
        readyState.ready = false;
        closeFolderAnimated(readyState);
    }

    /**
     * Trims the text and stops with a toast when it is empty or longer than
     * folder_title_max_length, leaving editing on. Otherwise it swaps the editor back for the
     * label and renames through folderManager.
     */
    private void saveFolderName() {
        String newName = nameEditor.getText().toString();

        newName = newName.trim();

        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showToast(launcher, R.string.folder_no_title);
            return;
        }

        if (newName.length() > launcher.getResources().getInteger(R.integer.folder_title_max_length)) {
            ToastUtils.showToast(launcher, R.string.folder_title_too_long);
            return;
        }

        hideSoftInput();

        nameView.setText(newName);
        nameView.setVisibility(View.VISIBLE);
        // The label and editor are swapped by height: WRAP_CONTENT for the one shown and 0 for the
        // one hidden.
        ViewGroup.LayoutParams lp = nameView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        nameView.setLayoutParams(lp);

        nameButton.setImageDrawable(launcher.getResources().getDrawable(R.drawable.folder_name_edit));

        lp = nameEditor.getLayoutParams();
        lp.height = 0;
        nameEditor.setLayoutParams(lp);

        launcher.folderManager.renameFolder(folderInfo, newName);

        nameEditing = false;
    }

    private void startNameEdit() {
        showNameEditor();
        showSoftInput();
    }

    /**
     * Collapses the label to height 0 and shows the editor with the whole current title selected
     * and focused, so typing replaces it.
     */
    private void showNameEditor() {
        ViewGroup.LayoutParams lp = nameView.getLayoutParams();
        lp.height = 0;
        nameView.setLayoutParams(lp);

        lp = nameEditor.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        nameEditor.setLayoutParams(lp);
        nameEditor.setVisibility(View.VISIBLE);
        nameEditor.setText(folderInfo.getTitleText());
        nameEditor.setSelection(0, nameEditor.length());
        nameEditor.setSelected(true);
        nameEditor.requestFocus();

        nameButton.setImageDrawable(launcher.getResources().getDrawable(R.drawable.folder_name_commit));

        nameEditing = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Sets the flag that hideSoftInput checks before asking the input method to hide.
     */
    void showSoftInput() {
        inputMethodManager.showSoftInput(nameEditor, 0);
        softInputShown = true;
    }

    public void hideSoftInput() {
        if (softInputShown) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            softInputShown = false;
        }
    }

    public Bitmap getArrowBitmap() {
        return arrowBitmap;
    }

    /**
     * Worked example: cellHeight 60 and spacing 10 give items of 70. With 4 columns, 3 lines and 5
     * unlocked items, 5/4+1 = 2 lines, so 140. Since 5 is under 12, childTop 8 counts twice:
     * 140+8+8+2*4+10 = 174, plus a 40 title bar gives 214.
     */
    public int computeHeight() {
        int itemHeight = cellHeight + verticalSpacing;

        int size = folderInfo.size();

        int lineCount;

        // Only a locked folder with a full last row omits the extra line: 8 items in 4 columns
        // make 2 lines locked and 3 unlocked.
        if (isEditLocked() && size % COLUMNS == 0) {
            lineCount = size / COLUMNS;
        } else {
            lineCount = (size / COLUMNS) + 1;
        }

        // Capped at LINES; larger folders scroll within this height.
        lineCount = (lineCount >= LINES ? LINES : lineCount);
        gridHeight = itemHeight * lineCount;
        int extra_padding;

        // A folder that fills all LINES*COLUMNS cells gets folder_content_extra_height instead of
        // childTop as extra padding.
        if (size < (LINES * COLUMNS)) {
            extra_padding = childTop;
        } else {
            extra_padding = getDimensionPixel(R.dimen.folder_content_extra_height);
        }

        int padding = getShaderHeight() * 2;
        gridHeight = gridHeight + extra_padding + childTop + padding + verticalSpacing;
        return titleBarHeight + gridHeight;
    }

    int getShaderHeight() {
        return getDimensionPixel(R.dimen.folder_shader_height);
    }

    /**
     * Dock folders ask the dock for the location. Elsewhere the icon's left and top are used, with
     * the status bar height subtracted from the top while the drag margin is set.
     */
    public int[] getIconLocation() {

        UserFolderIcon folderIcon = getFolderIcon();

        int[] result;
        if (inDock) {
            result = new int[2];
            launcher.getDock().getFolderLocation(folderInfo, result);
        } else {
            int offsetY = 0;
            if (isDragMarginSet()) {
                offsetY = ScreenMetrics.getStatusBarHeight(launcher);
            }
            int x = folderIcon.getLeft();
            int y = folderIcon.getTop() - offsetY;
            result = new int[]{x, y};
        }

        return result;
    }

    /**
     * Reads geometry from the first two visible grid children; with no child, nothing changes, and
     * with one child the gap keeps its old value.
     */
    private void updateCellMetrics() {
        gridTop = contentGrid.getTop();
        View child0 = contentGrid.getChildAt(0);
        View child1 = contentGrid.getChildAt(1);

        if (child0 != null) {
            childLeft = child0.getLeft();
            childTop = child0.getTop();
            cellWidth = child0.getWidth();
            cellHeight = child0.getHeight();
            if (child1 != null) {
                int[] location0 = new int[2];
                int[] location1 = new int[2];
                child0.getLocationOnScreen(location0);
                child1.getLocationOnScreen(location1);
                // Example: on-screen lefts of 20 and 110 with a cell width of 72 give a gap of
                // 110-20-72 = 18 pixels.
                horizontalGap = location1[0] - location0[0] - cellWidth;
            }
        }
    }

    /**
     * Once filled, the cached array is returned unchanged, so later moves of the icon or screen
     * are not reflected.
     */
    public int[] getTargetPosition() {
        if (targetPosition == null || targetPosition.length != 2) {
            targetPosition = new int[2];
        } else {
            return targetPosition;
        }

        if (!folderInfo.isInHotseat()) {
            if (folderInfo.folderIcon.getLayoutParams() instanceof CellLayout.LayoutParams) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderInfo.folderIcon.getLayoutParams();

                int x = lp.getCellX();
                int y = lp.getCellY();

                // If the icon's cell params carry a cell, those coordinates are used; otherwise
                // the folder's stored position is used.
                if (lp.hasCell) {
                    currentCell.cellToPoint(x, y, targetPosition);
                } else {
                    currentCell.cellToPoint(folderInfo.getPosition().getCellX(), folderInfo.getPosition().getCellY(),
                            targetPosition);
                }

            } else {
                currentCell.cellToPoint(folderInfo.getPosition().getCellX(), folderInfo.getPosition().getCellY(),
                        targetPosition);
            }
        } else {
            launcher.getDock().getFolderLocation(folderInfo, targetPosition);
        }

        return targetPosition;
    }

    /**
     * The dock's cell width stands in for the width when the folder lives in the dock.
     */
    public int getFolderWidth() {
        if (inDock) {
            return launcher.getDock().getCellWidth();
        }
        return getFolderIcon().getWidth();
    }

    int getDimensionPixel(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void onDropTargetAdded(DragListener listener) {
    }

    @Override
    public void onDropTargetRemoved(DragListener listener) {
    }

    /**
     * Acts only for a drag that started here. It clears the hidden flag and stops sorting, and on
     * failure restores the item at dropIndex. It then resets the drag state and puts the arrow
     * entry back.
     */
    @Override
    public void onDropCompleted(View dragView, boolean success) {
        if (pendingItem != null) {
            DockItem di = pendingItem.getItem();
            if (di.getModel() != null) {
                di.getModel().setHidden(false);
            }

            dragListener.cancel();

            getFolderIcon().invalidate();

            if (!success) {
                folderAdapter.notifyDataSetChanged();
            }

            // A successful drop onto a DeleteZone also refreshes the grid and destroys the
            // animator.
            if (success && (dragView instanceof DeleteZone)) {
                folderAdapter.notifyDataSetChanged();
                folderDropController.destroy();
            }

            // A failed drop while the launcher has one pending clears that pending state.
            if (!success && launcher.isDropPending()) {
                launcher.resetDropState();
            }

            if (!success) {
                folderInfo.addItemAt(pendingItem, dropIndex);
            }

            dropIndex = -1;
            pendingItem = null;
            // The last item left earlier, so the folder is placed through WorkspaceItemPlacer.
            if (folderEmptied) {
                new WorkspaceItemPlacer(launcher).placeItemInfo(folderInfo);
            }

            setContentVisibilityFlag(true);
        }
    }

    /**
     * Re-inserts the returning item at dropIndex. The non-emptied branch reads pendingItem's
     * location and cell, so it needs pendingItem still set.
     */
    @Override
    public void onDropBack(Object dragInfo) {
        if (dragInfo == null || !(dragInfo instanceof DockItem)) {
            return;
        }

        DockItem dockItem = (DockItem) dragInfo;

        ItemModel item = dockItem.getModel();

        if (item == null) {
            return;
        }

        // An emptied folder has its item reported to dragHandler, is refilled at dropIndex and is
        // placed on the workspace again.
        if (folderEmptied) {
            dragHandler.onItemUpdated(dockItem);
            folderInfo.addItemAt(item, dropIndex);
            new WorkspaceItemPlacer(launcher).placeItemInfo(folderInfo);
        } else {

            // Otherwise the model moves the item back to the pending item's location, and
            // ItemDeleter records it in this folder at the pending item's cell.
            folderInfo.addItemAt(item, dropIndex);
            launcher.model.moveItem(dockItem, dockItem.getLocation(),
                    pendingItem.getItem().getLocation());
            ItemDeleter.moveItem(launcher, dockItem, folderInfo.getFolderId(), 0, pendingItem
                    .getPosition().getCellX(), pendingItem.getPosition().getCellY());

        }
    }

    @Override
    public void onDropPrepare(DragSource source) {
    }

    @Override
    public void onDragScroll(DragSource source) {
    }

    /**
     * Ignores sources without a DockItem. Pending scroll requests are dropped first, so the grid
     * stops moving.
     */
    @Override
    public void onDrop(DragSource source) {
        if (!(source.dragInfo instanceof DockItem)) {
            return;
        }

        DockItem dockItem = (DockItem) source.dragInfo;

        scrollHandler.removeMessages(MESSAGE_SCROLL_PREVIOUS);
        scrollHandler.removeMessages(MESSAGE_SCROLL_NEXT);

        // A drag that began here is reordered by dragListener at the drop point, and the item is
        // shown again.
        if (isDraggingInside()) {

            dragListener.drop(source.x, source.y, source.xOffset, source.yOffset, dragController.getDragView());

            pendingItem.setHidden(false);
        } else { // 从folder拖出
            // The old location is taken before placeItemAt, so the model move goes from the old
            // location to the new one.
            CellLocation cellLocation = dockItem.getLocation();
            // Computed before placeItemAt and closeFolder change the folder's contents.
            boolean replaceable = isReplaceable(source.dragInfo);
            if (dockItem.getModel() != null) {
                placeItemAt(source.x, source.y, dockItem.getModel());
                launcher.model.moveItem(dockItem, cellLocation, dockItem.getLocation());
            }
            closeFolder();
            if (replaceable) {
                dockItem.getModel().setHidden(false);
            }
        }
        // The drag state is reset on both paths: sorting stops, the animator is destroyed, the
        // index and pending item are cleared, and the arrow entry is shown again.
        dragListener.onDragStop();
        folderDropController.destroy();
        dropIndex = -1;
        pendingItem = null;
        setContentVisibilityFlag(true);
    }

    /**
     * Appends the item, then moves it from one past the last sorted position to the slot under the
     * pointer. For example, a last position of 6 moves slot 7 to the computed index, say 2.
     */
    private void placeItemAt(int x, int y, ItemModel item) {
        int index = dragListener.calcTargetPosition(x, y);

        folderInfo.addItem(item);
        dragListener.onMove(dragListener.getLastItemPosition() + 1, index);
    }

    /**
     * Measures cells first, so that position math during the drag uses the current layout, then
     * hides the arrow entry. Drags that came from elsewhere advance the sorter.
     */
    @Override
    public void onDragEnter(DragSource source) {
        updateCellMetrics();
        setContentVisibilityFlag(false);
        if (!isDraggingInside()) {
            dragListener.moveToNext();
        }
    }

    /**
     * Scrolling is requested only when the grid holds at least LINES*COLUMNS entries. With
     * triggerOffset 50 and gridHeight 400, y below 50 scrolls back and y above 350 scrolls
     * forward.
     */
    @Override
    public void onDragOver(DragSource source) {
        if (contentGrid.getCount() >= LINES * COLUMNS) {
            if (source.y < triggerOffset) {
                sendScrollMessage(MESSAGE_SCROLL_PREVIOUS);
            } else if (source.y > (gridHeight - triggerOffset)) {
                sendScrollMessage(MESSAGE_SCROLL_NEXT);
            }
        }
        dragListener.onDragPosition(source.x, source.y);
    }

    /**
     * Each call posts one message to scrollHandler; onDrop removes any still queued.
     */
    private void sendScrollMessage(int action) {
        Message msg = StorageUtils.obtainMessage(scrollHandler, action, null, null);
        scrollHandler.sendMessage(msg);
    }

    /**
     * Acts only while an item dragged from this folder leaves it for another target; a drop on
     * the folder itself (target is this) is left to onDrop. The item leaves the folder, which
     * closes, and the drag goes on over the screens. If the last item left, the icon is opened
     * and folderEmptied set, so the drop handlers then place the folder through
     * WorkspaceItemPlacer.
     */
    @Override
    public void onDropTargetChanged(DragSource source, DragListener target) {
        if (dragController.isDragging() && target != this && pendingItem != null) {
            folderInfo.removeItem(pendingItem);
            if (folderInfo.size() == 0) {
                getFolderIcon().open();
                folderEmptied = true;
            }
            folderAdapter.notifyDataSetChanged();
            getFolderIcon().invalidate();
            closeFolder();
        }
    }

    @Override
    public void onDragExit(DragSource source) {
    }

    /**
     * Shifts the top margins of the animator's top and bottom parts and of this panel by height,
     * or by -height when unsetting. Calls must pair with the same height to return the margins to
     * where they were.
     */
    public void setDraggingViewMargin(boolean set, int height) {
        dragMarginSet = set;
        if (!set) {
            height = -height;
        }
        setTopMargin(folderDropController.topPart, height);
        setTopMargin(folderDropController.bottomPart, height);
        setTopMargin(this, height);
    }

    /**
     * Forces top gravity and adds margin to the existing top margin, so repeated calls accumulate.
     */
    private void setTopMargin(View v, int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.TOP;
        lp.setMargins(lp.leftMargin, lp.topMargin + margin, lp.rightMargin, lp.bottomMargin);
    }

    @Override
    public boolean acceptDrop(DragSource source) {
        return true;
    }

    /**
     * Removes this panel and both animator parts from the drag controller's drop targets.
     */
    private void unregisterListeners() {
        dragController.removeDropTarget((DragListener) this);
        dragController.removeDropTarget((DragListener) folderDropController.topPart);
        dragController.removeDropTarget((DragListener) folderDropController.bottomPart);
    }

    /**
     * Undoes the badge registration made in attachDragController.
     */
    private void notifyFolderClosed() {
        if (launcher.getBadgeObserver() != null) {
            launcher.getBadgeObserver().unregister(this);
        }
    }

    // A drag started inside this folder keeps its original index until dropped.
    public boolean isDraggingInside() {
        return dropIndex != -1;
    }

    /**
     * True for an item of this folder's container that is hidden but is not the pending item.
     */
    private boolean isReplaceable(Object obj) {
        if (obj instanceof DockItem) {
            ItemModel item = ((DockItem) obj).getModel();
            if (pendingItem != item && item.isHidden()
                    && item.getPosition().getContainer() == folderInfo.getFolderId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reorders the grid during drags; the drag, drop and scroll methods above all drive it.
     */
    public DragSortController dragListener = new FolderGridHelper(this);

    private int getColumnsValue() {
        return COLUMNS;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void animateReturn(DragSource source, int x, int y, PointF point) {
    }

    private boolean redrawPending = false;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (redrawPending) {
            contentGrid.invalidate();
            invalidate();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Only when the adapter's last position is on screen does it show or hide the last child, and
     * only if that child's tag is a FolderArrowInfo.
     */
    private void setContentVisibilityFlag(boolean visible) {
        contentVisible = visible;
        if (contentGrid.getLastVisiblePosition() == contentGrid.getCount() - 1) {
            View last = contentGrid.getChildAt(contentGrid.getChildCount() - 1);
            if (last != null && (last.getTag() instanceof FolderArrowInfo)) {
                last.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A locked mode always reports the content as not visible.
     */
    public boolean isContentVisible() {
        return contentVisible && !isEditLocked();
    }

    public boolean isEditLocked() {
        return LauncherSettings.isLocked(mode);
    }

    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * Never changes the interception result. In edit mode, touches the parent does not intercept
     * feed a long-press detector created on first use, and an interception cancels it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean finished = super.onInterceptTouchEvent(event);
        if (isInEditMode()) {
            if (finished) {
                if (touchDetector != null) {
                    touchDetector.cancel();
                }
            } else {
                if (touchDetector == null) {
                    touchDetector = new LongPressDetector(getContext(), new FolderViewLocator(this));
                }
                touchDetector.onTouchEvent(event);
            }
        }
        return finished;
    }

    /**
     * Walks visible children from the second to last down to the first, so the last child is
     * skipped. Shortcut children whose intent matches the message type get a badge update.
     */
    @Override
    public void updateBadges(CallMessageType callMsgType, int watcherId) {
        for (int i = contentGrid.getChildCount() - 2; i >= 0; i--) {
            View child = contentGrid.getChildAt(i);
            if ((child instanceof Shortcut)) {
                DockItem temp = (DockItem) child.getTag();
                if (ThemeChangeListener.matches(callMsgType, temp.getModel().getIntent(),
                        IconCache.getInstance(getContext()))) {
                    updateBadge(callMsgType, watcherId, child);
                }
            }
        }

    }

    /**
     * Receives badge updates posted by updateBadge, with the watcher id as arg1 and the child view
     * as obj.
     */
    private final Handler itemHandler = new FolderIconHandler(this);

    /**
     * A null message type posts nothing.
     */
    @Override
    public void updateBadge(CallMessageType callMsgType, int watcherId, View child) {
        if (callMsgType != null) {
            itemHandler.obtainMessage(0, watcherId, 0, child).sendToTarget();
        }
    }

    public ThemeChangeListener getBadgeObserver() {
        return launcher.getBadgeObserver();
    }

    private final static int MESSAGE_SCROLL_PREVIOUS = 0;
    private final static int MESSAGE_SCROLL_NEXT = 1;

    /**
     * Receives the scroll messages sent by onDragOver.
     */
    private final Handler scrollHandler = new FolderScrollHandler(this);

    /**
     * The static accessors below expose private fields and methods to code that holds a UserFolder
     * reference.
     */
    public static long setLastTooLongToastTime(UserFolder userFolder, long time) {
        userFolder.lastTooLongToastTime = time;
        return time;
    }

    public static UserFolderGridView getContentGrid(UserFolder userFolder) {
        return userFolder.contentGrid;
    }

    public static void setContentVisibility(UserFolder userFolder, boolean visible) {
        userFolder.setContentVisibilityFlag(visible);
    }

    public static FolderAdapter getFolderAdapter(UserFolder userFolder) {
        return userFolder.folderAdapter;
    }

    public static EditText getNameEditor(UserFolder userFolder) {
        return userFolder.nameEditor;
    }

    public static long getLastTooLongToastTime(UserFolder userFolder) {
        return userFolder.lastTooLongToastTime;
    }

    public static Context getHostContext(UserFolder userFolder) {
        return userFolder.mContext;
    }

    public static boolean isNameEditing(UserFolder userFolder) {
        return userFolder.nameEditing;
    }

    public static void commitTitle(UserFolder folder) {
        folder.saveFolderName();
    }

    /**
     * getColumnCount and getColumns both return COLUMNS.
     */
    public static int getColumnCount(UserFolder folder) {
        return folder.COLUMNS;
    }

    public static int getLineCount(UserFolder folder) {
        return folder.LINES;
    }

    public static FolderInfo getFolderInfoOf(UserFolder folder) {
        return folder.folderInfo;
    }

    public static Context getAppContext(UserFolder folder) {
        return folder.mContext;
    }

    public static int getChildLeft(UserFolder folder) {
        return folder.childLeft;
    }

    public static int getCellWidth(UserFolder folder) {
        return folder.cellWidth;
    }

    public static int getHorizontalGap(UserFolder folder) {
        return folder.horizontalGap;
    }

    public static int getGridTop(UserFolder folder) {
        return folder.gridTop;
    }

    public static int getCellHeight(UserFolder folder) {
        return folder.cellHeight;
    }

    public static int getVerticalSpacing(UserFolder folder) {
        return folder.verticalSpacing;
    }

    public static int getColumns(UserFolder folder) {
        return folder.getColumnsValue();
    }

    /**
     * Each folder item that has a DockItem takes up one matching entry from the list for its kind:
     * shortcut id, widget payload or component name. Items that match nothing are taken off the
     * iterator's list and collected for placement. Items with no DockItem, and apps whose
     * intent has no component, are always kept. All three argument lists are changed in place.
     */
    public int removeMatchingItems(List<Intent> intentsToRemove, List<Long> shortcutIdsToRemove,
                                   List<PayloadEntry> packagesToRemove) {
        // Items are taken out through the iterator, so the folder's list is changed during the
        // walk.
        Iterator<ItemModel> iterator = folderInfo.getItems().iterator();
        List<ItemModel> itemsToRemove = new ArrayList<ItemModel>();
        while (iterator.hasNext()) {
            ItemModel info = iterator.next();

            DockItem di = info.getItem();
            if (di == null)
                continue;

            boolean removed = false;
            if (info.isShortcutType()) {
                // Removing a matched id from the list means each id is used by at most one item.
                removed = shortcutIdsToRemove.remove(Long.valueOf(info.getId()));
            } else if (di instanceof LauncherWidgetInfo) {
                Iterator<PayloadEntry> deletedPkgs = packagesToRemove.iterator();
                removed = false;
                while (deletedPkgs.hasNext()) {
                    PayloadEntry entry = deletedPkgs.next();
                    // Only the first matching payload entry is taken out for each widget.
                    if (entry.payload.equals(((LauncherWidgetInfo) di).payload)) {
                        deletedPkgs.remove();
                        removed = true;
                        break;
                    }
                }
            } else {
                Intent intent = info.getIntent();
                ComponentName name = intent.getComponent();
                // An app whose intent has no component is skipped with continue, so it stays in
                // the folder.
                if (name == null) {
                    continue;
                }
                removed = false;
                Iterator<Intent> deletedIntents = intentsToRemove.iterator();
                while (deletedIntents.hasNext()) {
                    Intent deletedIntent = deletedIntents.next();

                    // Unlike the other branches, every intent with this component is removed from
                    // the list, not just the first.
                    if (name.equals(deletedIntent.getComponent())) {
                        deletedIntents.remove();
                        removed = true;
                    }

                }
            }

            // Unmatched items leave the folder's list here and are collected for placement on the
            // workspace.
            if (!removed) {
                itemsToRemove.add(info);
                iterator.remove();
            }
        }

        // Whatever is left in the three lists is pulled into this folder, and the touched screens
        // are recorded for compaction.
        HashSet<Integer> modifiedScreens = new HashSet<Integer>();
        Iterator<Intent> intentsToRemoveIter = intentsToRemove.iterator();
        while (intentsToRemoveIter.hasNext()) {
            Intent intent = intentsToRemoveIter.next();
            removeItemByIntent(intent, modifiedScreens);
        }

        Iterator<Long> idsToRemoveIter = shortcutIdsToRemove.iterator();
        while (idsToRemoveIter.hasNext()) {
            Long id = idsToRemoveIter.next();
            removeItemsByContainer(id, modifiedScreens);
        }

        Iterator<PayloadEntry> payloadsToRemoveIter = packagesToRemove.iterator();
        while (payloadsToRemoveIter.hasNext()) {
            Serializable pkg = payloadsToRemoveIter.next().payload;
            bindSerializedItem(pkg);
        }

        // Modified screens are compacted from the highest index down. The return value comes only
        // from the folder's own screen: a result of 2 from rearrangeScreen gives 150 + 2 * 50 =
        // 250. If that screen was not modified, the return value is 0.
        ArrayList<Integer> sorted = new ArrayList<Integer>();
        sorted.addAll(modifiedScreens);
        Collections.sort(sorted);
        int result = 0;
        int ix = sorted.size() - 1;
        while (ix >= 0) {
            Integer modifiedScreen = sorted.get(ix);

            int res = workspace.rearrangeScreen(modifiedScreen, true, null);

            if (modifiedScreen == folderInfo.getPosition().getScreen()) {
                result = 150 + res * 50;
            }
            ix--;
        }

        // Removes the collected items through folderInfo as well, then places them on the folder's
        // own screen.
        folderInfo.removeItems(itemsToRemove);
        new WorkspaceItemPlacer(launcher).placeItems(itemsToRemove, folderInfo.getPosition().getScreen());

        folderAdapter.notifyDataSetChanged();
        getFolderIcon().invalidate();
        // The panel height is recomputed because the item count may have changed.
        this.updateLayoutParams();

        return result;
    }

    /**
     * A payload the widget manager cannot find adds nothing.
     */
    private void bindSerializedItem(Serializable pkg) {
        LauncherWidgetInfo wi = launcher.widgetManager.findWidget(pkg);
        if (wi != null) {
            folderInfo.addItem(wi.getModel());
            ItemDeleter.addItemToFolder(launcher, wi, folderInfo.getFolderId());
        }
    }

    /**
     * Every visible shortcut with this id is added to the folder. Only with the contextual model
     * enabled is its screen recorded (container -100) or its cell cleared (any negative
     * container).
     */
    private void removeItemsByContainer(Long id, Set<Integer> modifiedScreens) {
        LauncherApplication app = (LauncherApplication) launcher.getApplication();
        LauncherModel model = app.getModel();

        for (DesktopShortcutInfo shortcutInfo : ShortcutHelper.getVisibleShortcuts(model)) {
            if (shortcutInfo.id == id.longValue()) {

                if (HomeSettings.isContextualModelEnabled(getContext())) {
                    if (shortcutInfo.container == -100L) {
                        modifiedScreens.add(shortcutInfo.screen);
                    }
                    if (shortcutInfo.container < 0L) {
                        workspace.clearCell(shortcutInfo.screen, shortcutInfo.cellX,
                                shortcutInfo.cellY);
                    }
                }

                folderInfo.addItem(shortcutInfo.getModel());
                ItemDeleter.addItemToFolder(launcher, shortcutInfo, folderInfo.getFolderId());
            }
        }
    }

    /**
     * Three model lookups are tried in turn; if none finds an app item, nothing changes.
     */
    private void removeItemByIntent(Intent intent, Set<Integer> modifiedScreens) {
        LauncherApplication appInfo = (LauncherApplication) launcher.getApplication();
        LauncherModel model = appInfo.getModel();

        DesktopShortcutInfo appItem = model.findAppByIntent(intent);

        if (null == appItem) {
            appItem = model.findAppItemByIntent(intent);
        }

        if (null == appItem) {
            appItem = model.findAppByFilter(intent);
        }

        if (null == appItem) {
            return;
        }

        // A container of -100 records the screen for compaction; any negative container also frees
        // the cell before the item moves into this folder.
        if (appItem.container == -100L) {
            modifiedScreens.add(appItem.screen);
        }

        if (appItem.container < 0L) {
        	workspace.clearCell(appItem.screen, appItem.cellX, appItem.cellY);
        }

        folderInfo.addItem(appItem.getModel());
        ItemDeleter.addItemToFolder(launcher, appItem, folderInfo.getFolderId());
    }

}
