/*
 * Placeholder for the clock-weather widget: a 4 by 2 view showing a centered preview image. Click
 * and launch both go through downloadClockWeather. That method shows a dialog whose wording and
 * confirm action depend on whether a local file is already present.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.ClockWeatherDownloadListener;
import unnamed.DismissClickListener;
import unnamed.InstalledAppQuery;
import unnamed.PluginWidgetProvider;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class ClockWeatherView extends AdWidgetView implements View.OnClickListener {

    public ClockWeatherView(Activity activity) {
        super(activity, "net.qihoo.launcher.widget.clockweather");

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.clockweather_preview);

        addView(imageView);
        setGravity(Gravity.CENTER);

        setOnClickListener(this);
    }

    @Override
    public String getLabel() {
        return mContext.getString(R.string.ad_clockweather_name);
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        downloadClockWeather(mContext);
    }

    @Override
    public void launch() {
        downloadClockWeather(mContext);
    }

    public static void downloadClockWeather(Context context) {
        // The dialog appears if the package query finds nothing or PluginWidgetProvider reports it
        // not installed; it is skipped only when both checks pass.
        if (InstalledAppQuery.query(context, "net.qihoo.launcher.widget.clockweather") == null
                || !PluginWidgetProvider.isInstalled(context)) {
            // If the named file exists in storage, the install strings are used, otherwise the
            // download strings. The same flag goes to the listener, so its action matches the text
            // shown.
            boolean launchable = StorageUtils.exists(context, "widget_clockweather.wmv");
            ToastUtils.showDialog(context,
                    context.getString(launchable ? R.string.ad_clockweather_install_title : R.string.ad_clockweather_download_title),
                    context.getString(launchable ? R.string.ad_clockweather_install_msg : R.string.ad_clockweather_download_msg),
                    context.getString(launchable ? R.string.ad_clockweather_install_btn : R.string.ad_clockweather_download_btn),
                    new ClockWeatherDownloadListener(launchable, context),
                    context.getString(R.string.cancel),
                    new DismissClickListener());
        }
    }

}
