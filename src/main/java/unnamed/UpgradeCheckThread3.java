package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Asks the upgrade server for a package off the UI thread. The result goes to the handler as
 * message 12 (the UpgradeInfo, null when there is none) or 13 when the check failed.
 */
public class UpgradeCheckThread3 extends Thread {
    private final Context context;
    private final String packageName;
    private final Handler handler;

    public UpgradeCheckThread3(Context context, String packageName, Handler handler) {
        this.context = context;
        this.packageName = packageName;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            UpgradeInfo info = UpgradeHelper.requestUpgradeInfo(context, packageName, 0);
            Message.obtain(handler, 12, info).sendToTarget();
        } catch (Exception e) {
            Message.obtain(handler, 13).sendToTarget();
        }
    }
}
