/*
 * Maps a drag onto the workspace's progress between 0 and 1. onDragStart stores the current
 * progress as the start. Each drag step scales the distance moved by the room left in the drag's
 * direction and clamps the result, then both the workspace and the root view are redrawn.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.AbstractWorkspace;

public class WorkspaceScrollListener2
        implements DragCallback {
    final AbstractWorkspace workspace;

    public WorkspaceScrollListener2(
            AbstractWorkspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onDrag(float from, float to) {
        // Reversed drags scale by the start progress, others by 1 minus it: from a start of 0.25
        // with from - to = 0.4, the forward case adds 0.4 * 0.75 = 0.3.
        if (AbstractWorkspace.isReversed(workspace)) {
            workspace.progress = workspace.progress
                    - (from - to)
                    * AbstractWorkspace.getStartProgress(workspace);
        } else {
            workspace.progress = workspace.progress
                    + (from - to)
                    * (1.0F - AbstractWorkspace
                    .getStartProgress(workspace));
        }

        if (workspace.progress > 1.0F) {
            workspace.progress = 1.0F;
        } else if (workspace.progress < 0.0F) {
            workspace.progress = 0.0F;
        }

        workspace.invalidate();
        workspace.getRootView().invalidate();
    }

    @Override
    public void onDragStart() {
        AbstractWorkspace.setStartProgress(workspace, workspace.progress);
    }

    @Override
    public void onDragEnd() {
        // Only normal mode resets the start; in other modes it keeps the value from onDragStart.
        if (LauncherSettings
                .isNormalMode(LauncherSettings.getMode())) {
            AbstractWorkspace.setStartProgress(workspace, 0);
        }

        workspace.invalidate();
        workspace.getRootView().invalidate();
    }

    @Override
    public void onDragCancel() {
        if (LauncherSettings
                .isNormalMode(LauncherSettings.getMode())) {
            AbstractWorkspace.setCancelledProgress(workspace, 0);
        }

        workspace.invalidate();
        workspace.getRootView().invalidate();
    }
}
