/*
 * Clears the hint controller's visible flag when the arrow popup closes, so isShowing then reports
 * false.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HintRunnable hintRunnable;

    PopupDismissListener(HintRunnable hintRunnable) {
        this.hintRunnable = hintRunnable;
    }

    @Override
    public void onDismiss() {
        this.hintRunnable.controller.hintVisible = false;
    }
}
