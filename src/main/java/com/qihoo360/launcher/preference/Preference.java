/*
 * Lets launcher preference rows be declared in XML with or without a default style.
 */
package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the launcher's own preference rows.
 */
public class Preference extends android.preference.Preference {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
