/*
 * When started, calls DimensionUtils.loadScreen on a new thread with the launcher, its handler and
 * the stored screen index.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class ScreenLoadThread extends Thread {
    final Launcher launcher;
    final int which;

    public ScreenLoadThread(Launcher launcher_, int which_) {
        super();
        launcher = launcher_;
        which = which_;
    }

    @Override
    public void run() {
        DimensionUtils.loadScreen(launcher, launcher.handler, which);
    }
}
