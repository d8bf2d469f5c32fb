/*
 * A single-choice list row whose checked state lives entirely in the compound button with id
 * checkbox. setChecked, isChecked and toggle all pass straight through to that button, so anything
 * that drives the row as a Checkable, such as a choice-mode list, drives the button directly.
 */
package com.qihoo360.launcher.plugin.iphone.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * A single-choice list row: icon, label and a radio button that shows the checked state.
 */
public class RadioSelectIconItem extends LinearLayout implements Checkable {

    public RadioSelectIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Drawable icon) {
        ImageView view = (ImageView) findViewById(R.id.icon);
        view.setImageDrawable(icon);
        // A null icon hides the image view with GONE, so the label takes its room instead of
        // leaving a blank gap.
        view.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setLabel(CharSequence label) {
        ((TextView) findViewById(R.id.label)).setText(label);
    }

    private CompoundButton getButton() {
        return (CompoundButton) findViewById(R.id.checkbox);
    }

    @Override
    public void setChecked(boolean checked) {
        getButton().setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return getButton().isChecked();
    }

    @Override
    public void toggle() {
        getButton().toggle();
    }
}
