/*
 * Dialog button handler that records a "download" event for the clock widget and then starts the
 * download of its package through AdWidgetView, whichever button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.widget.AdWidgetView;

public final class ClockAdClickListener implements DialogInterface.OnClickListener {

    final Context context;

    public ClockAdClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatManager.trackClockWidget("download");
        AdWidgetView.downloadWidget(context, "net.qihoo.launcher.widget.clock");
    }
}
