/*
 * Runnable that holds a page index and an animate flag and, when run, calls
 * workspace.rearrangeScreen with them and a null third argument.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class ScrollToScreenTask implements Runnable {
    final Workspace workspace;
    final int screen;
    final boolean animate;

    public ScrollToScreenTask(Workspace workspace, int screen, boolean animate) {
        this.workspace = workspace;
        this.screen = screen;
        this.animate = animate;
    }

    @Override
    public void run() {
        workspace.rearrangeScreen(screen, animate, null);
    }
}
