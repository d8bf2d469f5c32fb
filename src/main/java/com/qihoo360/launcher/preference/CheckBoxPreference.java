package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box preference of the launcher's settings XML.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
