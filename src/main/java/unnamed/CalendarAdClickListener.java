/*
 * Dialog button handler that starts the download of the calendar widget package through
 * AdWidgetView, whichever button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.widget.AdWidgetView;

public final class CalendarAdClickListener implements DialogInterface.OnClickListener {

    final Context context;

    public CalendarAdClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdWidgetView.downloadWidget(context, "net.qihoo.launcher.widget.calendar");
    }
}
