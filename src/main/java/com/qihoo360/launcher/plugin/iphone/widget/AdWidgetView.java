/*
 * Base for placeholder widgets that each stand for a separately installed widget package, whose
 * fixed id subclasses pass in. Every lifecycle and screen callback is empty here. The static
 * openWidget routes an id to the matching subclass's download helper. The last id goes to
 * downloadWidget, which starts a background check unless a download is already tracked.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.DownloadTracker;
import unnamed.ToastUtils;
import unnamed.UpgradeCheckThread3;

public abstract class AdWidgetView extends WidgetView {

    /**
     * Package id of the widget this placeholder stands for, set once by the constructor.
     */
    protected final String widgetId2;

    public AdWidgetView(Activity activity, String widgetId2) {
        super(activity);
        this.widgetId2 = widgetId2;
    }

    public String getWidgetId2() {
        return widgetId2;
    }

    public abstract void launch();

    /**
     * When no download is tracked, context must be the Launcher activity, or the cast below throws
     * ClassCastException.
     */
    public static void downloadWidget(Context context, String id) {
        if (DownloadTracker.isDownloading(id)) {
            ToastUtils.showToast(context, R.string.download_isDownloading);
        } else {
            // The launcher's handler shows the result of the check and starts the download.
            UpgradeCheckThread3 upgradeCheckThread = new UpgradeCheckThread3(context, id, ((Launcher) context).handler);
            upgradeCheckThread.start();
        }
    }

    /**
     * An unknown id matches no branch and does nothing.
     */
    public static void openWidget(Context context, String id) {
        if ("net.qihoo.launcher.widget.clockweather".equals(id)) {
            ClockWeatherView.downloadClockWeather(context);
        } else if ("net.qihoo.launcher.widget.clock".equals(id)) {
            ClockView.downloadClock(context);
        } else if ("net.qihoo.launcher.widget.calendar".equals(id)) {
            CalendarView.downloadCalendar(context);
        } else if ("net.qihoo.launcher.widget.weibo".equals(id)) {
            downloadWidget(context, id);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAdded(boolean invokeByUser) {
    }

    @Override
    public void onRemoved(boolean invokeByUser) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onCloseSystemDialogs() {
    }
}
