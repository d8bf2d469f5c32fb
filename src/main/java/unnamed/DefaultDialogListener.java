/*
 * Dialog button listener that reports true to ContactsHelper.onDefaultChanged for the positive
 * button and false for any other button, including cancel.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class DefaultDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    DefaultDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactsHelper.onDefaultChanged(context, which == DialogInterface.BUTTON_POSITIVE);
    }
}
