/*
 * Fetches upgrade information off the UI thread and reports to the activity's handler. It sends
 * message 6 after storing the info, 7 when there is none, and 8 with a checkUpgradeError code on
 * failure.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UpgradeCheckThread extends Thread {

    final UpgradeActivity activity;

    public UpgradeCheckThread(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            UpgradeInfo info = UpgradeHelper.fetchUpgradeInfo(UpgradeActivity.getContext(activity));
            // An interrupt during the fetch means no message is sent; a NameNotFoundException also
            // sends nothing.
            if (isInterrupted()) {
                return;
            }
            if (info == null) {
                activity.handler.sendEmptyMessage(7);
            } else {
                UpgradeActivity.setUpdateInfo(activity, info);
                activity.handler.sendEmptyMessage(6);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (ClientProtocolException client) {
            // ClientProtocolException is caught before IOException, its superclass. Protocol and
            // JSON failures map to 2, other I/O failures to 1, and anything else to 3.
            sendCheckError(activity.handler, 2);
        } catch (IOException connect) {
            sendCheckError(activity.handler, 1);
        } catch (JSONException json) {
            sendCheckError(activity.handler, 2);
        } catch (Exception e) {
            sendCheckError(activity.handler, 3);
        }
    }

    private void sendCheckError(final Handler handler, final int error) {
        final Bundle bundle = new Bundle();
        bundle.putInt("checkUpgradeError", error);
        handler.sendMessage(StorageUtils.obtainMessage(handler,
                8, bundle,
                null));
    }
}
