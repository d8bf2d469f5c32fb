/*
 * Makes a GridView that cannot scroll vertically. Every touch event has its Y pinned to 30px
 * before dispatch, so vertical drags reach the grid without vertical movement, while X still picks
 * the column.
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnScrollableGridView extends GridView {

    // 固定的触摸Y坐标
    private int fixedY = 30;

    public UnScrollableGridView(Context context) {
        super(context);
        fixedY = 30;
    }

    public UnScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 将触摸点的Y坐标固定，从而使GridView不滚动.
        event.offsetLocation(0, -event.getY());
        // The event is placed at y = 30, so a tap always hits the row at that height, whatever the
        // real Y was.
        event.setLocation(event.getX(), fixedY);
        return super.dispatchTouchEvent(event);
    }
}
