/*
 * Applies one package change for the model on its worker thread, then posts the follow-up work to
 * the model's executor. OP_REMOVE deletes the package's items and apps; any other op queries the
 * package's launcher activities, refreshing existing app items and creating new ones. The
 * callbacks are read once at the start of run and passed to every posted task, which also receives
 * this object or the model for further checks.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A package change the model applies on its worker thread (LauncherModel.enqueueTask): the apps of
 * an added package get items, an updated one gets its icons and titles anew, and the items of a
 * removed one are deleted. The callbacks then hear of it, while they are still the model's.
 */
public class TargetProvider implements Runnable {
    /**
     * Only OP_REMOVE is tested; OP_ADD and OP_UPDATE both take the add-or-update path and differ
     * only in the final task posted.
     */
    static final int OP_ADD = 1;
    static final int OP_UPDATE = 2;
    static final int OP_REMOVE = 3;

    final LauncherModel model;
    final Context context;
    final int op;
    final String packageName;

    TargetProvider(LauncherModel model, Context context, int op, String packageName) {
        this.model = model;
        this.context = context;
        this.op = op;
        this.packageName = packageName;
    }

    /**
     * The model's callbacks now (null when none are set).
     */
    public ShortcutTarget getActiveTarget() {
        return model.getCallbacks();
    }

    @Override
    public void run() {
        // Read once so the changes and the posted tasks all refer to the same callbacks, even if
        // the model's change meanwhile.
        final ShortcutTarget target = getActiveTarget();
        if (op == OP_REMOVE) {
            removePackage(target);
        } else {
            addOrUpdatePackage(target);
        }
        // Without callbacks nothing is posted, but the model's data has still changed.
        if (target != null) {
            model.executor.post(new ActiveTargetCheck(this, target));
        }
    }

    private void addOrUpdatePackage(ShortcutTarget target) {
        final PackageManager pm = context.getPackageManager();
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(packageName);
        final List<ResolveInfo> activities = pm.queryIntentActivities(main, 0);
        // The cached icons go first, so getIcon below loads them again rather than returning the
        // old ones.
        model.iconCache.removeIcons(packageName);

        final ArrayList<DesktopShortcutInfo> added = new ArrayList<DesktopShortcutInfo>();
        for (ResolveInfo ri : activities) {
            final ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            // An app already in the model is updated in place, keeping its id and position; only
            // unknown activities become new items.
            final DockItem found = model.findItemByComponent(cn);
            if (found instanceof DesktopShortcutInfo) {
                final DesktopShortcutInfo app = (DesktopShortcutInfo) found;
                LoaderTask.readAppInfo(pm, ri, app);
                app.icon = model.iconCache.getIcon(ri);
                model.bindIntent(app.intent);
            } else {
                final DesktopShortcutInfo app = LoaderTask.newApp(model, pm, ri);
                // Only new apps with a positive id are handed to the screens as added shortcuts;
                // every new app is still bound to the model's app items.
                if (app.id > 0) {
                    added.add(app);
                }
                final ArrayList<DesktopShortcutInfo> list = new ArrayList<DesktopShortcutInfo>(1);
                list.add(app);
                model.bindAppItems(list);
            }
        }

        // Even a package with no launcher activities reaches the final package task.
        if (target != null) {
            for (DesktopShortcutInfo app : added) {
                // Each install task receives both the target captured at the start and the
                // callbacks current when it is posted.
                model.executor.post(new ShortcutInstallTask(target, getActiveTarget(), app));
            }
            if (op == OP_ADD) {
                model.executor.post(new ActiveStringCall(this, target, packageName));
            } else {
                model.executor.post(new ActiveStringInvoke(this, target, packageName));
            }
        }
    }

    private void removePackage(ShortcutTarget target) {
        for (DockItem item : model.getWorkspaceItems()) {
            if (item instanceof FolderInfo) {
                // The folder's own list is the screens' to change (Workspace.removeItems).
                for (ItemModel child : ((FolderInfo) item).getItems()) {
                    if (isInPackage(child.getItem())) {
                        ItemDeleter.deleteItem(context, child.getId());
                    }
                }
            } else if (isInPackage(item)) {
                // Deleting a top-level item takes the item itself, not its id.
                ItemDeleter.deleteItem(context, item);
            }
        }
        for (DesktopShortcutInfo app : model.getWorkspaceAppList()) {
            if (app.isInPackage(packageName)) {
                // removeApp collects the app into the store's removedApps, which the icon deletion
                // and the bind task below use.
                model.workspaceStore.removeApp(app);
            }
        }
        model.removeAppsByPackage(packageName);
        // Icons are deleted for exactly the apps gathered into removedApps above.
        IconCache2.getInstance(context).deleteIcons(model.workspaceStore.removedApps);

        final ArrayList<DesktopShortcutInfo> removed = model.workspaceStore.removedApps;
        // The store gets a new list instead of a cleared one, because the posted task below keeps
        // the old list; clearing it would empty what the screens are told to remove.
        model.workspaceStore.removedApps = new ArrayList<DesktopShortcutInfo>();
        if (target != null) {
            model.executor.post(new BindRemovedAppsTask(model, target, removed));
            model.executor.post(new StringInvoke(this, target, packageName));
        }
    }

    /**
     * Apps match by their own package check; widgets match only through the package set on their
     * launch intent, so a widget with no intent or with a component-only intent is kept; any other
     * item type is never removed here.
     */
    private boolean isInPackage(DockItem item) {
        if (item instanceof DesktopShortcutInfo) {
            return ((DesktopShortcutInfo) item).isInPackage(packageName);
        }
        if (item instanceof LauncherWidgetInfo) {
            final Intent intent = ((LauncherWidgetInfo) item).launchIntent;
            return intent != null && packageName.equals(intent.getPackage());
        }
        return false;
    }
}
