package com.qihoo360.launcher.plugin.iphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;
import com.qihoo360.launcher.plugin.iphone.screens.LauncherBottomPart;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.launcher.plugin.iphone.ui.components.ScreenIndicator;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragLayer;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppWidgetInfo;
import unnamed.CellInfo;
import unnamed.ContactsHelper;
import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.DockRemoveItemsTask;
import unnamed.DragController;
import unnamed.DropTarget;
import unnamed.FolderInfo;
import unnamed.FolderManager;
import unnamed.HomeSettings;
import unnamed.IconCache;
import unnamed.ItemDeleter;
import unnamed.LauncherAppWidgetHost;
import unnamed.LauncherClickListener;
import unnamed.LauncherInitThread;
import unnamed.LauncherLongClickListener;
import unnamed.LauncherMessageHandler;
import unnamed.LauncherModel;
import unnamed.LauncherWidgetInfo;
import unnamed.LauncherRestoreTask;
import unnamed.LauncherResumeTask;
import unnamed.MovedItemTracker;
import unnamed.PendingAction;
import unnamed.ReflectUtils;
import unnamed.ScreenEditController;
import unnamed.ScreenHandler;
import unnamed.ScreenLoadThread;
import unnamed.SettingsPreferenceHelper;
import unnamed.ShortcutClickHandler;
import unnamed.ShortcutDock;
import unnamed.ShortcutGrid;
import unnamed.ShortcutHintController;
import unnamed.ShortcutData;
import unnamed.ShortcutTarget;
import unnamed.StatManager;
import unnamed.ThemeChangeListener;
import unnamed.Theme;
import unnamed.ThemeController;
import unnamed.ToastUtils;
import unnamed.UpgradeChecker;
import unnamed.UserGuideManager;
import unnamed.UserGuidePreferences;
import unnamed.WidgetManager;

/**
 * The home activity: shows the workspace screens, the dock bar and the page indicator, and wires
 * the model, the drag controller and the folder and widget managers to them. The messages of its
 * handler are run by {@link LauncherMessageHandler}; the model hands its results in through
 * {@link ShortcutTarget}.
 */
public class Launcher extends Activity implements ShortcutTarget {
    private static final String TAG = "Launcher";

    /** Index of the screen shown last, kept across activity instances. */
    private static int currentScreen = -1;

    /** Whether the widget panel shows first-use tips: always, each entry's tip goes once seen. */
    public static boolean showWidgetTips = true;

    public Handler handler;
    /** Set once loading may finish; message 4 waits for it. */
    public boolean ready;
    public boolean finishing;
    public boolean paused;
    /** A reload was asked for while the workspace showed items; the next load resets it first. */
    public boolean reloadPending;

    public LauncherModel model;
    public ThemeController pluginState;
    private UpgradeChecker upgradeChecker;
    public FolderManager folderManager;
    public WidgetManager widgetManager;
    public LauncherAppWidgetHost widgetHost;
    public ScreenEditController screenEditController;
    public final List<WidgetView> widgets = new ArrayList<WidgetView>();

    public View.OnClickListener screenClickListener;
    public View.OnLongClickListener screenLongClickListener;
    public ShortcutClickHandler activityStarter;
    public ScreenHandler shortcutLauncher;
    public final MovedItemTracker movedItems = new MovedItemTracker();

    public CellInfo addCellInfo = new CellInfo();
    public boolean isAddingDisabled;
    /** Apps installed while the launcher runs; their icons carry the new-install mark. */
    public final HashSet<ComponentName> newlyInstalledComponents = new HashSet<ComponentName>();
    /** Packages updated while the launcher runs; their icons carry the updated mark. */
    private final HashSet<String> updatedPackages = new HashSet<String>();

    private DragLayer dragLayer;
    private Workspace workspace;
    private ScreenIndicator indicator;
    private WorkspaceDockbar dockbar;
    private DragController dragController;
    private ThemeChangeListener badges;
    private ShortcutHintController hints;

    private PendingAction pendingAction;
    private Dialog loadingDialog;
    private boolean started;
    private boolean bound;
    private boolean dropPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LauncherApplication app = (LauncherApplication) getApplication();
        final LauncherMessageHandler messages = new LauncherMessageHandler(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                messages.onMessage(msg);
            }
        };
        model = app.getModel();
        model.setCallbacks(this);
        pluginState = new ThemeController(this, app);
        upgradeChecker = new UpgradeChecker(this, handler);
        screenClickListener = new LauncherClickListener(this);
        screenLongClickListener = new LauncherLongClickListener(this);
        shortcutLauncher = new ScreenHandler(this);
        activityStarter = new ShortcutClickHandler(this);
        activityStarter.setScreenHandler(shortcutLauncher);
        folderManager = new FolderManager(this);
        widgetManager = new WidgetManager(this);
        widgetHost = new LauncherAppWidgetHost(this);
        screenEditController = new ScreenEditController(this);
        dragController = new DragController(this);

        setContentView(R.layout.launcher_i);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        indicator = (ScreenIndicator) findViewById(R.id.indicator_home);
        dockbar = (WorkspaceDockbar) findViewById(R.id.home_dockbar);
        final DeleteZone deleteZone = (DeleteZone) findViewById(R.id.delete_zone);

        dragLayer.setDragController(dragController);
        indicator.setLauncher(this);
        workspace.setLauncher(this);
        workspace.setDragController(dragController);
        workspace.registerWithLauncher();
        shortcutLauncher.setWorkspace(workspace);
        deleteZone.setLauncher(this);
        deleteZone.setDragController(dragController);
        dragController.addDropTarget(workspace);
        dragController.addDropTarget(deleteZone);
        dragController.addListener(deleteZone);
        ((LauncherBottomPart) findViewById(R.id.launcher_bottom_part)).setLauncher(this);
        dockbar.setLauncher(this);
        dockbar.setDragController(dragController);
        badges = new ThemeChangeListener(this, handler);
        badges.register(workspace);
        badges.register(dockbar);
        hints = new ShortcutHintController(workspace, handler, this);

        if (savedInstanceState != null && savedInstanceState.containsKey("launcher.current_screen")) {
            CellInfo info = new CellInfo();
            info.screen = savedInstanceState.getInt("launcher.current_screen");
            pendingAction = new PendingAction(this, info, true);
        }
        // A theme that a theme app chose for this launcher is taken from the start intent.
        pluginState.resolveThemeFromIntent(getIntent());
        // The wallpaper size follows the saved wallpaper type, then loading starts (message 2).
        new ScreenLoadThread(this, 2).start();
        new LauncherInitThread(this).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        widgetHost.startListening();
        pluginState.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        model.setPaused(false);
        for (WidgetView widget : widgets) {
            widget.onResume();
        }
        // A theme chosen elsewhere (or removed) is taken with a reload.
        if (pluginState.checkThemeChanged()) {
            handler.post(new LauncherResumeTask(this));
        }
        upgradeChecker.checkUpgrade();
        // The status bar is hidden while the settings hide it.
        getWindow().setFlags(HomeSettings.isHideStatusBar(this) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back from the settings, whose new items were seen: their shortcut's badge goes (message 21).
        if (SettingsPreferenceHelper.getNewPreferenceFlag(this)) {
            handler.sendEmptyMessage(21);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        model.setPaused(true);
        for (WidgetView widget : widgets) {
            widget.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        widgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        getContentResolver().unregisterContentObserver(badges);
        handler.removeCallbacksAndMessages(null);
        for (WidgetView widget : widgets) {
            widget.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("launcher.current_screen", workspace.getCurrentScreen());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The shortcut asked for by ScreenHandler.launchIntentForResult.
            shortcutLauncher.addIntentToWorkspace(data);
        } else if (!folderManager.onActivityResult(requestCode, resultCode, data)) {
            widgetManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A drag is called off and its item goes back; else the workspace closes what is open
     * (folder, edit mode, functional screen). The home screen itself never finishes on back.
     */
    @Override
    public void onBackPressed() {
        if (dragController.isDragging()) {
            dragController.cancelDrag();
        } else {
            workspace.handleBackPressed();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Loading
    // ---------------------------------------------------------------------------------------------

    private SharedPreferences getLauncherPrefs() {
        return getSharedPreferences("launcher", MODE_PRIVATE);
    }

    /** True until the first load of the workspace has finished once. */
    public static boolean isFirstRun(Launcher launcher) {
        return launcher.getLauncherPrefs().getBoolean("first_run", true);
    }

    /**
     * Puts the model's desktop and dock items and its folders on the screens; unplaced items
     * (screen -1) take the next free cell.
     */
    public static void initWorkspace(Launcher launcher) {
        for (DockItem item : launcher.model.getWorkspaceItems()) {
            launcher.addItemToWorkspace(launcher.workspace, item, false);
        }
        launcher.bound = true;
        // The screens show the loaded items: a theme loaded for them is applied (message 23).
        launcher.handler.sendEmptyMessage(23);
    }

    /**
     * Start-up work that the first screen does not wait for (LauncherInitThread): whether the
     * settings have news, shown on the settings shortcut (message 21), and the start statistics.
     */
    public static void loadWorkspaceData(Launcher launcher) {
        SettingsPreferenceHelper.initNewPreferenceFlag(launcher);
        launcher.handler.sendEmptyMessage(21);
        // Usage statistics are sent only where the user has let them.
        if (StatManager.isStatEnabled(launcher)) {
            StatManager.init(launcher);
        }
        StatManager.trackAppStart(launcher);
        StatManager.reportDefaultLauncher(launcher);
    }

    public static void clearWorkspaceData(Launcher launcher) {
        launcher.model.clearWorkspaceItems();
        launcher.movedItems.clear();
    }

    /** Shows the loading dialog while the first load runs. */
    public static void onLoadStarted(Launcher launcher) {
        if (isFirstRun(launcher) && launcher.loadingDialog == null) {
            launcher.loadingDialog = ToastUtils.showProgressDialog(launcher,
                    launcher.getString(R.string.loading_title), launcher.getString(R.string.loading_text),
                    true, false);
        }
    }

    /**
     * The screens take the model's items when they do not show them yet, and take input again.
     */
    public static void onLoadFinished(Launcher launcher) {
        if (!launcher.bound && launcher.model.isAppsLoaded()) {
            initWorkspace(launcher);
            launcher.updateScreens();
        }
        launcher.workspace.setEnabled(true);
        if (launcher.loadingDialog != null) {
            launcher.loadingDialog.dismiss();
            launcher.loadingDialog = null;
        }
        launcher.getLauncherPrefs().edit().putBoolean("first_run", false).apply();
        if (UserGuidePreferences.shouldRecommend(launcher, UserGuidePreferences.MODE_RECOMMEND)) {
            UserGuideManager.show(launcher);
        }
        launcher.hints.requestHint(false);
        launcher.pluginState.showThemeDialog(launcher);
    }

    public static boolean hasDeferredTask(Launcher launcher) {
        return launcher.pendingAction != null;
    }

    public static void runDeferredTask(Launcher launcher) {
        launcher.handler.post(new LauncherRestoreTask(launcher));
    }

    /**
     * Brings back the screen the launcher showed before it was recreated.
     */
    public static void restoreScreen(Launcher launcher, CellInfo info, boolean refresh) {
        launcher.workspace.setCurrentScreen(info.screen);
        if (refresh) {
            launcher.updateScreens();
        }
    }

    public static PendingAction getScreenState(Launcher launcher) {
        return launcher.pendingAction;
    }

    public static void setPendingAction(Launcher launcher, PendingAction action) {
        launcher.pendingAction = action;
    }

    public static void setLoadingDialog(Launcher launcher, Dialog dialog) {
        launcher.loadingDialog = dialog;
    }

    /**
     * 16 is the theme step of a first run that took no theme from the start intent: a theme to
     * buy is offered there (the local themes of the host), and loading may then finish.
     */
    public static void showDialogId(Launcher launcher, int id) {
        if (id == 16) {
            launcher.pluginState.showThemeDialog(launcher);
            launcher.ready = true;
        }
    }

    /**
     * Answers what the intent that started the launcher asks for: the contacts app may ask to
     * become the default one.
     */
    public static void handleIntent(Launcher launcher, Intent intent) {
        ContactsHelper.showDefaultDialog(launcher, intent);
    }

    /**
     * A home intent while the launcher shows leads back to its default screen.
     */
    public static void handleNewIntent(Launcher launcher, Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && launcher.started
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            Workspace workspace = launcher.workspace;
            if (!workspace.handleBackPressed()) {
                workspace.snapToScreen(workspace.getDefaultScreen());
            }
        }
    }

    public static String getUsageKey(Launcher launcher) {
        return launcher.getPackageName();
    }

    public static void setScreen(int screen) {
        currentScreen = screen;
    }

    public static int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Takes every item view off the screens and the dock; the screens themselves stay. A drag under
     * way is called off first: its item goes back to its place, whose view is made anew.
     */
    public void resetWorkspace() {
        dragController.cancelDrag();
        for (int i = workspace.getChildCount() - 1; i >= 0; i--) {
            View screen = workspace.getChildAt(i);
            if (screen instanceof CellLayout) {
                CellLayout layout = (CellLayout) screen;
                for (int j = layout.getChildCount() - 1; j >= 0; j--) {
                    View child = layout.getChildAt(j);
                    if (child instanceof DropTarget) {
                        dragController.removeDropTarget((DropTarget) child);
                    }
                }
                layout.removeAllViews();
            }
        }
        dockbar.removeAllViews();
        widgets.clear();
        bound = false;
    }

    /** The indicator and the screens follow the screen count and the items just placed. */
    public void updateScreens() {
        workspace.updateScreenState();
        workspace.refreshScreens();
    }

    /** Busy while the model is loading or a drag is going on. */
    public boolean isBusy() {
        return model.isLoaderRunning() && !model.isAppsLoaded() || dragController.isDragging();
    }

    public boolean isActive() {
        return started && !paused;
    }

    /**
     * Whether the launcher is still starting: loading may not finish yet. A theme app's start
     * intent is taken only then, a theme loaded for the screens is applied only after.
     */
    public boolean isStarting() {
        return !ready;
    }

    /**
     * Adds the view of a loaded item to its screen or the dock; an unplaced desktop item takes the
     * next free cell (a screen is added when all are full) and is saved there.
     */
    public void addItemToWorkspace(Workspace workspace, DockItem item, boolean insertFirst) {
        if (item.container == WorkspaceDockbar.CONTAINER_DOCK) {
            dockbar.addItem(item);
            return;
        }
        if (item.container != -100L) {
            return;
        }
        if (item.screen < 0 || item.screen >= workspace.getScreenCount()) {
            int[] pos = workspace.findLastVacantCell();
            if (pos[0] >= workspace.getScreenCount()) {
                workspace.addScreenAtEnd();
                if (pos[0] >= workspace.getScreenCount()) {
                    return;
                }
            }
            ItemDeleter.moveItem(this, item, -100L, pos[0], pos[1], pos[2]);
        }
        final ViewGroup layout = (ViewGroup) workspace.getChildAt(item.screen);
        final View view;
        if (item instanceof DesktopShortcutInfo) {
            view = createShortcut(R.layout.shortcut, layout, (DesktopShortcutInfo) item, false);
            badges.decorate(this, workspace, ((DesktopShortcutInfo) item).intent, view, IconCache.getInstance(this));
        } else if (item instanceof FolderInfo) {
            view = createFolderIcon(layout, (FolderInfo) item);
            folderManager.addFolder((FolderInfo) item);
        } else if (item instanceof LauncherWidgetInfo || item instanceof AppWidgetInfo) {
            view = widgetManager.bindWidget(item);
            if (view == null) {
                return;
            }
        } else {
            return;
        }
        workspace.addViewToScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, insertFirst);
    }

    // ---------------------------------------------------------------------------------------------
    // ShortcutTarget: what the model hands in
    // ---------------------------------------------------------------------------------------------

    @Override
    public void bindShortcutAdded(DesktopShortcutInfo info) {
        addItemToWorkspace(workspace, info, false);
        updateScreens();
    }

    @Override
    public void bindAppsRemoved(ArrayList<DesktopShortcutInfo> apps) {
        workspace.removeItems(apps);
        dockbar.post(new DockRemoveItemsTask(dockbar, apps));
    }

    @Override
    public void bindAppUpdated(DesktopShortcutInfo info) {
        ArrayList<DesktopShortcutInfo> updated = new ArrayList<DesktopShortcutInfo>();
        updated.add(info);
        workspace.updateApps(updated);
    }

    /** The apps of a newly installed package carry the new-install mark until launched. */
    @Override
    public void bindPackageAdded(String packageName) {
        for (DesktopShortcutInfo info : model.getAppItemsCopy()) {
            if (info.isInPackage(packageName) && info.getComponent() != null) {
                newlyInstalledComponents.add(info.getComponent());
            }
        }
        workspace.updateShortcutState(packageName, null, 1);
    }

    /** The apps of an updated package carry the updated mark until launched. */
    @Override
    public void bindPackageUpdated(String packageName) {
        updatedPackages.add(packageName);
        workspace.updateShortcutState(packageName, null, 4);
    }

    @Override
    public void bindPackageRemoved(String packageName) {
        workspace.removeItemsForPackage(packageName);
    }

    @Override
    public void refresh() {
        resetWorkspace();
        initWorkspace(this);
        updateScreens();
    }

    // ---------------------------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------------------------

    public Workspace getWorkspace() {
        return workspace;
    }

    public ShortcutGrid getShortcutGrid() {
        return new ShortcutGrid(workspace);
    }

    public ShortcutDock getShortcutDock() {
        return new ShortcutDock(dockbar);
    }

    public ScreenIndicator getIndicatorView() {
        return indicator;
    }

    public WorkspaceDockbar getDock() {
        return dockbar;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    /** Keeps the missed-call and unread-message counts on the phone and messaging shortcuts. */
    public ThemeChangeListener getBadgeObserver() {
        return badges;
    }

    public ScreenHandler getScreenHandler() {
        return shortcutLauncher;
    }

    public View getRootView() {
        return dragLayer;
    }

    public View getRootLayout() {
        return dragLayer;
    }

    /** Source of themed drawables: the applied theme, or null without one. */
    public Theme getDrawableSource() {
        return pluginState.theme;
    }

    /**
     * Inflates the view of a shortcut for parent with its icon and title; a click launches it.
     */
    public View createShortcut(int layoutResId, ViewGroup parent, DesktopShortcutInfo info, boolean showDelete) {
        Shortcut shortcut = (Shortcut) getLayoutInflater().inflate(layoutResId, parent, false);
        shortcut.initLayout();
        shortcut.setIcon(info.getModel().loadIcon(IconCache.getInstance(this)));
        shortcut.setText(info.getModel().getTitle());
        ShortcutData data = info.getData();
        if (data != null) {
            decorateShortcut(shortcut, data);
        }
        if (showDelete) {
            shortcut.showDeleteImage();
        }
        shortcut.setTag(info);
        shortcut.setOnClickListener(screenClickListener);
        return shortcut;
    }

    /**
     * Inflates the icon of a folder for parent; a click opens the folder.
     */
    public View createFolderIcon(ViewGroup parent, FolderInfo info) {
        UserFolderIcon icon = (UserFolderIcon) getLayoutInflater().inflate(R.layout.user_folder_icon, parent, false);
        icon.setLauncher(this);
        icon.setInfo(info);
        icon.setText(info.getTitleText());
        icon.setTag(info);
        icon.setOnClickListener(screenClickListener);
        info.setFolderIcon(icon);
        return icon;
    }

    /**
     * The settings shortcut is marked while the settings have news, an app installed since the
     * launcher started until it is first launched, and so is an updated one.
     */
    public void decorateShortcut(Shortcut shortcut, ShortcutData data) {
        if (!SettingsPreferenceHelper.updateShortcutBadge(this, shortcut, data)) {
            ComponentName cn = data.getIntent().getComponent();
            shortcut.setNewInstall(newlyInstalledComponents.contains(cn));
            shortcut.setUpdated(cn != null && updatedPackages.contains(cn.getPackageName()));
        }
    }

    /** A swipe down the home screen pulls down the notification panel. */
    public void handleSwipeDown() {
        try {
            ReflectUtils.callMethod(getSystemService("statusbar"), "expandNotificationsPanel", new Class<?>[0],
                    new Object[0]);
        } catch (InvocationTargetException e) {
            Log.w(TAG, "The notification panel cannot be opened", e);
        }
    }

    /** A swipe up the home screen opens the quick access popup, when the setting allows it. */
    public void handleSwipeUp(boolean fromGesture) {
        if (HomeSettings.isQuickAccessGestureEnabled(this)) {
            shortcutLauncher.showQuickAccess(fromGesture);
        }
    }

    /** Browsing many screens may bring the hint that apps can be kept in folders. */
    public void onScreenBrowsed() {
        hints.showHintIfNeeded();
    }

    // ---------------------------------------------------------------------------------------------
    // Clicks and launching
    // ---------------------------------------------------------------------------------------------

    /** A shortcut launches, a folder icon opens its folder. */
    public void onIconClick(View v) {
        if (workspace.isInEditMode()) {
            // In the edit modes the workspace's mode takes the click (delete badges, pages).
            workspace.handleModeClick(v);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof DesktopShortcutInfo) {
            ComponentName cn = ((DesktopShortcutInfo) tag).getComponent();
            if (newlyInstalledComponents.remove(cn) && v instanceof Shortcut) {
                ((Shortcut) v).setNewInstall(false);
            }
            if (cn != null && updatedPackages.remove(cn.getPackageName()) && v instanceof Shortcut) {
                ((Shortcut) v).setUpdated(false);
            }
            shortcutLauncher.launch(v, (DesktopShortcutInfo) tag);
        } else if (tag instanceof FolderInfo) {
            folderManager.openFolder((FolderInfo) tag, 0);
        }
    }

    /**
     * A long press on an item starts dragging it, unless the launcher is busy or the home screen
     * is locked.
     */
    public boolean onIconLongClick(View v) {
        if (v.getParent() == workspace && !workspace.isInEditMode()) {
            // A long press on a screen itself opens the screen-edit overview.
            workspace.setMode(3);
            return true;
        }
        if (!(v.getParent() instanceof CellLayout) || !shortcutLauncher.canStartDrag()) {
            return false;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        CellInfo info = new CellInfo();
        info.view = v;
        info.x = lp.cellX;
        info.y = lp.cellY;
        info.spanX = lp.spanX;
        info.spanY = lp.spanY;
        info.info = v.getTag();
        return workspace.startDrag(info);
    }

    /**
     * Starts the activity of a shortcut; a missing activity or a refused start shows a toast.
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            ToastUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
        return false;
    }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /** The mobile-safe app, which its shortcut opens, is not installed: its app store page opens. */
    public void onMobileSafeMissing() {
        startActivitySafely(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.qihoo360.mobilesafe")), null);
    }

    /** The browser that its shortcut opens is not installed: its app store page opens. */
    public void onBrowserMissing() {
        startActivitySafely(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.qihoo.browser")), null);
    }

    /**
     * The package-apps shortcut starts arranging the apps: the icons shake, and one dropped on
     * another makes a folder.
     */
    public void showPackageApps() {
        workspace.setMode(1);
    }

    /**
     * Takes a shortcut that left the screens out of the model; its row is deleted by the caller.
     */
    public void removeShortcut(DesktopShortcutInfo info) {
        model.onItemRemoved(info.getData());
    }

    // ---------------------------------------------------------------------------------------------
    // Drag and drop
    // ---------------------------------------------------------------------------------------------

    /** A drop landed on the workspace; the drag's source has yet to finish it. */
    public void onDropCompleted() {
        dropPending = true;
    }

    public boolean isDropAllowed() {
        return !isWorkspaceLocked();
    }

    /**
     * Brings the add cell ({@link #addCellInfo}) up to date for the current screen, as
     * {@link Workspace#hasVacantCell} keeps it, before an item is added there.
     */
    public void prepareForAdd() {
        workspace.hasVacantCell(false);
    }

    /** Added items go after the screen's others, as every other add path of the workspace does. */
    public boolean shouldInsertFirst() {
        return false;
    }

    public boolean isDropPending() {
        return dropPending;
    }

    public void resetDropState() {
        dropPending = false;
    }

    /**
     * The delete zone slides in at the top of the screen, where the status bar steps aside while
     * it shows; the status bar stays hidden when the settings hide it.
     */
    public void onDeleteZoneShown(boolean shown) {
        if (shown) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (!HomeSettings.isHideStatusBar(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * A folder opens while the icons shake: the screen is pictured for the folder's animation
     * without the delete badges.
     */
    public void prepareFolderOpen() {
        workspace.hideAllDeleteImages();
    }

    /** The picture is taken: the badges come back for when the folder closes. */
    public void onFolderOpened() {
        workspace.showAllDeleteImages();
    }

    /** Whether every installed app has its icon on the home screens (the contextual model). */
    public boolean isPackageMode() {
        return HomeSettings.isContextualModelEnabled(this);
    }

    /** Whether dropped icons stay where they are put instead of flowing into place. */
    public boolean isFreeMode() {
        return HomeSettings.isDragIconFreeTitleType(this);
    }

    public boolean isWorkspaceLocked() {
        return HomeSettings.isLockHomeScreen(this);
    }
}
