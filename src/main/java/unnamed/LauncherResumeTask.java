/*
 * Forces a full reload. It clears reloadPending, disables the workspace and flushes the icon
 * cache. It then sets the theme to null, applies that, clears workspace data and starts the loader
 * with its callback variant.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherResumeTask implements Runnable {
    final Launcher launcher;

    public LauncherResumeTask(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void run() {
        launcher.reloadPending = false;
        launcher.getWorkspace().setEnabled(false);
        IconCache.getInstance(launcher.getApplicationContext()).flush();
        launcher.pluginState.setTheme(null);
        launcher.pluginState.applyTheme();
        Launcher.clearWorkspaceData(launcher);
        launcher.model.startLoaderWithCallback(launcher, launcher.handler);
    }
}
