/*
 * Answers a download prompt. The positive button starts a background thread that requests upgrade
 * info and reports back through the launcher's handler; any other button just dismisses the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final Launcher launcher;
    final Context context;

    public DownloadConfirmListener(Launcher launcher_, Context ctx) {
        launcher = launcher_;
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The network request runs on its own thread so the click returns at once; on this
            // path the dialog is not dismissed here.
            Thread weatherDownloadThread = new WeatherWidgetDownloadThread(this);
            weatherDownloadThread.start();
        } else {
            dialog.dismiss();
        }
    }
}
