package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

/**
 * Cancelling the check-error dialog is treated like its OK button: the activity dismisses it and
 * closes.
 */
class UpgradeRetryCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeHandler handler;

    UpgradeRetryCancelListener(UpgradeHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        UpgradeActivity.dismissDialog(handler.activity, dialog);
    }

}
