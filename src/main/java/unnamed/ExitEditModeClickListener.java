package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class ExitEditModeClickListener implements View.OnClickListener {
    final Workspace workspace;

    public ExitEditModeClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onClick(View view) {
        // Same as the enter listener, but adds the screen at the end.
        Workspace.accessResetPreviewEffect(workspace);
        workspace.addScreenFromAddScreen(false);
    }
}
