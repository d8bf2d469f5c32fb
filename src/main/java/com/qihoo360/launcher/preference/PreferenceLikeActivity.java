package com.qihoo360.launcher.preference;

import android.app.Activity;

/**
 * Base of the settings screens that lay out their own list instead of preference XML.
 */
public class PreferenceLikeActivity extends Activity {
}
