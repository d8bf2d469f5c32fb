/*
 * Runs on the controller's handler to show a hint popup beside the first-screen shortcut whose
 * intent targets the theme store activity named below. It reads and writes the controller's
 * fields: shortcut and popup for the found view, retryCount for the attempt budget and hintVisible
 * for a hint in progress. When no such shortcut is found or showing fails, it queues itself again
 * through scheduleHint, 1000 ms later.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

class HintRunnable implements Runnable {
    final ShortcutHintController controller;

    HintRunnable(ShortcutHintController share) {
        controller = share;
    }

    @Override
    public void run() {
        // A scroll in progress ends this attempt: the count resets, nothing is queued again and
        // hintVisible keeps its value.
        if (controller.workspace.isScrolling()) {
            controller.retryCount = 0;
            return;
        }

        final WorkspaceCellLayout screen = (WorkspaceCellLayout) controller.workspace
                .getChildAt(0);
        final int count = screen.getChildCount();

        for (int i = 0; i < count; i++) {
            final View v = screen.getChildAt(i);
            // Every child's tag must be a DockItem or null; any other tag type throws
            // ClassCastException here.
            final DockItem tag = (DockItem) v.getTag();

            if (tag instanceof DesktopShortcutInfo) {
                final DesktopShortcutInfo info = (DesktopShortcutInfo) tag;
                if (info.intent != null
                        && info.intent.getComponent() != null
                        && info.intent
                                .getComponent()
                                .getClassName()
                                .equals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain")) {
                    controller.shortcut = (Shortcut) v;
                    // The hint shows only while the first screen is current. Otherwise the count
                    // resets and this run returns without rescheduling.
                    if (controller.workspace.isScrolling()
                            || controller.workspace.getCurrentScreen() != 0) {
                        controller.retryCount = 0;
                        return;
                    }

                    // The popup is built once, anchored to the found shortcut, and reused across
                    // runs; its dismiss listener clears hintVisible.
                    if (controller.popup == null) {
                        controller.popup = new ArrowPopupWindow(
                                controller.shortcut);
                        controller.popup
                                .setOnDismissListener(new PopupDismissListener(
                                        this));
                        controller.popup.intent = info.intent;
                    }
                    controller.popup.setContentView(controller.createHintView());
                    if (controller.popup.show()) {
                        controller.retryCount = 0;
                        return;
                    } else {
                        // When show fails, the content is cleared and another run is queued. The
                        // loop keeps scanning, and the retry step below may queue again, which
                        // scheduleHint merges into one pending run.
                        controller.popup.setContentView(null);
                        controller.scheduleHint();
                    }
                }
            }
        }

        // Keep retrying for a limited number of attempts
        if (controller.retryCount < 10) {
            controller.scheduleHint();
            controller.retryCount++;
        } else {
            // Runs with retryCount 0 through 9 each queue one more run about 1 s later, so ten
            // retries happen. The eleventh fruitless run stops and marks the hint as not visible.
            controller.hintVisible = false;
        }
    }
}
