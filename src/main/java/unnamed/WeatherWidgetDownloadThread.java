/*
 * Requests upgrade info for the package named below on its own thread and posts the result to the
 * launcher's handler. It posts code 12 with the info, or code 13 if the request throws.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

class WeatherWidgetDownloadThread extends Thread {
    final DownloadConfirmListener listener;

    WeatherWidgetDownloadThread(DownloadConfirmListener listener_) {
        super();
        listener = listener_;
    }

    @Override
    public void run() {
        Context ctx = listener.context;
        try {
            UpgradeInfo info = UpgradeHelper.requestUpgradeInfo(ctx,
                    "net.qihoo.launcher.widget.clockweather", 0);
            // info may be null; the handler's case 12 checks for that before reading it.
            Message.obtain(listener.launcher.handler, 12, info).sendToTarget();
        } catch (Exception e) {
            Message.obtain(listener.launcher.handler, 13).sendToTarget();
        }
    }
}
