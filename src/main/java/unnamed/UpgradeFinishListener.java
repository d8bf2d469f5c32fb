/*
 * Dismisses the up-to-date dialog, cancels the upgrade check and finishes the activity, which it
 * reaches through the handler that created this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

class UpgradeFinishListener implements DialogInterface.OnClickListener {
    final UpgradeHandler handler;

    UpgradeFinishListener(UpgradeHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpgradeActivity.cancelCheck(handler.activity);
        handler.activity.finish();
    }

}
