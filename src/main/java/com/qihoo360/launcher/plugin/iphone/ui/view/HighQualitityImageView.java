package com.qihoo360.launcher.plugin.iphone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DrawPaints;

/**
 * An image view that filters its bitmap when it is drawn scaled, so scaled icons stay smooth.
 */
public class HighQualitityImageView extends ImageView {
    public HighQualitityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.drawFilter);
        super.onDraw(canvas);
    }
}
