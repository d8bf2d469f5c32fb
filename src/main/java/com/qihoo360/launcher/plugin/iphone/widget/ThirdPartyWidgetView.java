/*
 * PluginWidgetView variant whose error placeholder is reloadable. Because isReloadable returns
 * true, the placeholder gets a click listener, and onReload shows a confirm dialog wired to reset
 * and dismiss listeners. The private error-mode constructor is reached only through createWidget.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.DismissDialogListener2;
import unnamed.ResetWidgetListener;
import unnamed.ToastUtils;

public class ThirdPartyWidgetView extends PluginWidgetView {

    public ThirdPartyWidgetView(Activity activity, String packageName, String widgetName, boolean scrollable)
            throws PackageManager.NameNotFoundException {
        super(activity, packageName, widgetName, scrollable);
    }

    private ThirdPartyWidgetView(Activity activity, String packageName, String widgetName, boolean errorMode,
            boolean scrollable)
            throws PackageManager.NameNotFoundException {
        super(activity, packageName, widgetName, errorMode, scrollable);
    }

    /**
     * Returns a widget in error mode, or null if construction throws NameNotFoundException.
     */
    public static ThirdPartyWidgetView createWidget(Activity activity, String packageName, String widgetName) {
        ThirdPartyWidgetView pluginWidget = null;
        try {
            pluginWidget = new ThirdPartyWidgetView(activity, packageName, widgetName, true, false);
        } catch (PackageManager.NameNotFoundException e) {
            // nothing todo
        }
        return pluginWidget;
    }

    public static Context getPluginContext(ThirdPartyWidgetView widget) {
        return widget.mContext;
    }

    @Override
    protected boolean isReloadable() {
        return true;
    }

    @Override
    public void onReload() {
        // OK hands control to ResetWidgetListener for this widget, and Cancel to
        // DismissDialogListener2.
        ToastUtils.showDialog(mContext, "title", "reload?", mContext.getResources().getText(android.R.string.ok),
                new ResetWidgetListener(this),
                mContext.getResources().getText(android.R.string.cancel),
                new DismissDialogListener2(this));
    }

}
