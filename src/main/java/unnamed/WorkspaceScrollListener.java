/*
 * Answers a scroll callback by making the stored workspace snap to the requested screen index,
 * which is passed through unchanged.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class WorkspaceScrollListener implements ScrollCallback {
    final Launcher launcher;
    final Workspace workspace;

    public WorkspaceScrollListener(Launcher launcher_, Workspace workspace_) {
        launcher = launcher_;
        workspace = workspace_;
    }

    @Override
    public void scrollTo(int which) {
        workspace.snapToScreen(which);
    }
}
