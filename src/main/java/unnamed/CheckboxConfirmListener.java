/*
 * Handles the "see you tomorrow" button of the upgrade dialog. It first runs the caller's listener
 * and then dismisses the dialog. If the "don't check this version" box is ticked, it stores the
 * offered version code, and getAvailableUpgrade then returns null while the server keeps offering
 * that same code.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.CheckBox;

final class CheckboxConfirmListener implements
OnClickListener {
    final OnClickListener forwardListener;
    final CheckBox checkBox;
    final Context context;
    final UpgradeInfo upgradeInfo;

    CheckboxConfirmListener(OnClickListener forwardListener, CheckBox checkBox,
        Context context, UpgradeInfo upgradeInfo) {
        this.forwardListener = forwardListener;
        this.checkBox = checkBox;
        this.context = context;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (forwardListener != null) {
            forwardListener.onClick(dialog, which);
        }
        dialog.dismiss();
        // showUpgradeDialog creates the checkbox only when the dialog may be ignored and the
        // upgrade is not forced, so a forced upgrade can never be stored as ignored.
        if (checkBox != null && checkBox.isChecked()) {
            UpgradeHelper.setIgnoredVersionCode(context, upgradeInfo.getVersionCode());
        }
    }
}
