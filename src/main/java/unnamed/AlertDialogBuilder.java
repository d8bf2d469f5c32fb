package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The launcher's alert dialog builder: a platform AlertDialog.Builder.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
