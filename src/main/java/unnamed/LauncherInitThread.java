package unnamed;

import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Loads workspace data on its own thread. Any exception is logged and ends the thread.
 */
public class LauncherInitThread extends Thread {
    final Launcher launcher;

    public LauncherInitThread(Launcher launcher_) {
        super();
        launcher = launcher_;
    }

    @Override
    public void run() {
        try {
            Launcher.loadWorkspaceData(launcher);
        } catch (Exception e) {
            Log.e("LauncherInitThread", "Failed to load workspace data", e);
        }
    }
}
