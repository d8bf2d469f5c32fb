package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A preference that opens another settings screen, given by the intent of its XML.
 */
public class LinkActivityPreference extends android.preference.Preference {

    public LinkActivityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
