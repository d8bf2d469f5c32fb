package com.qihoo360.launcher.preference;

import android.preference.PreferenceActivity;

/**
 * Base of the settings screens that are built from preference XML.
 */
public class BasePreferenceActivity extends PreferenceActivity {

    /**
     * Whether a preference of this screen still shows a "new" tip. The preferences of this
     * library carry none, so a screen has one only when its subclass says so.
     */
    public boolean hasNewTip() {
        return false;
    }
}
