package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

/**
 * OK on the check-error dialog hands the dialog to the activity, which dismisses it and closes
 * the upgrade screen.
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
