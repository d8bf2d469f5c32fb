package com.qihoo360.launcher.plugin.iphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The content view of the test plug-in package's widget: it notes the calls the launcher makes on
 * it by reflection.
 */
public class PluginContentView extends LinearLayout {
    Long id;
    int resumed;

    public PluginContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Long widgetId, Context context) {
        id = widgetId;
    }

    public void onResume() {
        resumed++;
    }
}
