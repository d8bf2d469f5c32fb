/*
 * Turns a cancel of the confirm dialog into a click on the caller's listener. It passes 0 as the
 * button index because a cancel has no button, and does nothing when there is no listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

final class NoticeCancelListener implements OnCancelListener {
    final OnClickListener clickListener;

    NoticeCancelListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onClick(dialog, 0);
        }
    }
}
