package unnamed;

import java.util.ArrayList;

/**
 * Hands removed apps to the callbacks, if they are still the model's.
 */
class BindRemovedAppsTask implements Runnable {
    final LauncherModel model;
    final ShortcutTarget target;
    final ArrayList<DesktopShortcutInfo> apps;

    BindRemovedAppsTask(LauncherModel model, ShortcutTarget target, ArrayList<DesktopShortcutInfo> apps) {
        this.model = model;
        this.target = target;
        this.apps = apps;
    }

    @Override
    public void run() {
        if (target == model.getCallbacks()) {
            target.bindAppsRemoved(apps);
        }
    }
}
