/*
 * run() drives the whole load in a fixed order: it resets the model under loaderLock, reads the
 * database through loadWorkspace, matches each installed activity against the loaded shortcuts,
 * and only then marks the model loaded. newApp and readAppInfo are static so that an installed app
 * can be turned into a shortcut item outside a load too. The stopped flag is the only way to end a
 * load early. Each check of it returns without setting appsLoaded or clearing model.loaderTask, so
 * a stopped load leaves the model looking unloaded.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the model on the worker thread: the installed apps from the PackageManager, then the saved
 * items from the database (the items of apps that are gone are deleted), then every installed app
 * that has no item yet, which is saved unplaced (screen -1) for the screens to place. The model's
 * workspace items then hold the desktop and dock items and the folders (with their contents), and
 * the handler that started the load gets message 0 (rebuild the workspace); with none, the model's
 * callbacks refresh. A finished load is no longer the model's loader (isLoaderRunning).
 */
public class LoaderTask implements Runnable {
    private final Context context;
    private final LauncherModel model;
    private final boolean isLaunching;
    private final Handler handler;
    /**
     * Written by stop() on another thread and read by the worker, so it is volatile; run checks it
     * between phases, loadWorkspace checks it per cursor row.
     */
    private volatile boolean stopped;

    public LoaderTask(Context context, LauncherModel model, boolean isLaunching, Handler handler) {
        this.context = context;
        this.model = model;
        this.isLaunching = isLaunching;
        this.handler = handler;
    }

    public boolean isLaunching() {
        return isLaunching;
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getContext() {
        return context;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        // A load started at launch runs at default priority so the first screen appears sooner;
        // later reloads run in the background.
        Process.setThreadPriority(isLaunching ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);
        final PackageManager pm = context.getPackageManager();
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> installed = pm.queryIntentActivities(main, 0);
        // Keyed by package and activity name, so loadWorkspace can tell in one lookup whether an
        // app item's component is still installed.
        final HashMap<ComponentName, ResolveInfo> components = new HashMap<ComponentName, ResolveInfo>();
        for (ResolveInfo ri : installed) {
            components.put(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), ri);
        }

        final ArrayList<DesktopShortcutInfo> shortcuts = new ArrayList<DesktopShortcutInfo>();
        // The model's lists are emptied under the same lock that guards appsLoaded, so readers
        // holding the lock never see a half-cleared model marked as loaded.
        synchronized (model.loaderLock) {
            model.appsLoaded = false;
            model.clearWorkspaceItems();
            model.clearAppItems();
            model.workspaceStore.apps.clear();
            model.allAppsStore.apps.clear();
        }
        loadWorkspace(components, shortcuts);
        if (stopped) {
            return;
        }

        final IconCache iconCache = model.iconCache;
        // For each installed activity, a linear search finds the first app item (type 0) with that
        // component; the cost grows with installed apps times loaded items.
        for (ResolveInfo ri : installed) {
            final ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            DesktopShortcutInfo app = null;
            for (DesktopShortcutInfo info : shortcuts) {
                if (info.getItemType() == 0 && info.matchesComponent(cn)) {
                    app = info;
                    break;
                }
            }
            if (app == null) {
                shortcuts.add(newApp(model, pm, ri));
            } else {
                // An app that already has an item gets its label, flags and icon refreshed from
                // the package manager, since the saved values may be stale.
                readAppInfo(pm, ri, app);
                app.icon = iconCache.getIcon(ri);
            }
            if (stopped) {
                return;
            }
        }

        model.bindAppItems(shortcuts);
        // stopped is checked again under the lock: a stop that arrives after bindAppItems still
        // leaves appsLoaded false and loaderTask set.
        synchronized (model.loaderLock) {
            if (stopped) {
                return;
            }
            model.appsLoaded = true;
            model.loaderTask = null;
        }
        // Pending work is flushed only after loaderTask is cleared and appsLoaded is true.
        model.flushPendingTasks();
        IconCache2 files = IconCache2.getInstance(context);
        // The cache is validated only when saveIcons reports true.
        if (files.saveIcons(model.getWorkspaceAppList())) {
            files.validateCache();
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        } else if (model.getCallbacks() != null) {
            final ShortcutTarget target = model.getCallbacks();
            // The callbacks are captured now and compared when the runnable runs, so refresh is
            // skipped if other callbacks were attached in between.
            model.executor.post(new Runnable() {
                @Override
                public void run() {
                    if (target == model.getCallbacks()) {
                        target.refresh();
                    }
                }
            });
        }
    }

    /**
     * The item of an installed app that has none yet; unless StorageUtils excludes the app, it is
     * saved unplaced (and so gets an id).
     */
    static DesktopShortcutInfo newApp(LauncherModel model, PackageManager pm, ResolveInfo ri) {
        final ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        final DesktopShortcutInfo app = new DesktopShortcutInfo(null, 0);
        // The new item starts the activity in a new task, or brings its existing task to the
        // front.
        app.setLauncherIntent(cn, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        app.resolveComponent();
        readAppInfo(pm, ri, app);
        app.icon = model.iconCache.getIcon(ri);
        // An excluded app still gets an item and is returned to the caller, but it is never
        // written to the database and so gets no id.
        if (!StorageUtils.isExcluded(cn.getPackageName(), cn.getClassName())) {
            model.addItemToDatabase(app);
        }
        return app;
    }

    /**
     * Title, system flag, storage and last update time of an installed app.
     */
    static void readAppInfo(PackageManager pm, ResolveInfo ri, DesktopShortcutInfo app) {
        final ApplicationInfo ai = ri.activityInfo.applicationInfo;
        app.title = ri.loadLabel(pm).toString();
        app.system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // storage is 1 for an app installed on external storage and 0 otherwise.
        app.storage = (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? 1 : 0;
        try {
            app.lastUpdateTime = pm.getPackageInfo(ai.packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package has vanished since it was queried, the update time falls back to 0
            // instead of failing the load.
            app.lastUpdateTime = 0;
        }
    }

    private void loadWorkspace(HashMap<ComponentName, ResolveInfo> components, ArrayList<DesktopShortcutInfo> shortcuts) {
        // Folders are collected by id, and rows inside a container are held back until every row
        // has been read, because a child row may come before its folder row.
        final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        final ArrayList<DockItem> children = new ArrayList<DockItem>();
        final Cursor c = ItemDeleter.queryAll(context);
        try {
            final CursorColumns columns = new CursorColumns(c);
            // A stop ends the scan at the next row; the finally block still closes the cursor.
            while (!stopped && c.moveToNext()) {
                final DockItem item;
                final int itemType = c.getInt(columns.itemTypeIndex);
                switch (itemType) {
                case 0:
                case 1:
                    Intent intent;
                    try {
                        intent = Intent.parseUri(c.getString(columns.intentIndex), 0);
                    } catch (URISyntaxException e) {
                        Log.w("Launcher.Model", "Bad intent of item " + c.getLong(columns.idIndex));
                        continue;
                    }
                    // Only app items (type 0) are checked against installed components; type 1
                    // items are kept even if their target is gone.
                    if (itemType == 0 && !components.containsKey(intent.getComponent())) {
                        // The app is gone: its item goes too.
                        ItemDeleter.deleteItem(context, c.getLong(columns.idIndex));
                        continue;
                    }
                    item = loadShortcut(c, columns, intent, itemType);
                    shortcuts.add((DesktopShortcutInfo) item);
                    break;
                case 2:
                    FolderInfo folder = new FolderInfo();
                    folder.loadFromCursor(c, columns);
                    folders.put(folder.id, folder);
                    item = folder;
                    break;
                case 4:
                    item = new AppWidgetInfo(c.getInt(columns.appWidgetIdIndex));
                    item.loadFromCursor(c, columns);
                    break;
                case 5:
                    String uri = c.getString(columns.intentIndex);
                    Intent launchIntent = null;
                    if (uri != null) {
                        try {
                            // A launcher widget whose saved intent is unparsable is still loaded,
                            // with a null launch intent.
                            launchIntent = Intent.parseUri(uri, 0);
                        } catch (URISyntaxException e) {
                        }
                    }
                    item = new LauncherWidgetInfo(c.getInt(columns.appWidgetIdIndex), null, launchIntent);
                    item.loadFromCursor(c, columns);
                    break;
                // Rows of any other item type are ignored and left in the database.
                default:
                    continue;
                }
                // Only desktop items (container -100) with a real screen are shifted by
                // Workspace.getScreenIndexOffset(); unplaced items at screen -1 keep that value.
                if (item.container == -100L && item.screen >= 0) {
                    item.screen += Workspace.getScreenIndexOffset();
                }
                // A negative container means the desktop or dock; a non-negative one is the id of
                // a folder.
                if (item.container < 0) {
                    model.addWorkspaceItem(item);
                } else {
                    children.add(item);
                }
            }
        } finally {
            c.close();
        }

        // A child whose folder was not loaded, or that has no model, is deleted from the database
        // and removed from shortcuts so no app is matched to it later.
        for (DockItem child : children) {
            final FolderInfo folder = folders.get(child.container);
            if (folder != null && child.getModel() != null) {
                folder.addItemInOrder(child.getModel());
            } else {
                ItemDeleter.deleteItem(context, child.id);
                shortcuts.remove(child);
            }
        }
    }

    private DesktopShortcutInfo loadShortcut(Cursor c, CursorColumns columns, Intent intent, int itemType) {
        final DesktopShortcutInfo info = new DesktopShortcutInfo(intent, itemType);
        info.loadFromCursor(c, columns);
        info.title = c.getString(columns.titleIndex);
        info.iconType = c.getInt(columns.iconTypeIndex);
        final String iconPackage = c.getString(columns.iconPackageIndex);
        final String iconResource = c.getString(columns.iconResourceIndex);
        if (iconPackage != null && iconResource != null) {
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = iconPackage;
            info.iconResource.resourceName = iconResource;
        }
        final IconCache iconCache = model.iconCache;
        // Icon type 1 is a bitmap stored in the row; other types load the icon from the resource
        // named by package and resource name, when both are set.
        if (info.iconType == 1) {
            info.iconBitmap = decode(c.getBlob(columns.iconIndex));
            if (info.iconBitmap != null) {
                info.icon = new AnimationSpec(info.iconBitmap);
            }
        } else if (info.iconResource != null) {
            info.icon = iconCache.getIcon(info.iconResource);
        }
        // For a type 1 item still without an icon, the stored blob is tried again, and then the
        // icon cache is asked for the intent's icon.
        if (info.icon == null && itemType == 1) {
            final Bitmap saved = decode(c.getBlob(columns.iconIndex));
            info.icon = saved != null ? new AnimationSpec(saved) : iconCache.getIcon(intent);
        }
        // The custom icon is decoded separately and kept next to the normal icon; a missing blob
        // leaves it null.
        info.customIconBitmap = decode(c.getBlob(columns.customIconIndex));
        if (info.customIconBitmap != null) {
            info.customIcon = new AnimationSpec(info.customIconBitmap);
        }
        info.resolveComponent();
        return info;
    }

    private static Bitmap decode(byte[] data) {
        // A null blob gives null; BitmapFactory also returns null for bytes it cannot decode.
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
    }
}
