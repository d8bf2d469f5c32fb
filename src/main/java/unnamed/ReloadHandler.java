package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;

/**
 * Retries a plugin widget shown in error mode: message 0, sent 15 s after the error placeholder
 * went up, drops the retry and offers the reload once.
 */
public class ReloadHandler extends Handler {
    final PluginWidgetView view;

    public ReloadHandler(PluginWidgetView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            PluginWidgetView.setRetryHandler(view, null);
            if (view.getWindowToken() != null) {
                view.onReload();
            }
        }
    }
}
