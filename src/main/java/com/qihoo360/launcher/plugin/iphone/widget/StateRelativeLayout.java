/*
 * RelativeLayout whose three constructors all set the shared icon background from IconCache as the
 * background, so it looks the same whether built in code or from XML.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.IconCache;

public class StateRelativeLayout extends RelativeLayout {

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundDrawable(IconCache.getInstance(context).getIconBackground());
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(IconCache.getInstance(context).getIconBackground());
    }

    public StateRelativeLayout(Context context) {
        super(context);
        setBackgroundDrawable(IconCache.getInstance(context).getIconBackground());
    }

}
