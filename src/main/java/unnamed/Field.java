package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "theme is not free" dialog: yes opens the local themes of the host launcher, no only
 * closes it.
 */
class Field implements DialogInterface.OnClickListener {
    final Activity activity;

    Field(ThemeController controller, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PluginSlaveManager.startThemeActivity(activity);
        }
    }
}
