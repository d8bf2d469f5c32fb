/*
 * Holds the in-memory app and workspace item lists and coordinates loading them. The startLoader
 * variants replace any running LoaderTask under loaderLock. Package broadcasts become
 * TargetProvider tasks, which wait in pendingTasks until apps are loaded and the model is not
 * paused. workspaceItems and appItems are locked on the list itself and handed out as copies.
 * Shortcut adds, removals and updates are written through ItemDeleter and posted to the live
 * ShortcutTarget via the WorkQueue; with no live target only a warning is logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Central model: owns the loader task, the workspace and all-apps stores, and the in-memory lists
 * of workspace items and app items. Results reach the UI only through the weakly held callbacks.
 * It receives the package broadcasts (LauncherApplication registers it).
 */
public class LauncherModel extends BroadcastReceiver {

    protected final LauncherApplication application;
    protected LoaderTask loaderTask;
    /**
     * Most writes in this class go through ItemDeleter's static methods rather than this instance.
     */
    final ItemDeleter database;
    final WorkQueue executor;

    final IconCache iconCache;
    /**
     * Assigned under loaderLock in setCallbacks; other methods read it without the lock.
     */
    WeakReference<ShortcutTarget> callbacks;

    protected WorkspaceStore workspaceStore;
    protected AllAppsStore allAppsStore;

    public final HashMap<Object, Integer> indexMap = new HashMap<Object, Integer>();
    /**
     * Guards replacing loaderTask and assigning callbacks.
     */
    final Object loaderLock = new Object();
    final Object allAppsLock = new Object();

    public LauncherModel(LauncherApplication app, IconCache iconCache, WorkQueue wq) {
        this.application = app;

        // Set up the executing queue
        this.executor = wq;

        // Set up the stores for querying apps
        workspaceStore = new WorkspaceStore(this, app);
        allAppsStore = new AllAppsStore(this, app);

        // Set up the icon cache
        this.iconCache = iconCache;

        // Set up the database
        this.database = new ItemDeleter(app);
    }

    private final Object pendingLock = new Object();
    /**
     * Package tasks that arrived before apps were loaded or while paused; they run in arrival
     * order when flushed.
     */
    List<TargetProvider> pendingTasks = new ArrayList<TargetProvider>();
    /**
     * Set only by setPaused and read inside pendingLock.
     */
    private boolean paused;

    /**
     * Runs the task at once only when apps are loaded and the model is not paused. The queue is
     * flushed first, so earlier tasks start ahead of this one; otherwise the task waits in the
     * queue.
     */
    public void enqueueTask(TargetProvider task) {
        synchronized (pendingLock) {
            if (appsLoaded && !paused) {
                // get rid of pending tasks
                flushPendingTasks();
                TaskExecutor.execute(task);
            } else {
                pendingTasks.add(task);
            }
        }
    }

    /**
     * Java monitors are reentrant, so enqueueTask can call this while already holding pendingLock.
     * Each task is executed and then removed, in order.
     */
    void flushPendingTasks() {
        synchronized (pendingLock) {
            Iterator<TargetProvider> iter = pendingTasks.iterator();
            while (iter.hasNext()) {
                TargetProvider task = iter.next();
                TaskExecutor.execute(task);
                iter.remove();
            }
        }
    }

    public void startLoader(Context context, Handler caller, boolean isLaunching) {
        startLoaderInternal(context, isLaunching, caller, false);
    }

    public void startLoaderWithCallback(Context context, Handler caller) {
        startLoaderInternal(context, false, caller, false);
    }

    /**
     * A reload passes no handler, so it reuses the running loader's handler when there is one.
     */
    public void reloadApps(Context context) {
        startLoaderInternal(context, false, null, true);
    }

    /**
     * A reload runs even with no live callbacks; any other start is dropped when the callbacks are
     * gone. A running loader is stopped and replaced, and its launching flag carries over. For
     * example, a non-launching start during a launching load still produces a launching load. The
     * caller's handler hears of the load; a running loader's handler only stands in when the caller
     * has none, as a recreated Launcher brings its own.
     */
    private void startLoaderInternal(Context context, boolean isLaunching, Handler caller, boolean isReloading) {
        synchronized (loaderLock) {
            if (!isReloading && (callbacks == null || callbacks.get() == null)) {
                return;
            }
            
            if (this.loaderTask != null) {
                if (this.loaderTask.isLaunching()) {
                    isLaunching = true;
                }
                if (caller == null) {
                    caller = this.loaderTask.getHandler();
                }
                // The old loader is stopped before the new one replaces it, so loaderTask always
                // names the newest load.
                this.loaderTask.stop();
            }
            this.loaderTask = new LoaderTask(context, this, isLaunching, caller);
            TaskExecutor.execute(loaderTask);
        }
    }

    /**
     * Stops the loader only when this exact context object started it, compared by reference.
     * loaderTask itself is not cleared here.
     */
    public boolean cancelLoader(Context context) {
        synchronized(loaderLock) {
            if (loaderTask != null && context == loaderTask.getContext()) {
                loaderTask.stop();
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether a load is under way: a finished LoaderTask resets loaderTask to null.
     */
    public boolean isLoaderRunning() {
        return loaderTask != null;
    }

    public void clearCache(Context context) {
        ItemDeleter.clearCache(context);
    }

    /**
     * The items changed behind the model (LauncherSettingsObserver): what it holds is stale until
     * a new load, which the callbacks' handler hears of (a load without callbacks is dropped).
     */
    public void onSettingsChanged(Context context, Handler caller) {
        // Cleared first, so package tasks arriving before the new load finishes are queued by
        // enqueueTask instead of run.
        appsLoaded = false;
        startLoaderWithCallback(context, caller);
    }

    /**
     * Package added, removed, replaced or changed: the change is queued (enqueueTask). The
     * removal that precedes a replacement is left to the add that follows it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // For a package broadcast the data URI looks like "package:com.example", and its
        // scheme-specific part is "com.example".
        final String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // CHANGED maps to OP_UPDATE, REMOVED to OP_REMOVE, and ADDED to OP_ADD or, when replacing,
        // to OP_UPDATE; every other action is ignored.
        int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = TargetProvider.OP_UPDATE;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (replacing) {
                return;
            }
            op = TargetProvider.OP_REMOVE;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            op = replacing ? TargetProvider.OP_UPDATE : TargetProvider.OP_ADD;
        } else {
            return;
        }
        enqueueTask(new TargetProvider(this, context.getApplicationContext(), op, packageName));
    }

    /**
     * The target is held only weakly, so the caller must keep its own reference for the callbacks
     * to stay live.
     */
    public void setCallbacks(ShortcutTarget shortcutTarget) {
        synchronized (loaderLock) {
            callbacks = new WeakReference<ShortcutTarget>(shortcutTarget);
        }
    }

    /**
     * Builds the shortcut from the intent. With requestTransparentMode set, a component matching
     * the launcher intent of one hard-coded package, or the browser intent of two others, is
     * written later by a ShortcutAddTask under a custom type. That task reuses an existing row of
     * the same type. Any other shortcut is added at once at cellInfo's screen and cell in
     * container -100. The info is returned before a deferred write finishes.
     */
    public DesktopShortcutInfo addShortcut(Context context, Intent data, CellInfo cellInfo, boolean animate, boolean alertHide, boolean requestTransparentMode) {
        DesktopShortcutInfo info = IconCache.getInstance(context).createShortcutInfo(context, data, alertHide);

        boolean opened = false;
        String type = null;
        if (requestTransparentMode && (info.intent != null) && (info.intent.getComponent() != null)) {
            String pkg = info.intent.getComponent().getPackageName();
            if ("com.qihoo360.mobilesafe".equals(pkg)) {
                Intent launcherIntent = LauncherIntents.getLauncherIntent(context);
                if (info.intent.getComponent().equals(launcherIntent.getComponent())) {
                    type = "special_for_qihoo_mobile_safe_type";
                    opened = true;
                }
            } else if ("com.qihoo.browser".equals(pkg) || "com.qihoo.androidbrowser".equals(pkg)) {
                Intent launcherIntent = LauncherIntents.getBrowserIntent(context);
                // getBrowserIntent may return null, so it is checked before the component is
                // compared.
                if ((launcherIntent != null) && info.intent.getComponent().equals(launcherIntent.getComponent())) {
                    type = "special_for_qihoo_mobile_browser_type";
                    opened = true;
                }
            }
        }

        if (opened) {
            TaskExecutor.execute(new ShortcutAddTask(this, context, type, info, animate, cellInfo));
        } else {
            ItemDeleter.addItem(context, info, -100L, cellInfo.screen, cellInfo.x, cellInfo.y, animate);
        }

        return info;
    }

    /**
     * Only DesktopShortcutInfo items are handled. removedApps is swapped for a fresh list before
     * the post, so the bind task alone gets this batch and later removals start from an empty
     * list.
     */
    public void onItemRemoved(ShortcutData data) {
        if (data == null || !(data.getItem() instanceof DesktopShortcutInfo)) {
            return;
        }

        final DesktopShortcutInfo target = (DesktopShortcutInfo) data.getItem();

        final ComponentName component = target.getComponent();
        if (component != null) {
            removeAppItem(component);
        }

        workspaceStore.removeApp(target);
        final ArrayList<DesktopShortcutInfo> removed = workspaceStore.removedApps;
        workspaceStore.removedApps = new ArrayList<DesktopShortcutInfo>();

        ShortcutTarget callbacks = null;
        if (this.callbacks != null) {
            callbacks = this.callbacks.get();
        }
        
        if (callbacks == null) {
            Log.w("Launcher.Model", "no mCallbacks");
        } else {
            executor.post(new BindRemovedAppsTask(this, callbacks, removed));
        }
    }

    /**
     * An intent without a component is resolved through PackageManager. The package's
     * CATEGORY_LAUNCHER activity is preferred when it resolves inside the same package. Only a
     * shortcut the workspace store finds by that component is refreshed, rewritten and posted;
     * folders or no match return quietly.
     */
    public void bindIntent(Intent data) {
        if (data != null) {
            ComponentName component = data.getComponent();
            if (component == null) {
                // Have to find the component again
                PackageManager manager = application.getPackageManager();
                ResolveInfo info = manager.resolveActivity(data, 0);
                if (info != null) {
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setPackage(info.activityInfo.packageName);
                    ResolveInfo launchInfo = manager.resolveActivity(launchIntent, 0);
                    if (launchInfo != null && launchInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
                        info = launchInfo;
                    }
                    component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }

            if (component != null) {
                DockItem item = findItemByComponent(component);
                if (!(item instanceof DesktopShortcutInfo)) {
                    return;
                }
                final DesktopShortcutInfo shortcut = (DesktopShortcutInfo) item;
                shortcut.onRecycle();
                ItemDeleter.updateItem(application, shortcut);

                ShortcutTarget callbacks = null;
                if (this.callbacks != null) {
                    callbacks = this.callbacks.get();
                }
                if (callbacks == null) {
                    Log.w("Launcher.Model", "no mCallbacks");
                } else {
                    executor.post(new BindUpdatedAppTask(this, callbacks, shortcut));
                }
            }
        }
    }

    /**
     * Refreshes the item and writes it back; neither in-memory list changes.
     */
    public void addItem(DockItem item) {
        item.onRecycle();
        ItemDeleter.updateItem(application, item);
    }

    public DesktopShortcutInfo findAppByIntent(Intent targetIntent) {
        return workspaceStore.findByIntent(targetIntent);
    }

    public DockItem findItemByComponent(ComponentName component) {
        return workspaceStore.findByComponent(component);
    }

    /**
     * Linear scan using Intent.filterEquals, which compares action, data, type, class, package and
     * categories but ignores extras; returns the first match or null.
     */
    public DesktopShortcutInfo findAppByFilter(Intent intent) {
        DesktopShortcutInfo info = null;
        for (final DesktopShortcutInfo s : allAppsStore.apps) {
            if (s.getData().getIntent() != null
                    && s.getData().getIntent().filterEquals(intent)) {
                info = s;
                break;
            }
        }
        return info;

    }

    public ArrayList<DesktopShortcutInfo> getWorkspaceAppList() {
        // Shallow copy taken without a lock; getAppsCopy builds the same copy.
        ArrayList<DesktopShortcutInfo> apps = new ArrayList<DesktopShortcutInfo>();

        for (DesktopShortcutInfo s : workspaceStore.apps) {
            apps.add(s);
        }
        return apps;
    }
    
    public int getWorkspaceAppCount() {
        return workspaceStore.apps.size();
    }
    
    public ArrayList<DesktopShortcutInfo> getAllAppsCopy() {
        ArrayList<DesktopShortcutInfo> apps = new ArrayList<DesktopShortcutInfo>();

        for (DesktopShortcutInfo s : allAppsStore.apps) {
            apps.add(s);
        }
        return apps;
    }
    
    public ArrayList<DesktopShortcutInfo> getAppsCopy() {
        ArrayList<DesktopShortcutInfo> apps = new ArrayList<DesktopShortcutInfo>();

        for (DesktopShortcutInfo s : workspaceStore.apps) {
            apps.add(s);
        }
        return apps;
    }

    void addItemToDatabase(DockItem item) {
        // The item is stored in container -100 with screen and cell all -1 and no animation.
        ItemDeleter.addItem(application, item, -100L, -1, 
                -1, -1, false);
    }

    int insertIntoDatabase(ContentValues values) {
        // The caller's ContentValues is modified: screen, cellX and cellY are forced to -1 before
        // the insert.
        values.put("screen", -1);
        values.put("cellX", -1);
        values.put("cellY", -1);
        return ItemDeleter.insertItem(application, null, values, false);
    }

    public ShortcutTarget getCallbacks() {
        return callbacks != null ? callbacks.get() : null;
    }

    WorkspaceStore getWorkspaceStore() {
        return workspaceStore;
    }

    public FolderNamer getFolderNamer() {
        return new FolderNamer(application, this);
    }

    public WorkQueue getExecutor() {
        return executor;
    }

    public ItemDeleter getDatabase() {
        return database;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Workspace items
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * All the shortcuts and folders
     */
    private final ArrayList<DockItem> workspaceItems = new ArrayList<DockItem>();

    /**
     * Public and read without a lock; enqueueTask uses it to choose between running and queuing,
     * and onSettingsChanged clears it.
     */
    public boolean appsLoaded;

    /**
     * @return True if the apps are loaded.
     */
    public final boolean isAppsLoaded() {
        return appsLoaded;
    }

    /**
     * @return An array copy of the shortcuts and folders in workspace
     */
    public final ArrayList<DockItem> getWorkspaceItems() {
        ArrayList<DockItem> list = new ArrayList<DockItem>();
        synchronized (workspaceItems) {
            list.addAll(workspaceItems);
        }
        return list;
    }
    
    /**
     * Add a new Dock item into the workspace<br>
     * Replaces an existing item with the same id; an item without an id gets a new one
     * 
     * @param item
     *            Shortcut or folder
     */
    public final void addWorkspaceItem(DockItem item) {
        synchronized (workspaceItems) {
            final long id = item.getId();
            // An id below 1 means no id yet (row ids start at 1), so one is generated. Otherwise any
            // item with the same id is replaced.
            if (id > 0L) {
                // Find old item an remove it
                for (DockItem ii : workspaceItems) {
                    if (ii.getId() == id) {
                        // break comes straight after the removal, so the for-each iterator is
                        // never advanced over the changed list.
                        workspaceItems.remove(ii);
                        break;
                    }
                }
            } else {
                item.generateId();
            }
            workspaceItems.add(item);
        }
    }

    /**
     * Takes a desktop or dock item out of the workspace items (a folder's items stay the
     * folder's).
     */
    public final void removeItem(DockItem item) {
        synchronized (workspaceItems) {
            workspaceItems.remove(item);
        }
    }

    /**
     * The item moved from one place to another: it leaves the workspace items when it goes into a
     * folder (the folder holds it) and joins them when it comes out of one.
     */
    public final void moveItem(DockItem item, CellLocation from, CellLocation to) {
        // Container -1 to a folder container 5 removes the item from the list, and 5 to -1 adds it
        // back. Both negative or both non-negative leaves the list unchanged.
        if (from.container < 0 && to.container >= 0) {
            removeItem(item);
        } else if (from.container >= 0 && to.container < 0) {
            addWorkspaceItem(item);
        }
    }

    /**
     * Clear the workspace items
     */
    public final void clearWorkspaceItems() {
        synchronized (workspaceItems) {
            workspaceItems.clear();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // All current shortcuts and folders items
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private final ArrayList<DesktopShortcutInfo> appItems = new ArrayList<DesktopShortcutInfo>();

    /**
     * @return An array copy of the appItem list.
     */
    public final ArrayList<DesktopShortcutInfo> getAppItemsCopy() {
        ArrayList<DesktopShortcutInfo> out = new ArrayList<DesktopShortcutInfo>();
        synchronized (appItems) {
            out.addAll(appItems);
        }
        return out;
    }

    /**
     * Add the info into apps list
     * 
     * @param info
     *            A DesktopShortcutInfo info
     */
    public final void addAppItem(DesktopShortcutInfo info) {
        // resolveComponent runs first so getComponent has a value. Items still without a component
        // are not added; otherwise the first entry matching the component is replaced and the new
        // one appended.
        info.resolveComponent();
        ComponentName component = info.getComponent();
        if (component != null) {
            synchronized (appItems) {
                DesktopShortcutInfo found = null;
                for (DesktopShortcutInfo ii : appItems) {
                    if (ii.matchesComponent(component)) {
                        found = ii;
                        break;
                    }
                }
                if (found != null) {
                    appItems.remove(found);
                }
                appItems.add(info);
            }
        } 
    }

    /**
     * Remove the info from apps list
     * 
     * @param component
     *            The component of the app to remove
     */
    public final void removeAppItem(ComponentName component) {
        // component must be non-null. Entries of the hard-coded host package are never removed
        // here, and only the first match goes.
        if (!"com.qihoo360.launcher.plugin.iphone".equals(component.getPackageName())) {
            synchronized (appItems) {
                for (DesktopShortcutInfo ii : appItems) {
                    if (ii.matchesComponent(component)) {
                        appItems.remove(ii);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Remove the apps of a package from apps list
     */
    public final void removeAppsByPackage(String packageName) {
        // Removes every entry of the package through the iterator, skipping the host package as
        // removeAppItem does.
        if (!"com.qihoo360.launcher.plugin.iphone".equals(packageName)) {
            synchronized (appItems) {
                Iterator<DesktopShortcutInfo> itr = appItems.iterator();
                while (itr.hasNext()) {
                    if (itr.next().isInPackage(packageName)) {
                        itr.remove();
                    }
                }
            }
        }
    }

    /**
     * Clear the apps list
     */
    public final void clearAppItems() {
        synchronized (appItems) {
            appItems.clear();
        }
    }

    /**
     * Whether exists the specified app
     * 
     * @param component
     */
    public final boolean containsAppItem(ComponentName component) {
        boolean contained = false;
        // A null component gives false without taking the lock.
        if (component != null) {
            synchronized (appItems) {
                for (DesktopShortcutInfo info : appItems) {
                    if (info.matchesComponent(component)) {
                        contained =  true;
                        break;
                    }
                }
            }
        }
        return contained;
    }

    public final boolean containsPackage(String packageName) {
        boolean exists = false;
        // Null or empty names give false; entries without a component are skipped.
        if (!TextUtils.isEmpty(packageName)) {
            synchronized (appItems) {
                for (DesktopShortcutInfo i : appItems) {
                    ComponentName component = i.getComponent();
                    if (component != null
                            && component.getPackageName().equals(packageName)) {
                        exists = true;
                        break;
                    }
                }
            }
        }
        return exists;
    }

    public final DesktopShortcutInfo findAppItem(ComponentName component) {
        DesktopShortcutInfo find = null;
        if (component != null) {
            synchronized (appItems) {
                for (DesktopShortcutInfo i : appItems) {
                    if (i.matchesComponent(component)) {
                        find = i;
                        break;
                    }
                }
            }
        }
        return find;
    }

    public final DesktopShortcutInfo findAppItemByIntent(Intent intent) {
        return findAppItem(toComponentName(intent));
    }

    /**
     * Intents without an explicit component get a synthetic name under a placeholder package.
     * Custom-shortcut-action intents are keyed by MIME type, so every one of a given type maps to
     * the same name; other intents are keyed by their toString. A null intent gives null.
     */
    public static final ComponentName toComponentName(Intent intent) {
        ComponentName component = null;
        if (intent != null) {
            component = intent.getComponent();
            if (component == null) {
                if ("net.qihoo.launcher.custom_shortcut_action".equals(intent.getAction())) {
                    component = new ComponentName(
                            "custom-package: com.qihoo360.launcher.plugin.iphone",
                            "action: net.qihoo.launcher.custom_shortcut_action; type: "
                                    + intent.getType());
                } else {
                    component = new ComponentName(
                            "custom-package: com.qihoo360.launcher.plugin.iphone",
                            "intent-string: " + intent);
                }
            }
        }
        return component;
    }

    /**
     * Removes the items selected by the given flags: 1 drops items whose container is
     * not negative, 2 drops items in container -101
     * 
     * @param list
     * @param filterFlags
     */
    public static final void filterItems(ArrayList<DesktopShortcutInfo> list, int filterFlags) {
        // Flags combine as bits; for example 3 applies both filters.
        boolean filteredExists = (filterFlags & 1) == 1;
        boolean filteredInvisibles = (filterFlags & 2) == 2;
        final Iterator<DesktopShortcutInfo> iter = list.iterator();
        while (iter.hasNext()) {
            DesktopShortcutInfo info = iter.next();
            if (filteredExists) {
                if (info.container > -1L) {
                    iter.remove();
                    continue;
                }
            }

            if (filteredInvisibles) {
                if (info.container == WorkspaceDockbar.CONTAINER_DOCK) {
                    iter.remove();
                    continue;
                }
            }
        }
    }

    /**
     * Unpausing flushes the queue without checking appsLoaded.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;

        if (!paused) {
            flushPendingTasks();
        }
    }

    /**
     * Merges a loaded batch into appItems and both stores, under the appItems lock. Type 0 entries
     * join workspaceStore.apps unless StorageUtils excludes them or they are already there. A type
     * 1 entry not yet in allApps is replaced when ShortcutHelper finds stored values for its
     * intent: an item rebuilt from those values takes its place in appItems and in itemList.
     * Without stored values the original joins allApps.
     */
    public void bindAppItems(ArrayList<DesktopShortcutInfo> itemList) {
        synchronized (appItems) {
            final ArrayList<DesktopShortcutInfo> apps = this.appItems;
            final ArrayList<DesktopShortcutInfo> workspaceApps = workspaceStore.apps;
            final ArrayList<DesktopShortcutInfo> allApps = allAppsStore.apps;
            // i is the entry's index in the original itemList. It counts every element visited,
            // including the ones removed later.
            int i = -1;
            final Iterator<DesktopShortcutInfo> iter = itemList.iterator();
            Map<Integer, DesktopShortcutInfo> toFilled = new TreeMap<Integer, DesktopShortcutInfo>();
            while (iter.hasNext()) {
                DesktopShortcutInfo info = iter.next();
                i++;
                // contains uses equals, so an entry already held is not added twice.
                if (!apps.contains(info)) {
                    apps.add(info);
                }

                if (info.getItemType() == 0) {
                    final ComponentName component = info.getIntentComponent();
                    if ((component != null && StorageUtils.isExcluded(
                            component.getPackageName(), component.getClassName()))
                            || workspaceApps.contains(info)) {
                        continue;
                    }
                    workspaceApps.add(info);
                } else if (info.getItemType() == 1) {
                    if (!allApps.contains(info)) {
                        ContentValues contentValues = ShortcutHelper.findShortcutValues(application,
                                info.getData().getIntent());
                        if (contentValues != null) {
                            DesktopShortcutInfo actual = allAppsStore.createApp(application, contentValues, false);
                            apps.remove(info);
                            apps.add(actual);
                            
                            // Put the replacement back at the original position afterwards
                            toFilled.put(i, actual);
                            // The entry is removed through the iterator, which keeps the ongoing
                            // iteration valid.
                            iter.remove();
                            continue;
                        }
                        allApps.add(info);
                    } 
                }
            }
            
            if (toFilled.size() > 0) {
                // TreeMap yields ascending indexes, so each insert lands at its original position.
                // For example, [a,b,c] with b replaced becomes [a,c] and then [a,b',c].
                for (Integer index : toFilled.keySet()) {
                    itemList.add(index, toFilled.get(index));
                }
            }
        }
    }
}
