/*
 * Placeholder for the calendar widget package, taking a 4 by 2 cell area with a bottom-aligned
 * ImageView. Click and launch both call downloadCalendar, which offers a download dialog only when
 * that package is not installed.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.CalendarAdClickListener;
import unnamed.DismissClickListener;
import unnamed.InstalledAppQuery;
import unnamed.ToastUtils;

public class CalendarView extends AdWidgetView implements View.OnClickListener {

    public CalendarView(Activity activity) {
        super(activity, "net.qihoo.launcher.widget.calendar");

        ImageView imageView = new ImageView(activity);
        addView(imageView);
        setGravity(Gravity.BOTTOM);
        // The whole view is the click target, so onClick never checks which child was tapped.
        setOnClickListener(this);
    }

    @Override
    public String getLabel() {
        return mContext.getString(R.string.ad_calendar_name);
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
        downloadCalendar(mContext);
    }

    @Override
    public void launch() {
        downloadCalendar(mContext);
    }

    public static void downloadCalendar(Context context) {
        // A non-null query result means the package is present, and then nothing happens: no
        // dialog and no launch.
        if (InstalledAppQuery.query(context, "net.qihoo.launcher.widget.calendar") == null) {
            ToastUtils.showDialog(context,
                    context.getString(R.string.ad_calendar_download_title),
                    context.getString(R.string.ad_calendar_download_msg),
                    context.getString(R.string.ad_calendar_download_btn),
                    new CalendarAdClickListener(context),
                    context.getString(R.string.cancel),
                    new DismissClickListener());
        }
    }
}
