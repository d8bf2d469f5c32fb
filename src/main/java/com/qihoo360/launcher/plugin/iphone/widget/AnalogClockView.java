/*
 * A ClockView placeholder that differs from its parent only by showing the analog clock label.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;

import com.qihoo360.launcher.plugin.iphone.R;

public class AnalogClockView extends ClockView {

    public AnalogClockView(Activity activity) {
        super(activity);
    }

    @Override
    public String getLabel() {
        return mContext.getString(R.string.ad_analog_clock_name);
    }
}
