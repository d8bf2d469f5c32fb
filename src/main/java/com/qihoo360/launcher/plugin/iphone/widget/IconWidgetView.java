/*
 * Abstract base for widgets drawn as one icon. Both constructors inflate the shared icon layout
 * into this view and send clicks on its icon to this view's onClick.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;

import unnamed.DraggableView;
import unnamed.IconActionHandler;

public abstract class IconWidgetView extends WidgetView implements View.OnClickListener, IconActionHandler, DraggableView {

    protected IconView iconView;

    public IconWidgetView(Activity activity) {
        this(activity, null);
    }

    public IconWidgetView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        inflate(activity, R.layout.toolwidget_settings_icon, this);
        // If the layout lacks this id, iconView stays null and gets no click listener.
        iconView = (IconView) findViewById(R.id.btn_icon);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
    }

}
