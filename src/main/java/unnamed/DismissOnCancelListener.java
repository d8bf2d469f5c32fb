/*
 * Closes a dialog when it is cancelled, by calling dismiss on the same dialog interface that
 * reported the cancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Launcher launcher;

    public DismissOnCancelListener(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
