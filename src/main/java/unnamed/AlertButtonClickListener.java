/*
 * Turns a click on one of the alert's three buttons into that button's stored message and sends
 * it. It then sends message 1, carrying the dialog interface, to the controller's handler. Buttons
 * and messages are read through static accessors on each click.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.launcher.dialog.AlertController;

public class AlertButtonClickListener implements View.OnClickListener {
    final AlertController alertController;

    public AlertButtonClickListener(AlertController alertController_) {
        alertController = alertController_;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if ((v == AlertController.getPositiveButton(alertController))
                && (AlertController
                        .getPositiveMessage(alertController) != null)) {
            // Message.obtain copies the stored message, so the stored one is never sent itself and
            // stays usable for the next click.
            m = Message.obtain(AlertController
                    .getPositiveMessage(alertController));
        } else if ((v == AlertController.getNegativeButton(alertController))
                && (AlertController
                        .getNegativeMessage(alertController) != null)) {
            m = Message.obtain(AlertController
                    .getNegativeMessage(alertController));
        } else if ((v == AlertController.getNeutralButton(alertController))
                && (AlertController
                        .getNeutralMessage(alertController) != null)) {
            m = Message.obtain(AlertController
                    .getNeutralMessage(alertController));
        }
        // m stays null when the view matches no button or that button has no message; the dismiss
        // request below is sent anyway.
        if (m != null) {
            m.sendToTarget();
        }

        // Message 1 asks the handler to dismiss the dialog
        AlertController.getMessageHandler(alertController)
                .obtainMessage(
                        1,
                        AlertController.getDialogInterface(alertController))
                .sendToTarget();
    }
}
