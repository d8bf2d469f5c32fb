/*
 * Restores the screen from the launcher's saved screen state, passing its cell info and refresh
 * flag, then clears the pending action.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherRestoreTask implements Runnable {
    final Launcher launcher;

    public LauncherRestoreTask(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void run() {
        Launcher.restoreScreen(launcher, Launcher.getScreenState(launcher).info, Launcher.getScreenState(launcher).needsRefresh);
        Launcher.setPendingAction(launcher, null);
    }
}
