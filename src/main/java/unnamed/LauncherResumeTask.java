package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Drops the current theme, plugin state, icon cache and workspace data, then starts an
 * asynchronous load.
 */
public class LauncherResumeTask implements Runnable {
    final Launcher launcher;

    public LauncherResumeTask(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void run() {
        launcher.model.pendingReload = false;
        launcher.workspaceState.setScreenEnabled(false);
        IconCache2.getInstance(launcher.getApplicationContext()).flush();
        launcher.pluginState.setTheme(null);
        launcher.pluginState.reset();
        // Workspace data is cleared before the async load begins.
        Launcher.clearWorkspaceData(launcher);
        launcher.model.startLoadAsync(launcher, launcher.handler);
    }
}
