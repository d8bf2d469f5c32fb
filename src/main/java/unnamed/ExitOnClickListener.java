/*
 * Any button click finishes the given UpgradeDialogActivity. Neither the dialog nor the button
 * index is used.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.qihoo360.launcher.plugin.iphone.support.upgrade.UpgradeDialogActivity;

public class ExitOnClickListener implements
OnClickListener {

    final UpgradeDialogActivity activity;

    public ExitOnClickListener(UpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	activity.finish();
    }

}
