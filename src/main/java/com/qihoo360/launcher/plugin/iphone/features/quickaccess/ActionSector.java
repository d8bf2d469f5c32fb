package com.qihoo360.launcher.plugin.iphone.features.quickaccess;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ScreenPoint;
import unnamed.SectorPositionCalculator;
import unnamed.SelectionUpdateTask;

/**
 * The inner fan of the Quick Access popup: one label a section, on a ring around the bottom-left
 * corner. Touching a label makes it the pending choice, which SelectionUpdateTask then selects.
 * offset is how far the fan is pulled back toward the corner, 0 when fully open.
 */
public class ActionSector extends FrameLayout {
    private static final int SELECTED_COLOR = 0xff3080e0;
    private static final int NORMAL_COLOR = 0xc0303030;
    private static final int LABEL_GAP = 4;

    private final Popup popup;
    private final TextView[] labels;
    private final Selector selector = new Selector();
    private final int radius;
    private int offset;
    private int pendingIndex = -1;
    private int selectedIndex = -1;

    ActionSector(Context context, Popup popup, int[] titles, int radius) {
        super(context);
        this.popup = popup;
        this.radius = radius;
        labels = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView label = new TextView(context);
            label.setText(titles[i]);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setPadding(12, 8, 12, 8);
            label.setOnTouchListener(new LabelTouchListener(this, i));
            labels[i] = label;
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The labels go down the ring from the top, each below the one before it. A column pushed
        // past the bottom of the fan moves up as a whole, so the names stay whole and apart.
        int[] xs = new int[labels.length];
        int[] ys = new int[labels.length];
        int previousBottom = 0;
        for (int i = 0; i < labels.length; i++) {
            ScreenPoint p = SectorPositionCalculator.getPositionWithRadius(i, labels.length, radius, true);
            View label = labels[i];
            xs[i] = Math.max(0, Math.min(p.x - label.getMeasuredWidth() / 2, width - label.getMeasuredWidth()));
            ys[i] = Math.max(previousBottom, height - p.y - label.getMeasuredHeight() / 2);
            previousBottom = ys[i] + label.getMeasuredHeight() + LABEL_GAP;
        }
        int shift = labels.length == 0 ? 0 : Math.max(0, Math.min(ys[0], previousBottom - LABEL_GAP - height));
        for (int i = 0; i < labels.length; i++) {
            View label = labels[i];
            label.layout(xs[i], ys[i] - shift, xs[i] + label.getMeasuredWidth(), ys[i] - shift + label.getMeasuredHeight());
        }
    }

    /**
     * Moves the fan from one offset to another, sliding along the diagonal when animated.
     */
    public void moveSector(int from, int to, boolean animate) {
        offset = to;
        setTranslationX(-to);
        setTranslationY(to);
        if (animate && from != to) {
            TranslateAnimation animation = new TranslateAnimation(to - from, 0, from - to, 0);
            animation.setDuration(200);
            startAnimation(animation);
        }
    }

    /**
     * Tells the popup which section to show.
     */
    public void onSelectionChanged(int previousIndex, int index, boolean animate) {
        popup.showSection(index, animate);
    }

    public static void setOffset(ActionSector sector, int offset) {
        sector.offset = offset;
    }

    public static int getOffset(ActionSector sector) {
        return sector.offset;
    }

    public static int getPendingIndex(ActionSector sector) {
        return sector.pendingIndex;
    }

    public static int getSelectedIndex(ActionSector sector) {
        return sector.selectedIndex;
    }

    public static Selector getSelector(ActionSector sector) {
        return sector.selector;
    }

    /**
     * The selected section; its index is the section type.
     */
    public class Selector {
        public void select(int previousIndex, int index) {
            selectedIndex = index;
            refresh();
        }

        public void refresh() {
            for (int i = 0; i < labels.length; i++) {
                labels[i].setBackgroundColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }

        public int getSelectedType() {
            return selectedIndex;
        }
    }

    /**
     * A touch that ends on a label chooses its section.
     */
    private static class LabelTouchListener implements OnTouchListener {
        final ActionSector sector;
        final int index;

        LabelTouchListener(ActionSector sector, int index) {
            this.sector = sector;
            this.index = index;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                sector.pendingIndex = index;
                sector.post(new SelectionUpdateTask(sector));
            }
            return true;
        }
    }
}
