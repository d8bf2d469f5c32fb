/*
 * Dialog button handler that dismisses the dialog, asks the activity to cancel its upgrade check,
 * and then finishes the activity, so pressing the button closes the upgrade screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

public class UpgradeCloseListener implements DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    public UpgradeCloseListener(UpgradeActivity activity) {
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
