/*
 * Closes the dialog on any button press; the handler's download-error dialog uses it for its
 * single OK button.
 */
package unnamed;

import android.content.DialogInterface;

class HandlerDismissListener implements DialogInterface.OnClickListener {
    final LauncherMessageHandler handler;

    HandlerDismissListener(LauncherMessageHandler handler_) {
        handler = handler_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
