/*
 * Click handler for the go-to-host dialog: each button dismisses the dialog, and only the positive
 * button then calls PluginSlaveManager.launchHost with the launcher as context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.Launcher;

final class GotoHostDialogListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    GotoHostDialogListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            PluginSlaveManager.launchHost((Context) launcher);
        } else {
            dialog.dismiss();
        }
    }
}
