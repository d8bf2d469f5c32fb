package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The launcher's alert dialog builder: a platform AlertDialog.Builder with the light dialog theme,
 * whatever the activity's theme, as the dialogs' dark text needs.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }
}
