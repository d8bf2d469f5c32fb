/*
 * Forwards each component state change, with its registration flag, running state and user id,
 * unchanged to Workspace.accessApplyToShortcuts.
 */
package unnamed;

import android.content.ComponentName;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * 组件状态变换监听器
 */
public class WorkspaceComponentListener implements ComponentStateListener {
    final Workspace workspace;

    public WorkspaceComponentListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onComponentStateChanged(ComponentName componentName, boolean registered, boolean isRunning, int userId) {
        Workspace.accessApplyToShortcuts(workspace, componentName, registered, isRunning, userId);
    }
}
