/*
 * Turns the check thread's result codes into dialogs on the handler's thread. Code 6 shows the
 * upgrade offer built from the info the thread stored on the activity. Code 7 shows an
 * already-newest notice whose OK closes the screen. Code 8 maps the bundled error code to a
 * message shown in a dialog handled by the retry listeners.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

public class UpgradeHandler extends Handler {

    final UpgradeActivity activity;

    public UpgradeHandler(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            // Every result calls cancelCheck before any dialog is shown.
            UpgradeActivity.cancelCheck(activity);
            UpgradeInfo upgradeInfo = UpgradeActivity.getUpdateInfo(activity);
            // If no info was stored, nothing is shown after the check is cancelled.
            if (null != upgradeInfo) {
                Intent upgradeIntent = UpgradeManager.createUpgradeIntent(UpgradeActivity.getContext(activity),
                        UpgradeActivity.class, upgradeInfo);
                // getDialogListener is called once for each listener argument, and the returned
                // dialog is stored on the activity.
                UpgradeActivity.setDialog(activity, UpgradeHelper.showUpgradeDialog(UpgradeActivity.getContext(activity),
                        false, upgradeInfo, UpgradeActivity.getDialogListener(activity,
                                UpgradeActivity.getContext(activity)),
                                UpgradeActivity.getDialogListener(activity,
                                        UpgradeActivity.getContext(activity)), upgradeIntent));
            }
            break;

        case 7:
            UpgradeActivity.cancelCheck(activity);

            ToastUtils.showAlertDialog(UpgradeActivity.getContext(activity),
                    activity.getString(R.string.settings_version_update),
                    activity.getString(R.string.settings_version_is_already_newest),
                    activity.getString(R.string.ok),
                    new UpgradeFinishListener(this),
                    new UpgradeCancelListener(this));
            break;
        case 8:
            int errorID;
            UpgradeActivity.cancelCheck(activity);
            Bundle bundle = msg.getData();
            // A message 8 without the checkUpgradeError key shows no dialog.
            if (null == bundle || (!bundle.containsKey("checkUpgradeError"))) {
                break;
            }

            int error = bundle.getInt("checkUpgradeError");
            // Code 1 is a connection failure and 2 a server error; 3 and any unknown code fall
            // through to the generic error text.
            switch (error) {
            case 1:
                errorID = R.string.download_checking_connection_failed;
                break;

            case 2:
                errorID = R.string.download_checking_connection_server_error;
                break;
            case 3:
            default:
                errorID = R.string.download_checking_error;
            }

            // Both the OK and the cancel path of this dialog hand it to the activity's
            // dismissDialog.
            ToastUtils.showAlertDialog(UpgradeActivity.getContext(activity),
                    activity.getString(R.string.settings_version_update), activity.getString(errorID),
                    activity.getString(R.string.ok),
                    new UpgradeRetryClickListener(this),
                    new UpgradeRetryCancelListener(this));
            break;
        }
    }

}
