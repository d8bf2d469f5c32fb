package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.util.ArrayList;

/**
 * The installed apps that stand on the workspace (items of type 0), and the ones removed since the
 * callbacks last heard of removals.
 */
public class WorkspaceStore {
    final LauncherModel model;

    public final ArrayList<DesktopShortcutInfo> apps = new ArrayList<DesktopShortcutInfo>();
    public ArrayList<DesktopShortcutInfo> removedApps = new ArrayList<DesktopShortcutInfo>();

    public WorkspaceStore(LauncherModel model, LauncherApplication application) {
        this.model = model;
    }

    public void removeApp(DesktopShortcutInfo info) {
        if (apps.remove(info)) {
            removedApps.add(info);
        }
    }

    /**
     * The app whose launch intent is filterEquals-equal to the intent, or null.
     */
    public DesktopShortcutInfo findByIntent(Intent intent) {
        for (DesktopShortcutInfo info : apps) {
            if (info.intent != null && info.intent.filterEquals(intent)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The item of the component among the apps and the model's shortcuts, or null.
     */
    public DockItem findByComponent(ComponentName component) {
        for (DesktopShortcutInfo info : apps) {
            if (info.matchesComponentOrPackage(component, false)) {
                return info;
            }
        }
        for (DockItem item : model.getWorkspaceItems()) {
            if (item instanceof DesktopShortcutInfo
                    && ((DesktopShortcutInfo) item).matchesComponentOrPackage(component, false)) {
                return item;
            }
        }
        return null;
    }
}
