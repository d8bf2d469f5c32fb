package com.qihoo360.launcher.plugin.iphone.screens.screenedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * One icon of a screen-edit sub panel (layout screen_edit_icon): a preview image, a label with
 * the widget's span, and a "new" tip.
 */
public class SubPanelChildIconView extends LinearLayout {
    private boolean ignoreLabelSpanInfo;

    public SubPanelChildIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getIconView() {
        return findViewById(R.id.preview);
    }

    public void setIcon(Drawable icon) {
        ((ImageView) getIconView()).setImageDrawable(icon);
    }

    public void setIcon(int resId) {
        ((ImageView) getIconView()).setImageResource(resId);
    }

    /**
     * Replaces the loading placeholder; a missing icon keeps the placeholder.
     */
    public void updateIcon(Drawable icon) {
        if (icon != null) {
            setIcon(icon);
        }
    }

    public void setText(int resId) {
        ((TextView) findViewById(R.id.label)).setText(resId);
    }

    /**
     * Shows the label with the span, e.g. "Switches 4x1", unless this icon ignores both.
     */
    public void setLabelAndSpan(String label, int spanX, int spanY) {
        if (!ignoreLabelSpanInfo) {
            ((TextView) findViewById(R.id.label)).setText(label + " " + spanX + "x" + spanY);
        }
    }

    public void setIgnoreLabelSpanInfo(boolean ignore) {
        ignoreLabelSpanInfo = ignore;
    }

    public void setShowTips(boolean show) {
        findViewById(R.id.new_tip).setVisibility(show ? VISIBLE : GONE);
    }
}
