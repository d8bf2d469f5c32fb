package com.qihoo360.launcher.plugin.iphone.features.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CleanItem;
import unnamed.CleanerService;
import unnamed.DesktopShortcutInfo;
import unnamed.ExcludeAppsClickListener;
import unnamed.ExcludeAppsConnection;
import unnamed.LauncherAppFilter;
import unnamed.LauncherIntents;
import unnamed.WhiteListAdapter;

/**
 * The task manager's exclude list: the installed apps with a check box each; the checked ones are
 * the white list that the task manager and the mobile-safe app's cleaner leave running. OK saves
 * it and sends the changes to the cleaner service.
 */
public class WhiteListExcludeAppsActivity extends Activity {
    private static final String TAG = "Launcher.WhiteList";

    private WhiteListAdapter adapter;
    private CleanerService cleanerService;
    private ExcludeAppsConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.taskmanager_white_list_title);
        setContentView(R.layout.settings_whitelistexcludeapps);

        ArrayList<DesktopShortcutInfo> apps = ((LauncherApplication) getApplication()).getModel().getAppsCopy();
        LauncherAppFilter.filter(this, apps);
        adapter = new WhiteListAdapter(this, apps);
        ((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
        findViewById(R.id.ok).setOnClickListener(new ExcludeAppsClickListener(this));

        if (LauncherIntents.isPluginCompatible(this)) {
            Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
            intent.setPackage("com.qihoo360.mobilesafe");
            connection = new ExcludeAppsConnection(this);
            try {
                bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                Log.w(TAG, "cannot bind the cleaner", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            try {
                unbindService(connection);
            } catch (IllegalArgumentException e) {
                // never bound
            }
        }
        super.onDestroy();
    }

    /**
     * Sends each changed package to the cleaner: true adds it to the cleaner's white list, false
     * removes it. Nothing is sent while the cleaner is not connected.
     */
    public void applyChanges(HashMap<String, Boolean> changes) {
        if (cleanerService == null || changes.isEmpty()) {
            return;
        }
        List<CleanItem> items = new ArrayList<CleanItem>();
        for (Map.Entry<String, Boolean> entry : changes.entrySet()) {
            CleanItem item = new CleanItem();
            item.operation = entry.getValue() ? 0 : 1;
            item.packageName = entry.getKey();
            items.add(item);
        }
        try {
            cleanerService.updateWhiteList(items);
        } catch (RemoteException e) {
            Log.w(TAG, "cleaner white list not updated", e);
        }
    }

    public static WhiteListAdapter getController(WhiteListExcludeAppsActivity activity) {
        return activity.adapter;
    }

    public static void setCleanerService(WhiteListExcludeAppsActivity activity, CleanerService service) {
        activity.cleanerService = service;
    }
}
