/*
 * Shared base for the clock placeholders, all bound to the clock widget package id, with
 * subclasses supplying only the label. Its static helpers offer a download dialog when that
 * package is missing, and read the external-clock flag from an Intent.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.ClockAdClickListener;
import unnamed.CloseDialogListener;
import unnamed.InstalledAppQuery;
import unnamed.ToastUtils;

public abstract class ClockView extends AdWidgetView {

    public ClockView(Activity activity) {
        super(activity, "net.qihoo.launcher.widget.clock");
    }

    @Override
    public void launch() {
        downloadClock(mContext);
    }

    public static void downloadClock(Context context) {
        // The dialog is shown only when the query returns null, and its confirm button reuses the
        // clock-weather download button text.
        if (InstalledAppQuery.query(context, "net.qihoo.launcher.widget.clock") == null) {
            ToastUtils.showDialog(context,
                    context.getString(R.string.ad_clock_download_title),
                    context.getString(R.string.ad_clock_download_msg),
                    context.getString(R.string.ad_clockweather_download_btn),
                    new ClockAdClickListener(context),
                    context.getString(R.string.cancel),
                    new CloseDialogListener());
        }
    }

    public static boolean isStartedFromExternalClock(Context context, Intent intent) {
        // A null intent or a missing extra both give false.
        return intent != null && intent.getBooleanExtra("EXTRA_START_FROM_EXTERNAL_CLOCK", false);
    }

    public static String getWidgetId3() {
        return "net.qihoo.launcher.widget.clock";
    }
}
