package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

/**
 * Cancelling the "already newest" dialog hands it to the activity to dismiss; unlike OK, the
 * activity is not finished.
 */
class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeHandler handler;

    UpgradeCancelListener(UpgradeHandler handler) {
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
