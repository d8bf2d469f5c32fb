/*
 * Asks one fixed external package to check for updates by sending it a single intent when start is
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class AppStoreUpdateChecker {
    private Context context;
    private boolean started;

    public AppStoreUpdateChecker(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
        sendUpdateCheck();
    }

    private void sendUpdateCheck() {
        Intent i = new Intent("com.qihoo.appstore.action.CHECK_UPDATE");
        i.setPackage("com.qihoo.appstore");
        i.putExtra("package_name", "com.qihoo.appstore");

        // DeviceUtils.preferBroadcast chooses how the intent is delivered. If startService throws,
        // the same intent is sent again as a broadcast, and any failure there is ignored.
        if (DeviceUtils.preferBroadcast()) {
            context.sendBroadcast(i);
        } else {
            try {
                context.startService(i);
            } catch (Exception e) {
                try {
                    context.sendBroadcast(i);
                } catch (Throwable e2) {
                }
            }
        }
    }
}
