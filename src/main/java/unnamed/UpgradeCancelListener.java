package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

final class UpgradeCancelListener implements OnCancelListener {
    final OnClickListener clickListener;

    UpgradeCancelListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onClick(dialog, 0);
        }
    }
}
