/*
 * Captures a launcher, a target workspace, an item and a callback flag. When run, it passes all of
 * them to addItemToWorkspace, so the add can be queued and performed later.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class LauncherLoadTask implements Runnable {
    final Launcher launcher;
    final Workspace workspace;
    final DockItem item;
    final boolean callback;

    public LauncherLoadTask(Launcher launcher_, Workspace workspace_, DockItem item_, boolean callback_) {
        launcher = launcher_;
        workspace = workspace_;
        item = item_;
        callback = callback_;
    }

    @Override
    public void run() {
        launcher.addItemToWorkspace(workspace, item, callback);
    }
}
