/*
 * Finish action for the slide of the screen after a new preview: clears the workspace flag that
 * showPreviewScreen raised for the new-screen animation, then clears that screen's animation.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

class ResetPreviewRunnable implements Runnable {
    final ScreenPreviewController screenController;
    final WorkspaceCellLayout layout;

    ResetPreviewRunnable(ScreenPreviewController screenController, WorkspaceCellLayout layout) {
        this.screenController = screenController;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.screenController.workspace.setIsDrawingNewScreenAnimation(false);
        this.layout.clearAnimation();
    }
}
