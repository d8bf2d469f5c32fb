/*
 * Handler that updates shortcut badges from messages: what 0 with a Shortcut in obj sets its badge
 * count to arg1, and every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * 用于消息的处理
 */
public class ShortcutHandler extends Handler {
    final Workspace workspace;

    public ShortcutHandler(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void handleMessage(Message message) {
        final int what = message.what;

        switch (what) {
            case 0: {
                // A message 0 that carries no Shortcut is dropped.
                if (message.obj instanceof Shortcut) {
                    final Shortcut shortcut = (Shortcut) message.obj;
                    shortcut.setBadgeCount(message.arg1);
                } else {
                    return;
                }
                break;
            }
        }
    }
}
