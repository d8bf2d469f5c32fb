/*
 * Shows one indicator item per screen in a row, with the selected item drawn differently. setItems
 * rebuilds the children, picks one of two drawable pairs by whether the count exceeds
 * maxVisibleItems (9), and then marks the selection. Past 9 items the container's background shows
 * the unselected drawable, unselected items show nothing, and the selected item carries its
 * drawable as background. onLayout centres the row and, past 9 items, gives each item an equal
 * share of the width. selectedIndex is the state that setSelectedIndex, updateSelection and
 * configuration changes all share.
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.R;

public class LinearScreenIndicator extends LinearLayout {
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    private int selectedIndex;
    private float pageIndex;

    private int maxVisibleItems = 9;
    private Drawable selectedDrawable, unselectedDrawable;
    
    public LinearScreenIndicator(Context context) {
        super(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LinearScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change redraws the items with the stored selection.
        updateSelection(selectedIndex);
    }

    public void setItems(int screenCount, int selectedIndex, View.OnClickListener clickListener) {
        this.selectedIndex = selectedIndex;
        // The listener must be stored before the items are added, because addIndicatorItem
        // attaches it to each new item.
        this.clickListener = clickListener;

        removeAllViews();

        for (int i = 0; i < screenCount; i ++) {
            addIndicatorItem(false);
        }

        // Drawables are chosen only after every item exists, because the choice depends on the
        // final child count. updateSelection below then redraws each item with the chosen pair,
        // replacing images set during the loop.
        updateDrawables();

        if(getChildCount() > maxVisibleItems) {
            setBackgroundDrawable(unselectedDrawable);
        }

        updateSelection(this.selectedIndex);
        
        pageIndex = selectedIndex;
    }
    
    private void addIndicatorItem(boolean atHead) {
        int count = getChildCount();
        int index = atHead ? 0 : count;

        // Inflating without attaching gives the item layout params from this parent, and addView
        // then places it at the chosen index.
        ImageView item = (ImageView)inflater.inflate(R.layout.screen_indicator_item, this, false);
     
        addView(item, index);
        // The item is already a child at this point, so the count read inside updateItemImage
        // includes it.
        updateItemImage(item, index, false);

        if (clickListener != null) {
            item.setOnClickListener(clickListener);
        }
    }

    private Drawable loadDrawable(boolean selected, String resourceName, int defaultDrawableId) {     
        if (resourceName == null) { 
            return getContext().getResources().getDrawable(defaultDrawableId);
        } else {
            return getContext().getResources().getDrawable(defaultDrawableId);
        }
    }
    
    private void updateDrawables() {
        if(getChildCount() <= maxVisibleItems) {
            selectedDrawable = loadDrawable(true, null, R.drawable.indicator_applist_selected);
            unselectedDrawable = loadDrawable(false, null, R.drawable.indicator_applist_bg);
        } else {
            selectedDrawable = loadDrawable(true, null, R.drawable.indicator_applist_ex_selected);
            unselectedDrawable = loadDrawable(false, null, R.drawable.indicator_applist_ex_bg);
        }
    }

    /**
     * 设置当前屏幕所对应的指示器图形
     */
    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
    }

    /**
     * 设置正常情况下指示器所对应的的背景图形
     */
    public void setUnSelectedDrawable(Drawable drawable) {
        unselectedDrawable = drawable;
    }

    private void updateItemImage(ImageView item, int index, boolean selected) {
        
        int count = getChildCount();

        // For example, with 12 items the selected one shows its drawable as background with no
        // image, and unselected items are blank. With 9 or fewer items, each item shows its
        // drawable as an image.
        if (selected) { 
            if(count > maxVisibleItems) {
                item.setBackgroundDrawable(selectedDrawable);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(selectedDrawable);
            }
        } else {
            if (count > maxVisibleItems) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(unselectedDrawable);
            }
        }
    }
 
    public void setSelectedIndex(int index) {
        int count = getChildCount();
        // An index outside 0..count-1 is ignored. Otherwise the items are redrawn only when the
        // index differs from the stored one, or when the stored one is itself out of range.
        if (index < 0 || index >= count) {
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= count) {
            updateSelection(index);
        } else if (selectedIndex != index) {
            updateSelection(index);
        }
    }
    
    private void updateSelection(int index) {
        int count = getChildCount();

        for (int i = 0; i < count; i ++) {
            ImageView item = (ImageView)getChildAt(i);
            // Any animation still running on an item is cleared before its image is reassigned.
            item.clearAnimation();
            updateItemImage(item, i, i == index);
        }

        // The index is stored only after the redraw, and onConfigurationChanged reuses it.
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (getChildCount() == 0) {
            return;
        }

        int width = getMeasuredWidth();
        // The first child's measured size stands for every item.
        int ItemW = getChildAt(0).getMeasuredWidth();
        int ItemH = getChildAt(0).getMeasuredHeight();


        // Past 9 items the width is split evenly with integer division. For example, 481px across
        // 12 items gives 40px each, which occupies 480px and starts at (481-480)/2 = 0. With 5
        // items 30px wide in 480px, the row occupies 150px and starts at 165.
        if(getChildCount() > maxVisibleItems) {
            ItemW = width/getChildCount();
        }

        int occupiedWidth = getChildCount() * ItemW ;
        int startL =(width-occupiedWidth)/2;
        for (int i=0; i < getChildCount(); i++) {
            // Every item is placed at the top edge with the first child's height.
            getChildAt(i).layout(startL+i*ItemW, 0, startL+i*ItemW + ItemW, 0 + ItemH);
        }
    }
    
}
