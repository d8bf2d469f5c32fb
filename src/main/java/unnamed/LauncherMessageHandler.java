/*
 * Dispatches launcher handler messages by their what code to workspace rebuilds, loading steps,
 * package and widget updates, download prompts, wallpaper resets, usage recording and theme
 * application. Several codes chain. Code 2 starts the loader and queues 4, which re-posts itself
 * every 1000 ms until ready is set and finishes loading. Code 9 takes a shorter route to the same
 * loop, and 23 queues 22. Codes with no case do nothing. State passes through launcher fields such
 * as ready, reloadPending, paused and pluginState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;
import com.qihoo360.launcher.plugin.iphone.widget.PluginWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

public class LauncherMessageHandler implements MessageCallback {
    final Launcher launcher;

    public LauncherMessageHandler(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void onMessage(Message msg) {
        int tmp;
        switch (msg.what) {
        // Rebuilds the workspace from scratch and pushes the model's workspace items to sync only
        // when sync is enabled. It then refreshes the screens.
        case 0:
            launcher.resetWorkspace();
            Launcher.initWorkspace(launcher);
            if (SyncHelper.isEnabled(launcher.getApplicationContext())) {
                SyncHelper.sync(launcher.getApplicationContext(),
                        launcher.model.getWorkspaceItems());
            }
            launcher.updateScreens();
            break;

        case 1:
            // The loader starts with its flag false only when the launcher is neither paused nor
            // busy; otherwise the message is dropped and not retried.
            if (!launcher.paused && !launcher.isBusy()) {
                launcher.model.startLoader(launcher, launcher.handler, false);
            }
            break;

        case 2:
            // Wait for a pending theme to be loaded; the theme load re-sends this message
            if (launcher.pluginState.getPendingKey() != null && !launcher.pluginState.isLoaded()) {
                launcher.pluginState.startPendingLoad(launcher.handler, 2, true);
                break;
            }
            // Workspace data is cleared only once a theme is loaded. The earlier break covers the
            // pending-but-not-loaded case.
            if (launcher.pluginState.isLoaded()) {
                Launcher.clearWorkspaceData(launcher);
            }
            // On a first run with no theme id, the theme step (16) comes first and sets ready
            // itself; case 4 keeps polling until ready is set.
            if (!HomeSettings.hasThemeId(launcher) && Launcher.isFirstRun(launcher)) {
                Launcher.showDialogId(launcher, 16);
            } else {
                launcher.ready = true;
            }
            launcher.model.startLoader(launcher, launcher.handler, true);
            launcher.handler.sendEmptyMessageDelayed(4, 1000L);
            Launcher.onLoadStarted(launcher);
            break;

        case 4:
            // Polls once a second: if ready is false at 0 ms, the check repeats at 1000 ms, 2000
            // ms and so on until ready is set and the launcher is not finishing.
            if (launcher.finishing || !launcher.ready) {
                launcher.handler.sendEmptyMessageDelayed(4, 1000L);
                break;
            }
            // The workspace is reset on every run except a first run with no reload pending.
            if (!Launcher.isFirstRun(launcher) || launcher.reloadPending) {
                launcher.resetWorkspace();
            }
            // Both branches finish loading. Only a run that is not the first then handles the
            // launch intent, runs any deferred task and opens screen editing when the mode is
            // zoomed.
            if (Launcher.isFirstRun(launcher)) {
                Launcher.onLoadFinished(launcher);
            } else {
                Launcher.onLoadFinished(launcher);
                Launcher.handleIntent(launcher, launcher.getIntent());
                Launcher.handleNewIntent(launcher, launcher.getIntent());
                if (Launcher.hasDeferredTask(launcher)) {
                    Launcher.runDeferredTask(launcher);
                }
                if (LauncherSettings.isZoomed(LauncherSettings.getMode())) {
                    launcher.screenEditController.showScreenEdit(true);
                }
            }
            break;

        case 7:
            // msg.obj must be a String package name; any other type throws ClassCastException.
            launcher.bindPackageUpdated((String) msg.obj);
            break;

        case 9:
            // Starts like case 2 but sets ready at once, skipping the theme and first-run checks,
            // then polls through case 4.
            launcher.ready = true;
            launcher.model.startLoader(launcher, launcher.handler, true);
            launcher.handler.sendEmptyMessageDelayed(4, 1000L);
            break;

        case 10:
            // -1 marks no match. The first plugin widget whose package equals msg.obj and that has
            // info gives its screen. A match on screen 2 snaps the workspace to screen 2; no match
            // binds the package as newly added.
            tmp = -1;
            int count = launcher.widgets.size();
            for (int i = 0; i < count; i++) {
                WidgetView widget = launcher.widgets.get(i);
                if (widget instanceof PluginWidgetView && ((PluginWidgetView) widget).getPackageName().equals(msg.obj)
                        && widget.getInfo() != null) {
                    tmp = widget.getInfo().screen;
                    break;
                }
            }

            if (tmp >= 0) {
                launcher.getWorkspace().snapToScreen(tmp);
            } else {
                launcher.bindPackageAdded((String) msg.obj);
            }
            break;

        case 21:
            SettingsPreferenceHelper.refreshSettingsShortcut(launcher);
            break;

        case 2147483645:
            // Shows a download-error dialog with one OK button whose listener only dismisses it.
            ToastUtils.showDialog(launcher, launcher.getString(R.string.download_error),
                    launcher.getString(R.string.download_error_message),
                    launcher.getString(android.R.string.ok),
                    new HandlerDismissListener(this));
            break;

        case 12:
            UpgradeInfo upgradeInfo = (UpgradeInfo) msg.obj;
            // The null check must come first, because the download thread can post a null result
            // and the later branches read its package name. An active download or unwritable
            // external storage each stop with a message. The upgrade download starts only when all
            // checks pass.
            if (upgradeInfo == null) {
                ToastUtils.showToast(launcher, R.string.download_checking_error, Toast.LENGTH_LONG);
            } else if (DownloadTracker.isDownloading(upgradeInfo.getPackageName())) {
                ToastUtils.showToast(launcher, R.string.download_isDownloading);
            } else if (!StorageUtils.isExternalStorageWritable()) {
                ToastUtils.showMessage(launcher,
                        launcher.getString(R.string.download_error),
                        launcher.getString(R.string.download_error_not_writeable));
            } else {
                Intent intent = UpgradeManager.createUpgradeIntent(launcher, UpgradeActivity.class, upgradeInfo);
                UpgradeHelper.startDownload(launcher, upgradeInfo, intent,
                        UpgradeHelper.createDownloadCallback(launcher, upgradeInfo));
            }
            break;

        case 13:
            // Posted by the download thread when its upgrade-info request throws.
            ToastUtils.showToast(launcher, R.string.download_checking_connection_failed);
            break;

        case 14:
        case 15:
            // Both codes only clear the pending-reload flag, which case 4 reads when deciding
            // whether to reset.
            launcher.reloadPending = false;
            break;

        case 16:
            Context ctx = launcher.getApplicationContext();
            // Turns the wallpaper setting off, clears the wallpaper and resets the plugin
            // wallpaper, in that order.
            HomeSettings.setWallpaperEnabled(ctx, false);
            WallpaperSetter.setWallpaper(launcher, null);
            PluginSlaveManager.resetWallpaper(launcher);
            // Identity check: only the shared Boolean.TRUE instance, which autoboxing of true
            // yields, marks the wallpaper as saved.
            if (msg.obj == Boolean.TRUE) {
                LauncherIntents.markWallpaperSaved(ctx);
            }
            break;

        case 17:
            long currentTime = System.currentTimeMillis();
            UsageTracker mTracker = UsageTracker.getInstance();
            int slot = mTracker.findSlot(currentTime, Launcher.getUsageKey(launcher));
            // Recording is skipped when the launcher is inactive or the slot is negative. The same
            // timestamp and usage key feed both the lookup and the record.
            if (launcher.isActive() && slot >= 0) {
                mTracker.recordUsage(slot, currentTime, Launcher.getUsageKey(launcher));
            }
            break;

        case 18:
            // Either part may be absent; each refresh runs only for the part that exists.
            if (launcher.getWorkspace() != null) {
                launcher.getWorkspace().refreshScreens();
            }
            if (launcher.widgetHost != null) {
                launcher.widgetHost.refresh();
            }
            break;

        case 19:
            DefaultWidgetHook hook = DefaultWidgetHook.getInstance();
            // Initialises the shared hook with the launcher and its handler; case 20 only attaches
            // the launcher to the same instance.
            hook.init(launcher, launcher.handler);
            break;

        case 20:
            DefaultWidgetHook.getInstance().attachLauncher(launcher);
            break;

        // The loaded theme is applied only while no folder is open.
        case 22:
            if (launcher.folderManager.getOpenFolder() == null) {
                launcher.pluginState.applyTheme();
            }
            break;

        // Applies the theme 3000 ms later through case 22, once its load may begin.
        case 23:
            if (launcher.pluginState.tryBeginLoad()) {
                launcher.handler.sendEmptyMessageDelayed(22, 3000L);
            }
            break;
        }
    }
}
