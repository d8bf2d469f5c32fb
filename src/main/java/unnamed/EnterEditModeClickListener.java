package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class EnterEditModeClickListener implements View.OnClickListener {
    final Workspace workspace;

    public EnterEditModeClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onClick(View view) {
        // Clears drag effects, then adds a screen at the front; the exit listener adds one at the end.
        Workspace.accessResetPreviewEffect(workspace);
        workspace.addScreenFromAddScreen(true);
    }
}
