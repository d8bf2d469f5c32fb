/*
 * Makes a non-scrolling grid lay out as a single row. For a non-empty adapter it sets the column
 * count to the item count and sets its own width to fit every column, the spacing and the padding.
 * Column width and spacing are read by reflection from GridView's requested-width and
 * requested-spacing fields, once in the two- and three-argument constructors and again on each
 * setAdapter, so later changes to them are picked up. When reflection throws, the stack trace is
 * printed and the previous values, 0 at first, stay in place.
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class SingleLineGridView extends UnScrollableGridView {
    private int columnWidth, horizontalSpacing;
    
    public SingleLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadGridFields();
    }

    public SingleLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadGridFields();
    }

    public SingleLineGridView(Context context) {
        super(context);
    }
    
    private void loadGridFields() {
        try {
            Class<?> clazz = Class.forName("android.widget.GridView");
            Field field = clazz.getDeclaredField("mRequestedColumnWidth");
            field.setAccessible(true);
            columnWidth = Integer.valueOf(field.get(this).toString());

            field = clazz.getDeclaredField("mRequestedHorizontalSpacing");
            field.setAccessible(true);
            horizontalSpacing = Integer.valueOf(field.get(this).toString());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // A null or empty adapter leaves the column count and layout params unchanged.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        try {
            Class<?> clazz = Class.forName("android.widget.GridView");
            Field field = clazz.getDeclaredField("mRequestedColumnWidth");
            field.setAccessible(true);
            columnWidth = Integer.valueOf(field.get(this).toString());

            field = clazz.getDeclaredField("mRequestedHorizontalSpacing");
            field.setAccessible(true);
            horizontalSpacing = Integer.valueOf(field.get(this).toString());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        
        setNumColumns(adapter.getCount());

        int pl = getPaddingLeft();
        int pr = getPaddingRight();

        int totalNum = adapter.getCount();
        // For example, 4 items 60px wide with 10px spacing and 8px padding on each side give 240 +
        // 30 + 16 = 286px.
        int width = columnWidth * totalNum + (totalNum > 1 
                ? ((totalNum - 1) * horizontalSpacing) : 0) + pl + pr;

        // reset layoutParams
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Reusing existing params keeps their other fields, such as height. Otherwise new params
        // for a LinearLayout parent get wrap_content height.
        if (lp != null) {
            lp.width = width;
        } else {
            lp = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        }

        setLayoutParams(lp);
    }
}
