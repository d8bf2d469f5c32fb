/*
 * Closes the upgrade screen from a dialog button. The dialog is dismissed first, the activity's
 * upgrade check is cancelled next, and the activity is finished last.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

public class UpgradeExitListener
    implements DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    public UpgradeExitListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpgradeActivity.cancelCheck(activity);
        activity.finish();
    }

}
