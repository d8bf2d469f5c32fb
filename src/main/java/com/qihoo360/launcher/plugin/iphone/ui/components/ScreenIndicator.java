/*
 * Shows indicator items for workspace screens, where the first functionalSize logical items stand
 * for functional screens and use edgeDrawable. setScreens and update rebuild every item, while
 * insertScreen, removeScreen and setFunctionalScreenSize edit the items in place. updateSelection
 * sets the container background and each item's image from the selected index. maxVisible is the
 * number of items that fit on screen. Past that number the items are resized to share the space
 * and the default drawable pair draws them as a bar. When reverse is set, getChildAt and
 * removeViewAt map logical index i to physical index count-1-i. setLauncher must be called before
 * any drawables load, because the loaders read launcher.getDrawableSource().
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import unnamed.IndicatorDrawableLoader;
import unnamed.ScreenMetrics;
import unnamed.ScreenSelectionListener;
import unnamed.DisplayInfo;
import unnamed.StorageUtils;

public class ScreenIndicator extends LinearLayout implements View.OnClickListener {
    private Launcher launcher;
    private final LayoutInflater inflater;
    private final IndicatorDrawableLoader drawableProvider = new IndicatorDrawableLoader();
    private ScreenSelectionListener listener;

    private int currentIndex;
    private boolean reverse;

    /**
     * This is the item count above which bar mode applies. setScreens seeds it with functionalSize
     * + 10, and updateLayout(true) then replaces it with the number of items that fit on screen.
     */
    private int maxVisible;
    private Drawable currentDrawable, normalDrawable, edgeDrawable;
    /**
     * A null value means the items have not been resized. The value holds the size from the first
     * layout params that resizeItems saw, so that restoreItemSizes can put it back.
     */
    private Integer originalWidth, originalHeight;

    private int indicatorStyle;
    private int functionalSize;

    public ScreenIndicator(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /**
         * 如果指示器样式为0，或者是竖屏状态，则设置为非翻转
         */
        setReverse(indicatorStyle != 0 && !StorageUtils.isPortrait(newConfig));
        // updateLayout(true) recomputes maxVisible for the new orientation, and the
        // resize-or-restore choice below depends on that result.
        updateLayout(true);

        if(getChildCount() > maxVisible) {
            resizeItems();
        } else {
            restoreItemSizes();
        }

        updateSelection(currentIndex);
    }

    public void setScreens(int indicatorStyle, int functionalSize,
            int screenCount, int currentIndex, ScreenSelectionListener listener) {
        this.indicatorStyle = indicatorStyle;
        this.functionalSize = functionalSize;
        this.currentIndex = currentIndex;
        this.listener = listener;

        // This value is provisional; updateLayout(true) below overwrites it.
        this.maxVisible = functionalSize + 10;

        /**
         * 如果指示器样式为0，或者是竖屏状态，则设置为非翻转
         */
        setReverse(this.indicatorStyle != 0 && !StorageUtils.isPortrait(getContext()));
        removeAllViews();

        for (int i = 0; i < screenCount; i ++) {
            // An index of -1 appends the item at the end.
            addItemView(-1);
        }

        updateLayout(true);

        if(screenCount > maxVisible) {
            resizeItems();
        }

        updateSelection(this.currentIndex);
    }

    /**
     * 设置功能页数目
     */
    public void setFunctionalScreenSize(int functionalSize) {
        // For example, going from 1 functional screen to 2 removes 1 leading item, adds 2 at the
        // front, raises maxVisible by 1 and shifts the selection by 1, so the same regular screen
        // stays selected.
        int oldFunctionalSize = this.functionalSize;
        int offset = functionalSize - oldFunctionalSize;

        for (int i = 0; i < oldFunctionalSize; i ++) {
            // super.removeViewAt skips the reverse mapping, so this always removes the physical
            // first child.
            super.removeViewAt(0);
        }

        this.functionalSize = functionalSize;
        for (int i = 0; i < functionalSize; i ++) {
            addItemView(0);
        }

        this.maxVisible += offset;
        updateSelection(currentIndex + offset);
    }

    private void addItemView(int index) {
        int count = getChildCount();
        // A negative index means append at the end.
        index = index < 0 ? count : index;

        ImageView item = (ImageView) inflater.inflate(
                R.layout.screen_indicator_item, this, false);
        // addView is not overridden, so this index is a physical position.
        addView(item, index);

        // count was read before the add. In reverse mode, count - index turns the physical slot
        // into the image index, which is 0 for an append.
        updateItemImage(item, isReverse() ? (count - index) : index, false);

        item.setOnClickListener(this);
    }

    /**
     * 刷新指示器列表
     */
    public void refresh() {
        updateLayout(true);
        updateSelection(currentIndex);
    }

    private void updateLayout(boolean forceUpdate) {
        int count = getChildCount();

        // A forced update reloads the styled drawables and recomputes maxVisible from their size.
        // Otherwise the method only switches drawable pairs by the current count.
        if (forceUpdate) {
            loadIndicatorDrawables();
            if(StorageUtils.isPortrait(getContext())) {
                // For example, a screen 480px wide with a dot 24px wide gives maxVisible = 20, so
                // a 21st item switches to bar mode.
                maxVisible = DisplayInfo.getScreenWidth(getContext()) / currentDrawable.getIntrinsicWidth();
            }
            // 横屏状态时，maxVisible值由像素高度确定，而不是像素宽度
            else {
                // For example, (800 - 38) / 24 gives 31 visible items.
                maxVisible = (DisplayInfo.getScreenHeight(getContext()) - ScreenMetrics.getStatusBarHeight(getContext())) / currentDrawable.getIntrinsicHeight();
            }
            // When too many items exist for the styled dots, the default pair replaces them.
            if (count > maxVisible) {
                loadDefaultDrawables();
            }
        } else if (count <= maxVisible) {
            loadIndicatorDrawables();
        } else {
            loadDefaultDrawables();
        }
    }

    private void refreshBackgrounds() {
        updateLayout(false);
    }

    private void loadIndicatorDrawables() {
        // Style 1 passes resource names along with the default IDs. Other styles pass no name,
        // only the default resource IDs.
        if(indicatorStyle == 1) {
            currentDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), true, 
                    "workspace_indicator_current", R.drawable.default_indicator_current);
            normalDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), false, 
                    "workspace_indicator", R.drawable.default_indicator);
        } else {
            currentDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), true, null, R.drawable.default_indicator_current);
            normalDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), false, null, R.drawable.default_indicator);
        }
    }
    private void loadDefaultDrawables() {
        currentDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), true, null, R.drawable.indicator);
        normalDrawable = drawableProvider.load(launcher.getDrawableSource(), getContext(), false, null, R.drawable.indicator_bg);
    }

    public synchronized void addScreen() {
        insertScreen(-1);
    }

    public synchronized void insertScreen(int index) {
        addItemView(index);
        int count = getChildCount();

        // The drawables are reloaded only when the count first crosses the limit, for example from
        // 20 items to 21 when maxVisible is 20. Later inserts skip the reload.
        if (count == maxVisible + 1) {
            refreshBackgrounds();
        }
        if (count > maxVisible) {
            resizeItems();
        }
        // Inserting at or before the selected screen shifts the selection right so that it follows
        // the same screen. For example, with screen 3 selected, inserting at 2 makes the selection
        // 4.
        if (index >= 0 && currentIndex >= index) {
            currentIndex ++;
            updateSelection(currentIndex);
        } else if(count == maxVisible + 1) {
            updateSelection(currentIndex);
        }
    }

    public synchronized void removeScreen(int index) {
        int count = getChildCount();
        if (index < 0 || index >= count) {
            return;
        }

        removeViewAt(index);
        count --;

        // When the count drops back to exactly maxVisible, the styled drawables return and the
        // item sizes are restored.
        if (count == maxVisible) {
            refreshBackgrounds();
            restoreItemSizes();
        }
        if (count > maxVisible) {
            resizeItems();
        }
        // Removing at or before the selection moves it one place left. For example, with screen 4
        // selected, removing screen 2 selects 3. If screen 0 is removed while selected, the index
        // stays 0 and only a redraw happens.
        if (index <= currentIndex) {
            if (currentIndex > 0) {
                setSelectedIndex(currentIndex - 1);
            } else {
                updateSelection(currentIndex);
            }
        } else if (count == maxVisible) {
            updateSelection(currentIndex);
        }
    }

    /**
     * Splits the screen width in portrait, or the height minus the status bar in landscape, evenly
     * among all children. For example, 480px across 24 items gives 20px each.
     */
    private void resizeItems() {
        int count = getChildCount();
        if (StorageUtils.isPortrait(getContext())) {
            int itemW = DisplayInfo.getScreenWidth(getContext()) / count;

            for (int i = 0; i < count; i ++) {
                ImageView item = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                // Only the first size seen is kept, so repeated resizes don't overwrite it with a
                // value that is already shrunk.
                if (originalWidth == null) {
                    originalWidth = params.width;
                }
                params.width = itemW;
                params.height = LayoutParams.WRAP_CONTENT;
                item.setLayoutParams(params);
            }
        }  else {
            int itemH = (DisplayInfo.getScreenHeight(getContext()) - ScreenMetrics.getStatusBarHeight(getContext()))/count;
            for (int i = 0; i < count; i ++) {
                ImageView item = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                if (originalHeight == null) {
                    originalHeight = params.height;
                }
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = itemH;
                item.setLayoutParams(params);
            }
        }
    }

    private void restoreItemSizes() {
        // If the items were never resized, there is nothing to restore.
        if (originalWidth == null && originalHeight == null) {
            return;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i ++) {
            ImageView item = (ImageView) getChildAt(i);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if(originalWidth != null) {
                params.width = originalWidth;
            }
            if(originalHeight != null) {
                params.height = originalHeight;
            }
            item.setLayoutParams(params);
        }

        // Clearing the saved sizes lets the next resize record them afresh.
        originalWidth = null;
        originalHeight = null;
    }

    private void updateItemImage(ImageView item, int index, boolean selected) {
        int count = getChildCount();

        // In reverse mode the functional test counts from the end. For example, with 5 items and 1
        // functional screen, only index 4 (5-4-1 = 0) gets edgeDrawable; in normal mode only index
        // 0 does.
        if (this.isReverse()) {
            /**
             * 上面是功能页，使用特定图标
             */
            if (count - index - 1 < functionalSize) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(edgeDrawable);
                return;
            }
        }
        /**
         * 左面是功能页，使用特定图标
         */
        else {
            if (index < functionalSize) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(edgeDrawable);
                return;
            }
        }
        
        /**
         * 常规屏幕
         */
        if (selected) {
            if(count > maxVisible) {
                item.setBackgroundDrawable(currentDrawable);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(currentDrawable);
            }
        } else {
            if (count > maxVisible) {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(null);
            } else {
                item.setBackgroundDrawable(null);
                item.setImageDrawable(normalDrawable);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // indexOfChild is not overridden and returns a physical position, which is converted here
        // to a logical one. For example, with 6 children, tapping physical item 1 gives index 4.
        int index = isReverse() ? getChildCount() - 1 - indexOfChild(view) : indexOfChild(view);
        if (currentIndex == index) {
            return ;
        }

        // The listener comes from setScreens, which must have run before any click arrives.
        listener.onScreenSelected(index);
    }

    public void setSelectedIndex(int index) {
        int count = getChildCount();
        if(index < 0 || index >= count) {
            return ;
        }

        if (currentIndex < 0 || currentIndex >= count) {
            updateSelection(index);
        } else if (currentIndex != index) {
            updateSelection(index);
        }
    }

    private void updateSelection(int index) {
        int count = getChildCount();

        /**
         * 如果指示器数目超过最大可见数，则设置背景
         */
        if(count > maxVisible) {
            setBackgroundDrawable(normalDrawable);
        } else {
            setBackgroundDrawable(null);
        }

        for (int i = 0; i < count; i ++) {
            ImageView item = (ImageView)getChildAt(i);
            item.clearAnimation();
            // The selection test follows the reverse mapping. For example, with 6 items and index
            // 1, the item at i = 4 is marked selected (6-4-1 = 1).
            updateItemImage(item, i, isReverse() ? (count - i - 1) == index : i == index);
        }

        // Both insert and remove read this stored index, and so does a configuration change.
        currentIndex = index;
        invalidate();
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public View getChildAt(int index) {
        // Any caller that walks children by index through this override sees them in reverse order
        // while reverse is set.
        return reverse ? super.getChildAt(getChildCount() - 1 - index) : super.getChildAt(index);
    }

    @Override
    public void removeViewAt(int index) {
        if (reverse) {
            super.removeViewAt(getChildCount() - 1 - index);
        } else {
            super.removeViewAt(index);
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Shows count screens of workspace with index current; tapping a dot pages the workspace to
     * that screen.
     */
    public void update(final Workspace workspace, int count, int index) {
        // This keeps the current indicatorStyle and uses the workspace's functional screen count.
        // Tapping an item snaps the workspace to that screen.
        setScreens(indicatorStyle, workspace.getFunctionalScreenCount(), count, index,
                new ScreenSelectionListener() {
                    @Override
                    public void onScreenSelected(int screen) {
                        workspace.snapToScreen(screen);
                    }
                });
    }

}
