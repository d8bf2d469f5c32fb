/*
 * Runs the plug-in's launcher-list entry, which hands off to the host launcher when PluginLauncher
 * can start it. If it cannot, Apply installs a finished download, shows the running one (message
 * 3), or starts LauncherDownloadThread to query the server. Static helpers let that thread, the
 * handler and the dialog listeners read and set the activity's loader, handler, tracker and
 * downloading flag. The flag survives recreation through the "plugin_state" parcel.
 */
package com.qihoo360.launcher.plugin.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;

import unnamed.DownloadTask;
import unnamed.DownloadTracker;
import unnamed.HttpDownloader;
import unnamed.LauncherDownloadThread;
import unnamed.PackageChecker;
import unnamed.PluginDialogCancelListener;
import unnamed.PluginDialogConfirmListener;
import unnamed.PluginDownloadCallback;
import unnamed.PluginDownloader;
import unnamed.PluginLauncher;
import unnamed.PluginLoader;
import unnamed.PluginPrefs;
import unnamed.PluginPreviewHandler;
import unnamed.PluginState;

/**
 * The app's entry in the app list. This app is a plug-in of the host launcher: when the host is
 * installed it jumps there; otherwise "Apply" offers to download the host, or installs the copy
 * already downloaded.
 */
public class PluginPreviewActivity extends Activity implements View.OnClickListener {
    public Dialog downloadDialog;

    /**
     * Messages 3 and 4 are the ones this class posts or clears; message 3 shows the download
     * progress.
     */
    private final Handler handler = new PluginPreviewHandler(this);

    private final DownloadTracker downloadTracker = new DownloadTracker();

    private PluginLauncher pluginLauncher;

    /**
     * volatile makes a loader set on one thread visible to reads on another.
     */
    private volatile PluginLoader pluginLoader;

    /**
     * True while a host download is running; it is mirrored into DownloadTracker by
     * setDownloading.
     */
    private boolean downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pluginLauncher = new PluginLauncher(this);
        // On a successful jump onCreate returns before setContentView, so the activity has no
        // layout and no Apply listener.
        if (pluginLauncher.shouldJumpOnCreate() && pluginLauncher.startLauncherActivity()) {
            return;
        }
        if (savedInstanceState != null) {
            PluginState state = savedInstanceState.getParcelable("plugin_state");
            // A missing parcel counts as not downloading.
            downloading = state != null && state.downloading;
        }
        setContentView(R.layout.plugin_preview);
        findViewById(R.id.plugin_apply_single).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("plugin_state", new PluginState(downloading));
    }

    @Override
    protected void onDestroy() {
        // Removes pending message 4 so it is not handled after the activity is destroyed.
        handler.removeMessages(4);
        super.onDestroy();
    }

    /**
     * Apply: jump to the host; without one, install a finished download, show a running one, or
     * ask the server for the host.
     */
    @Override
    public void onClick(View v) {
        // The host is tried again first, since it may have been installed since onCreate.
        if (pluginLauncher.startLauncherActivity()) {
            return;
        }
        if (PluginLauncher.hasPendingDownload(this)) {
            // The saved file name defaults to "-1" when none is stored.
            PackageChecker.installApk(this, PluginPrefs.getPluginFile(
                    PluginPrefs.getString(this, "last_downloading_filename", "-1")));
        } else if (downloading) {
            handler.sendEmptyMessage(3);
        } else {
            new LauncherDownloadThread(this).start();
        }
    }

    public static void showDownloadDialog(PluginPreviewActivity activity, String message, Context context) {
        // Both buttons share one listener class; the boolean tells cancel (true) from OK (false).
        activity.downloadDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.download_launcher)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new PluginDialogConfirmListener(activity, false))
                .setNegativeButton(android.R.string.cancel, new PluginDialogConfirmListener(activity, true))
                .setOnCancelListener(new PluginDialogCancelListener(activity))
                .show();
    }

    /**
     * Makes the plugin directory that the download is saved to.
     */
    public static void prepareDownload(PluginPreviewActivity activity) {
        PluginPrefs.getPluginFile("").mkdirs();
    }

    public static void startDownload(PluginPreviewActivity activity) {
        // The loader must already be set through setPluginLoader; if it is null, loader.getUrl
        // throws NullPointerException.
        PluginLoader loader = activity.pluginLoader;
        File file = new File(PluginDownloader.getFilePath(loader));
        new DownloadTask(activity, PluginDownloader.getFileName(loader), file, loader.getUrl(),
                loader.getChecksum(), new HttpDownloader(),
                new PluginDownloadCallback(activity, loader, activity)).start();
        // Posts message 3 so the progress shows as soon as the download starts.
        activity.handler.sendEmptyMessage(3);
    }

    /**
     * Marks the download in the tracker too, so the progress dialog (message 3) shows while it
     * runs.
     */
    public static void setDownloading(PluginPreviewActivity activity, boolean downloading) {
        activity.downloading = downloading;
        if (downloading) {
            DownloadTracker.markDownloading(activity.getPackageName());
        } else {
            DownloadTracker.unmarkDownloading(activity.getPackageName());
        }
    }

    public static Handler getHandler(PluginPreviewActivity activity) {
        return activity.handler;
    }

    public static void setPluginLoader(PluginPreviewActivity activity, PluginLoader loader) {
        activity.pluginLoader = loader;
    }

    public static PluginLoader getPluginLoader(PluginPreviewActivity activity) {
        return activity.pluginLoader;
    }

    public static DownloadTracker getDownloadTracker(PluginPreviewActivity activity) {
        return activity.downloadTracker;
    }
}
