/*
 * Starts a full reload. It clears the workspace and stores a reloading progress dialog on the
 * launcher. It then clears the pending-reload flag, disables the workspace and starts the loader
 * with its flag true.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

public class LauncherReloadTask implements Runnable {
    final Launcher launcher;

    public LauncherReloadTask(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void run() {
        launcher.resetWorkspace();
        Launcher.setLoadingDialog(launcher, ToastUtils.showProgressDialog(launcher,
                launcher.getString(R.string.launcher_reloading_title),
                launcher.getString(R.string.launcher_reloading_message), true, false));

        launcher.reloadPending = false;
        launcher.getWorkspace().setEnabled(false);
        launcher.model.startLoader(launcher, launcher.handler, true);
    }
}
