package unnamed;

import android.view.animation.TranslateAnimation;

import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

/**
 * Finishes hiding the preview screen: clears its fade and stops tracking the slide of the screen
 * after it.
 */
class RemovePreviewRunnable implements Runnable {
    final ScreenPreviewController controller;
    final WorkspaceCellLayout preview;
    final TranslateAnimation scrollAnimation;

    RemovePreviewRunnable(ScreenPreviewController controller, WorkspaceCellLayout preview,
            TranslateAnimation scrollAnimation) {
        this.controller = controller;
        this.preview = preview;
        this.scrollAnimation = scrollAnimation;
    }

    @Override
    public void run() {
        preview.clearAnimation();
        if (scrollAnimation != null) {
            controller.untrackAnimation(scrollAnimation);
        }
    }
}
