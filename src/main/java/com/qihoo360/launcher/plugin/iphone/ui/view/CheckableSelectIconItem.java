/*
 * A list row showing an icon, a label and a check box. Each setter looks up its child by id on
 * every call, so the row's layout must already hold views with the ids icon, label and checkbox.
 */
package com.qihoo360.launcher.plugin.iphone.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * A multiple-choice list row: icon, label and a check box that shows the checked state.
 */
public class CheckableSelectIconItem extends LinearLayout {

    public CheckableSelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Drawable icon) {
        ((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
    }

    public void setLabel(String label) {
        ((TextView) findViewById(R.id.label)).setText(label);
    }

    /**
     * This only changes the check box; the row keeps no checked state of its own.
     */
    public void setChecked(boolean checked) {
        ((CheckBox) findViewById(R.id.checkbox)).setChecked(checked);
    }
}
