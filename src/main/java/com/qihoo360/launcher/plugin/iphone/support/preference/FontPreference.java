/*
 * Preference row whose summary text is drawn in FontManager's custom font. If that throws, it
 * falls back to FontManager's default font, and if the fallback also throws, the stock typeface
 * stays.
 */
package com.qihoo360.launcher.plugin.iphone.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.preference.Preference;

import unnamed.FontManager;

public class FontPreference extends Preference {

    public FontPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // If the bound layout has no summary view, summaryView is null and both setTypeface calls
        // throw inside the try blocks, so binding still completes.
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        try {
            summaryView.setTypeface(FontManager.getCustomFont(this.getContext()).getTypeface());
        } catch (Exception e) {
            try {
                summaryView.setTypeface(FontManager.getDefaultFont(this.getContext()).getTypeface());
            } catch (Exception e2) {
            }
        }
    }

}
