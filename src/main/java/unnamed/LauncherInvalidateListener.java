/*
 * Answers an invalidate callback by requesting a redraw of the workspace and then of the dock.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherInvalidateListener implements InvalidateCallback {
    final Launcher launcher;

    public LauncherInvalidateListener(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void invalidateViews() {
        launcher.getWorkspace().invalidate();
        launcher.getDock().invalidate();
    }
}
