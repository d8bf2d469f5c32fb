package com.qihoo360.launcher.plugin.iphone.component.choiceapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.component.choiceapps.appsview.PagedAppsScrollView;
import com.qihoo360.launcher.plugin.iphone.ui.components.LinearScreenIndicator;

import java.util.ArrayList;

import unnamed.DesktopShortcutInfo;
import unnamed.ShortcutData;

/**
 * An activity that shows the installed apps in pages, one view each, once the launcher's model
 * has loaded them. Subclasses build the layout, load mApps and make each app's view.
 */
public abstract class AppsChooserActivity extends Activity {
    protected ArrayList<DesktopShortcutInfo> mApps;

    protected abstract void initState();

    protected abstract void setContentLayout();

    protected abstract void bindLayoutViews();

    protected abstract PagedAppsScrollView getAppsScrollView();

    protected abstract LinearScreenIndicator getIndicatorView();

    protected abstract void initViews();

    /**
     * Calls onAppsReady at once when the apps are loaded, or has finishLoading called later.
     */
    protected abstract void beginLoading();

    protected abstract void onAppsInitialized();

    protected abstract View createAppView(int index, ShortcutData info);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
        setContentLayout();
        bindLayoutViews();
        initViews();
        beginLoading();
    }

    protected void onAppsReady() {
        onAppsInitialized();
    }

    /**
     * May be called on any thread once loading has ended.
     */
    public void finishLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onAppsReady();
                }
            }
        });
    }

    /**
     * Rebuilds one view per app of mApps and shows the first page.
     */
    protected void refreshAppsView() {
        PagedAppsScrollView appsView = getAppsScrollView();
        appsView.removeAllViews();
        if (mApps != null) {
            for (int i = 0; i < mApps.size(); i++) {
                appsView.addView(createAppView(i, mApps.get(i).getData()));
            }
        }
        appsView.snapToPage(0);
        getIndicatorView().setSelectedIndex(0);
    }
}
