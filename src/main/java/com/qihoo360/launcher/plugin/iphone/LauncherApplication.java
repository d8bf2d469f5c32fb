package com.qihoo360.launcher.plugin.iphone;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import unnamed.IconCache;
import unnamed.LauncherModel;
import unnamed.LauncherSettingsObserver;
import unnamed.LauncherUris;
import unnamed.PluginPrefs;
import unnamed.PluginSlaveManager;
import unnamed.WorkQueue;

/**
 * The application: creates and holds the one model (with the icon cache and the main-thread work
 * queue it takes), hands it package changes, and has it reload when the items change behind it.
 */
public class LauncherApplication extends Application {
    /**
     * Whether icon widgets play their press animation.
     */
    public static boolean pressAnimationEnabled = true;
    /**
     * Set while the screen-edit mode is being entered.
     */
    public static boolean screenEditActivated;

    private LauncherModel model;
    private List<ApplicationInfo> cachedApplications;
    private final ArrayList<String> hostSettings = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        model = new LauncherModel(this, IconCache.getInstance(this), new WorkQueue());

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(model, filter);

        getContentResolver().registerContentObserver(LauncherUris.getContentUri(false), true,
                new LauncherSettingsObserver(this, new Handler()));
    }

    public LauncherModel getModel() {
        return model;
    }

    /**
     * Hears of the items that changed behind the model (LauncherSettingsObserver).
     */
    public static LauncherModel getSettingsListener(LauncherApplication app) {
        return app.model;
    }

    public List<ApplicationInfo> getCachedApplications() {
        return cachedApplications;
    }

    public void setCachedApplications(List<ApplicationInfo> applications) {
        cachedApplications = applications;
    }

    /**
     * The task-manager white list the host launcher shares with its plug-ins (package names);
     * empty without the host.
     */
    public ArrayList<String> getHostSettings() {
        hostSettings.clear();
        SharedPreferences prefs = PluginPrefs.getRemotePrefs(this, PluginSlaveManager.getHostPackage(this));
        if (prefs != null) {
            for (String packageName : prefs.getString("task_manager_white_list_preference", "").split(",")) {
                if (packageName.length() > 0) {
                    hostSettings.add(packageName);
                }
            }
        }
        return hostSettings;
    }
}
