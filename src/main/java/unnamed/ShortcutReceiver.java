/*
 * Routes the two shortcut broadcasts: an install request goes to ShortcutInstaller with the
 * model's executor and current callbacks, and an uninstall request goes to ShortcutUninstaller;
 * any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

/**
 * Receives other apps' requests to add or remove a home-screen shortcut
 * (com.android.launcher.action.INSTALL_SHORTCUT / UNINSTALL_SHORTCUT).
 */
public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(data.getAction())) {
            final LauncherModel model = ((LauncherApplication) context.getApplicationContext()).getModel();
            // The callbacks are read once, at receive time, and may be null when none are set; the
            // same object fills both target arguments.
            final ShortcutTarget target = model.getCallbacks();
            ShortcutInstaller.installShortcut(context, data, model.getExecutor(), target, target);
        } else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(data.getAction())) {
            ShortcutUninstaller.uninstallShortcut(context, data);
        }
    }
}
