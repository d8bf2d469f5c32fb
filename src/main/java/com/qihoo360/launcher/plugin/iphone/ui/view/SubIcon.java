package com.qihoo360.launcher.plugin.iphone.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * One app of the app chooser: icon, label, a check mark, and an optional tip view shown on the
 * icon's corner.
 */
public class SubIcon extends RelativeLayout {
    private View tipView;

    public SubIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a copy of the icon: the ImageView sizes its drawable, and the home screen draws the
     * same one at its own size.
     */
    public void setIcon(Drawable icon) {
        Drawable.ConstantState state = icon == null ? null : icon.getConstantState();
        ((ImageView) findViewById(R.id.icon)).setImageDrawable(state == null ? icon : state.newDrawable());
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.label)).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) findViewById(R.id.label)).setTextColor(color);
    }

    public void setChecked(boolean checked) {
        ((CheckBox) findViewById(R.id.checkbox)).setChecked(checked);
    }

    /**
     * Replaces the tip view; it starts hidden.
     */
    public void setTipView(View tip) {
        if (tipView != null) {
            removeView(tipView);
        }
        tipView = tip;
        if (tip != null) {
            tip.setVisibility(View.GONE);
            addView(tip);
        }
    }

    public void showTip() {
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }
}
