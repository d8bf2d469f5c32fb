package com.qihoo360.launcher.plugin.iphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityDataManager;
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
     * Whether icon widgets play their press animation: they always do, no setting turns it off.
     */
    public static boolean pressAnimationEnabled = true;
    /**
     * Set while the screen-edit mode is being entered.
     */
    public static boolean screenEditActivated;

    private LauncherModel model;
    private List<ApplicationInfo> cachedApplications;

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

        // The process ends 30 s after its last activity has gone (ActivityDataManager).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityDataManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityDataManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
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
     * A list of package names that the host launcher shares with its plug-ins under key: the
     * task-manager white list or the hidden apps. Without the host, or where the host holds no
     * such list, the plug-in's own list stands.
     */
    public ArrayList<String> getHostSettings(String key) {
        ArrayList<String> hostSettings = new ArrayList<String>();
        SharedPreferences prefs = PluginPrefs.getRemotePrefs(this, PluginSlaveManager.getHostPackage(this));
        if (prefs == null || !prefs.contains(key)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        for (String packageName : prefs.getString(key, "").split(",")) {
            if (packageName.length() > 0) {
                hostSettings.add(packageName);
            }
        }
        return hostSettings;
    }
}
