/*
 * Clears the animation set on the given layout; ScreenPreviewController uses it as the finish
 * action of the preview fade-in and of a neighbouring screen's slide.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

class ClearPreviewRunnable implements Runnable {
    final ScreenPreviewController screenController;
    final WorkspaceCellLayout layout;

    ClearPreviewRunnable(ScreenPreviewController screenController, WorkspaceCellLayout layout) {
        this.screenController = screenController;
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.clearAnimation();
    }
}
