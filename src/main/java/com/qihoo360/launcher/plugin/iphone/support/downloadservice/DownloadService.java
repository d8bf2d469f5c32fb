/*
 * Runs APK downloads for upgrades as a started, unbound service. onStartCommand reads an integer
 * "type" extra, and for value 1 startDownload parses UpgradeInfo from the same intent. A package
 * that DownloadTracker already reports as downloading is skipped; otherwise startDownload builds a
 * DownloadTask wrapped in a DownloadBridge, keeps it in downloadTasks and starts it. removeTask
 * and stopIfIdle stop the service whenever they find that list empty.
 */
package com.qihoo360.launcher.plugin.iphone.support.downloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadBridge;
import unnamed.DownloadEntry;
import unnamed.DownloadTask;
import unnamed.DownloadTracker;
import unnamed.DownloadCallback;
import unnamed.HttpDownloader;
import unnamed.StorageUtils;
import unnamed.UpgradeHelper;
import unnamed.UpgradeInfo;
import unnamed.UpgradeManager;

public class DownloadService extends Service {

    /**
     * Holds the entries for downloads started by this service, and an empty list is the stop
     * condition. Only this service's own methods touch it, with no synchronization.
     */
    private List<DownloadEntry> downloadTasks;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    public DownloadService() {
        downloadTasks = new ArrayList<DownloadEntry>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        int type = intent.getIntExtra("type", -1);
        // type 1 requests a download
        if (type == 1) {
            startDownload(intent);
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so an interrupted download is not resumed here.
        return Service.START_NOT_STICKY;
    }

    public void removeTask(DownloadEntry item) {
        // Removing an item that is not in the list does nothing, but the emptiness check still
        // runs, so even an unknown item can stop an idle service.
        if (downloadTasks.contains(item)) {
            downloadTasks.remove(item);
        }
        if (downloadTasks.isEmpty()) {
            this.stopSelf();
        }
    }

    public void stopIfIdle() {
        if (downloadTasks.isEmpty()) {
            this.stopSelf();
        }
    }

    private void startDownload(Intent it) {
        UpgradeInfo info = UpgradeInfo.readFromIntent(it);
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        if (DownloadTracker.isDownloading(packageName)) {
            // we are already downloading this file
            stopIfIdle();
            return;
        }

        // start new download
        String name = UpgradeHelper.getApkFileName(info);
        File file = StorageUtils.getFile(name);
        DownloadTask task = new DownloadTask(this, name, file,
                info.getUrl(), info.getChecksum(), new HttpDownloader(), createDownloadNotifier(info));
        task.setClickIntent(UpgradeManager.createUpgradeIntent(
                this, UpgradeActivity.class, info));
        DownloadEntry item = new DownloadBridge(task, this);
        // The id is obtained from DownloadTracker by package name and is set before start().
        task.setId(DownloadTracker.obtainId(packageName));
        // The entry is added before start(), so the list is non-empty while the task runs.
        downloadTasks.add(item);
        task.start();
    }

    // create download progress notifier
    private DownloadCallback createDownloadNotifier(UpgradeInfo info) {
        return UpgradeHelper.createDownloadCallback(getApplicationContext(), info);
    }

}
