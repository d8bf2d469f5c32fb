package com.qihoo360.launcher.plugin.iphone.screens.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The folder cell that holds a widget's view.
 */
public class WidgetContainer extends FrameLayout {

    public WidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
