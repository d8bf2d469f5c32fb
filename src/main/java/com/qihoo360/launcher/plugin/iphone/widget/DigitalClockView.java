/*
 * A ClockView placeholder that differs from its parent only by showing the digital clock label.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;

import com.qihoo360.launcher.plugin.iphone.R;

public class DigitalClockView extends ClockView {

    public DigitalClockView(Activity activity) {
        super(activity);
    }

    @Override
    public String getLabel() {
        return mContext.getString(R.string.ad_digital_clock_name);
    }
}
