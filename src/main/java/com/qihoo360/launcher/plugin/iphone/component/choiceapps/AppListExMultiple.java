/*
 * AppsChooserActivity.onCreate drives this screen: initState picks the white list (the intent's
 * list first, else the stored one) and connects the WhiteListManager, the layout and buttons are
 * bound, and beginLoading reaches onAppsInitialized either at once or after the model loads.
 * onAppsInitialized builds mApps and mChecked as parallel lists, index for index. createAppView
 * reads a tick by that index, tapping an app flips it, and OK hands both arrays to saveSelection.
 * The manager stays connected from initState until onDestroy.
 */
package com.qihoo360.launcher.plugin.iphone.component.choiceapps;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.appsview.PagedAppsScrollView;
import com.qihoo360.launcher.plugin.iphone.ui.components.LinearScreenIndicator;
import com.qihoo360.launcher.plugin.iphone.ui.view.SubIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppComparators;
import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.FolderInitThread;
import unnamed.IconCache;
import unnamed.LauncherAppFilter;
import unnamed.ShortcutData;
import unnamed.WhiteListManager;

/**
 * The cleaner's white list editor (target type 4): the installed apps with a tick each, those in
 * "cleaner_packages" ticked and listed first. OK stores the ticked packages as the white list and
 * sends every listed package to the mobile-safe app's cleaner as added or removed.
 */
public class AppListExMultiple extends AppsChooserActivity implements View.OnClickListener {
    private PagedAppsScrollView mScrollView;
    private LinearScreenIndicator mPageIndicator;
    private IconCache mIconCache;
    private ArrayList<String> mWhiteList;
    private boolean[] mChecked;
    private WhiteListManager mWhiteListManager;

    /**
     * The installed apps whose packages are on the cleaner's white list, in white list order.
     */
    public static List<DesktopShortcutInfo> getPriorityApps(Context context) {
        // Packages are visited in white list order, and each app in a package is added once even
        // when the package appears twice in the list.
        List<DesktopShortcutInfo> apps = ((LauncherApplication) context.getApplicationContext())
                .getModel().getAppsCopy();
        List<DesktopShortcutInfo> priority = new ArrayList<DesktopShortcutInfo>();
        for (String pkg : WhiteListManager.getWhiteList(context)) {
            for (DesktopShortcutInfo app : apps) {
                if (app.isInPackage(pkg) && !priority.contains(app)) {
                    priority.add(app);
                }
            }
        }
        return priority;
    }

    @Override
    protected void initState() {
        mIconCache = IconCache.getInstance(this);
        // A list passed in the intent wins over the stored white list.
        mWhiteList = getIntent().getStringArrayListExtra("cleaner_packages");
        if (mWhiteList == null) {
            mWhiteList = WhiteListManager.getWhiteList(this);
        }
        mWhiteListManager = new WhiteListManager(this);
        mWhiteListManager.connect();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.add_user_folder_ex_layout);
    }

    @Override
    protected void bindLayoutViews() {
        mScrollView = (PagedAppsScrollView) findViewById(R.id.list);
        mPageIndicator = (LinearScreenIndicator) findViewById(R.id.indicator);
        findViewById(R.id.user_folder_name_edit_area).setVisibility(View.GONE);
    }

    @Override
    protected PagedAppsScrollView getAppsScrollView() {
        return mScrollView;
    }

    @Override
    protected LinearScreenIndicator getIndicatorView() {
        return mPageIndicator;
    }

    @Override
    protected void initViews() {
        ((Button) findViewById(R.id.ok)).setOnClickListener(this);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    protected void beginLoading() {
        // When the model is not loaded yet, the thread is started instead, and finishLoading later
        // brings onAppsReady on the UI thread.
        if (((LauncherApplication) getApplicationContext()).getModel().appsLoaded) {
            onAppsReady();
        } else {
            new FolderInitThread(this).start();
        }
    }

    /**
     * Ticked apps first, in white list order, then the rest by name.
     */
    @Override
    protected void onAppsInitialized() {
        // The list fetched here is filtered, trimmed and reordered in place below.
        mApps = ((LauncherApplication) getApplication()).getModel().getAppsCopy();
        LauncherAppFilter.filter(this, mApps);
        // The launcher's own package is never listed, as in WhiteListAdapter.
        for (int i = mApps.size() - 1; i >= 0; i--) {
            if (mApps.get(i).isInPackage(getPackageName())) {
                mApps.remove(i);
            }
        }
        Collections.sort(mApps, AppComparators.DEFAULT);
        // first counts the apps already moved to the front, so it ends as the number of ticked
        // apps.
        int first = 0;
        for (String pkg : mWhiteList) {
            // Moving item i to first shifts the items between them one place right, so none is
            // skipped. For example, [A, B, C] with white list [C] becomes [C, A, B] with first =
            // 1. Starting at first keeps moved apps from matching again.
            for (int i = first; i < mApps.size(); i++) {
                if (mApps.get(i).isInPackage(pkg)) {
                    mApps.add(first++, mApps.remove(i));
                }
            }
        }
        // Only the front block, the apps of white-listed packages, starts ticked.
        mChecked = new boolean[mApps.size()];
        for (int i = 0; i < first; i++) {
            mChecked[i] = true;
        }
        // Page count rounds up: 17 apps at 16 per page give (16 / 16) + 1 = 2 pages, and 0 apps
        // still give 1.
        mPageIndicator.setItems((mApps.size() - 1) / mScrollView.getAppsPerPage() + 1, 0, null);
        refreshAppsView();
    }

    @Override
    protected View createAppView(int index, ShortcutData info) {
        SubIcon icon = (SubIcon) View.inflate(this, R.layout.sub_icon, null);
        icon.setIcon(info.loadDisplayIcon(mIconCache));
        icon.setText(info.getTitle());
        icon.setChecked(mChecked[index]);
        icon.setTag(info.getItem());
        icon.setOnClickListener(this);
        return icon;
    }

    @Override
    protected void onDestroy() {
        mWhiteListManager.disconnect();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // mChecked is still null when OK is pressed before the apps have loaded, and then
            // nothing is saved.
            if (mChecked != null) {
                String[] packages = new String[mApps.size()];
                for (int i = 0; i < packages.length; i++) {
                    packages[i] = mApps.get(i).getIntentComponent().getPackageName();
                }
                mWhiteListManager.saveSelection(packages, mChecked);
            }
            finish();
        } else if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getTag() instanceof DockItem) {
            int index = mApps.indexOf(v.getTag());
            mChecked[index] = !mChecked[index];
            ((SubIcon) v).setChecked(mChecked[index]);
        }
    }
}
