/*
 * Cancel handler with two modes, fixed by which constructor is used. In the first, it forwards the
 * cancel as a click with index 0 to a listener. In the second, it asks UpgradeActivity to dismiss
 * the dialog through the handler's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

final class UpgradeCancelListener implements OnCancelListener {
    final OnClickListener clickListener;
    final UpgradeHandler handler;

    UpgradeCancelListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.handler = null;
    }

    /**
     * Cancelling the "already newest" dialog hands it to the activity, which dismisses it and
     * closes, as OK does.
     */
    UpgradeCancelListener(UpgradeHandler handler) {
        this.clickListener = null;
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // At most one of the two fields is non-null, because each constructor sets the other to
        // null.
        if (clickListener != null) {
            clickListener.onClick(dialog, 0);
        } else if (handler != null) {
            UpgradeActivity.dismissDialog(handler.activity, dialog);
        }
    }
}
