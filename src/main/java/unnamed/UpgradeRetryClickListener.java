package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

/**
 * OK on the check-error dialog only hands the dialog to the activity to dismiss; the upgrade
 * screen stays open.
 */
class UpgradeRetryClickListener implements DialogInterface.OnClickListener {
    final UpgradeHandler handler;

    UpgradeRetryClickListener(UpgradeHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpgradeActivity.dismissDialog(handler.activity, dialog);
    }

}
