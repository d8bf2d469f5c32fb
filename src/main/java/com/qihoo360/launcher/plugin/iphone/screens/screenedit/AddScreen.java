package com.qihoo360.launcher.plugin.iphone.screens.screenedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

/**
 * The "+" page shown at either end of the screens in the overview; tapping its button, or
 * dropping an item on it, makes a new screen there.
 */
public class AddScreen extends WorkspaceCellLayout {
    /** Whether the overview shows the "+" pages. */
    public static boolean enabled = true;
    /** Whether placing an item on a full screen adds a screen after it. */
    public static boolean autoAddEnabled = true;

    public AddScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button covers the whole grid, so its image sits in the middle of the page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.cellX = 0;
            lp.cellY = 0;
            lp.spanX = getCountX();
            lp.spanY = getCountY();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
