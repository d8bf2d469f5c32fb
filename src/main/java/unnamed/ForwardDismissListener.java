/*
 * Handles the cancel button of the confirm dialog. It runs the caller's listener, if any, before
 * dismissing the dialog, so the caller sees the click while the dialog is still open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ForwardDismissListener implements OnClickListener {
    final OnClickListener forwardListener;

    ForwardDismissListener(OnClickListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (forwardListener != null) {
            forwardListener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
