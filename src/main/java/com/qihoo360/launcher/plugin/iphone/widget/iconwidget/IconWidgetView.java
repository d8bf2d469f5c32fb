/*
 * Abstract base for widgets shown as a single app-style icon; a subclass supplies the label and
 * icon resource ids, a package name, a version number and the click action. applyTheme, run from
 * init, rebuilds the one child IconWidgetIconView and registers this view as the stored click
 * listener, so onClick records the seen version and then calls handleClickMainVew. The pressed and
 * animated flags are shared by dispatchTouchEvent, performLongClick and startPressAnimation to
 * decide whether a release animation plays. prepareForCell caches cell geometry that the static
 * getters expose, and a reflection helper draws beneath the icon.
 */
package com.qihoo360.launcher.plugin.iphone.widget.iconwidget;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import unnamed.PreferenceUtils;
import unnamed.ReflectionAware;
import unnamed.HomeSettings;
import unnamed.LauncherWidgetInfo;
import unnamed.CellPlaceable;
import unnamed.DraggableView;
import unnamed.AnimationFactory2;
import unnamed.DensityUtil;
import unnamed.IconCache;
import unnamed.ReflectionHelper;
import unnamed.IconWidgetCallback;
import unnamed.IconWidgetAdapter;

public abstract class IconWidgetView extends WidgetView implements
        View.OnClickListener, ReflectionAware,
        CellPlaceable, DraggableView {
    public IconWidgetIconView iconView = null;
    protected int textResId = 0;
    protected int iconResId = 0;
    private ReflectionHelper reflectionHelper;
    private boolean pressed = false;
    private boolean animated = false;
    /**
     * Output target for cellToPoint, reused on each prepareForCell call.
     */
    private int[] tmpPosition = new int[2];
    /**
     * Despite the name, holds the cell width and height from the last prepareForCell.
     */
    private int[] cellPosition = new int[2];
    private IconWidgetCallback iconListener = new IconWidgetAdapter(this);
    private int iconPaddingTop;
    private int iconSize;

    public IconWidgetView(Activity context) {
        super(context);
        initIconViews();
    }

    /**
     * Runs from the constructor, so the subclass getters execute before the subclass's own field
     * initializers and must not depend on those fields.
     */
    protected void initIconViews() {
        reflectionHelper = new ReflectionHelper(mContext,
                IconCache.getInstance(mContext), this, iconListener);
        textResId = getTextResId();
        iconResId = getIconResId();
    }

    public abstract String getComponentPackage();

    public abstract int getTextResId();

    public abstract int getIconResId();

    @Override
    public abstract void handleClickMainVew(View view);

    public abstract int getCurrentVersion();

    /**
     * super.init creates the touch and delete helpers before the icon child is built.
     */
    @Override
    public void init(LauncherWidgetInfo widgetInfo) {
        super.init(widgetInfo);
        applyTheme(null);
    }

    public boolean isCustomLabelEnabled() {
        return false;
    }

    @Override
    public View getIconView() {
        return iconView;
    }


    /**
     * The reflection is drawn before the children so it lies under the icon.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (reflectionHelper.isActive()) {
            reflectionHelper.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        iconView.setMaxWidth(maxWidth);
    }

    /**
     * The theme argument is not read; each call builds a fresh icon view. With custom labels on
     * and a non-blank package, the tip shows when the stored number (default 0) is below
     * getCurrentVersion: stored 2 with version 3 shows it, and stored 3 hides it.
     */
    @Override
    public boolean applyTheme(String theme) {
        iconView = new IconWidgetIconView(mContext, textResId,
                iconResId);
        if (isCustomLabelEnabled()) {
            String packageName = getComponentPackage();
            if (packageName != null && !packageName.trim().equals("")) {
                int lastMd5 = PreferenceUtils.getInt(mContext, packageName, 0);
                if (lastMd5 < getCurrentVersion()) {
                    iconView.setUpdatedTipVisible(true);
                } else {
                    iconView.setUpdatedTipVisible(false);
                }
            }

        }

        // A newly constructed view has no layout parameters, so the MATCH_PARENT fallback makes
        // the icon fill the widget.
        ViewGroup.MarginLayoutParams iconLp = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        if (iconLp == null) {
            iconLp = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Clears the previous icon so the widget holds exactly one child after each call.
        removeAllViews();

        addView(iconView, iconLp);
        // Goes through the WidgetView override, which only stores this; the proxy installed at
        // construction stays the view's real listener.
        setOnClickListener(this);
        return true;
    }

    @Override
    public boolean acceptByFolder() {
        return true;
    }

    /**
     * Repeats the tip check so a version stored by onClick hides the tip when the widget resumes.
     */
    @Override
    public void onResume() {
        if (isCustomLabelEnabled()) {
            String packageName = getComponentPackage();
            if (packageName != null && !packageName.trim().equals("")) {
                int lastMd5 = PreferenceUtils.getInt(mContext, packageName, 0);
                if (lastMd5 < getCurrentVersion()) {
                    iconView.setUpdatedTipVisible(true);
                } else {
                    iconView.setUpdatedTipVisible(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAdded(boolean init) {

    }

    @Override
    public void onRemoved(boolean init) {

    }

    @Override
    public void onDestroy() {
        iconView = null;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }

    /**
     * The superclass handles the event first. The masked action then drives press feedback, and a
     * cancel clears the long-press flag and the animation at once.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            if (LauncherApplication.pressAnimationEnabled) {
                startPressAnimation(true);
            }
            break;

        case MotionEvent.ACTION_UP:
            cancelLongPress();
            if (LauncherApplication.pressAnimationEnabled) {
                startPressAnimation(false);
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            cancelLongPress();
            pressed = false;
            clearAnimation();
            invalidate();

            break;
        }

        return res;
    }

    /**
     * A press always plays the press animation. A release plays only if a press animation ran and
     * no long press happened; otherwise it just clears pressed. Trace: down sets animated, a long
     * click sets pressed and clears the animation, then up skips the release animation and resets
     * pressed.
     */
    private void startPressAnimation(boolean press) {
        if (press) {
            animated = true;
        } else if (animated && !pressed) {
            animated = false;
        } else {
            pressed = false;
            return;
        }

        clearAnimation();
        this.startAnimation(AnimationFactory2.createPressAnimation(press));
    }

    @Override
    public boolean performLongClick() {
        // With the home screen locked, pressed stays false, so the later release still animates.
        if (!HomeSettings.isLockHomeScreen(mContext)) {
            pressed = true;
            clearAnimation();
        }
        return super.performLongClick();
    }

    @Override
    public void onClick(View v) {
        // Stores the current version under the package name before acting, so later tip checks in
        // onResume or applyTheme hide the tip; the write happens only when the stored number is
        // lower.
        if (isCustomLabelEnabled()) {
            String packageName = getComponentPackage();
            if (packageName != null && !packageName.trim().equals("")) {
                int lastMd5 = PreferenceUtils.getInt(mContext, packageName, 0);
                if (lastMd5 < getCurrentVersion()) {
                    PreferenceUtils.putInt(getContext(), packageName,
                            getCurrentVersion());
                }
            }
        }
        handleClickMainVew(v);
    }

    @Override
    public void onCloseSystemDialogs() {
    }

    @Override
    public void showReflection() {
        // The null checks cover calls made after onDestroy cleared iconView.
        if (iconView != null) {
            iconView.setShowImageReflection(true);
        }
    }

    @Override
    public void hideReflection() {
        if (iconView != null) {
            iconView.setShowImageReflection(false);
        }
    }

    @Override
    public void cancelReflection() {
        if (iconView != null) {
            iconView.setShowImageReflection(false);
        }
    }

    @Override
    public void onReflectionProgress() {
    }

    /**
     * Also caches the top padding and icon size for the static getters; tmpPosition receives the
     * cell origin.
     */
    @Override
    public void prepareForCell(CellLayout layout, int cellX, int cellY) {
        layout.cellToPoint(cellX, cellY, tmpPosition);
        cellPosition[0] = layout.getCellWidth();
        cellPosition[1] = layout.getCellHeight();
        iconPaddingTop = mContext.getResources().getDimensionPixelSize(
                R.dimen.workspace_icon_padding_top);
        iconSize = DensityUtil.getIconSize(getContext());
    }

    @Override
    public void prepareDrag(boolean animate) {
        // With animation, the icon shows only its image and the delete image is hidden without
        // resetting its position; the reflection helper is prepared either way.
        if (animate) {
            iconView.setShowImageOnly(true);
            iconView.invalidate();
            hideDeleteImage(false);
        }
        reflectionHelper.prepare(animate);
    }

    @Override
    public void setDropHighlight(boolean highlight) {
        if (iconView != null) {
            iconView.setDropHighlight(highlight);
        }
    }

    @Override
    public void onCellLayoutChanged(CellLayout layout, int cellX, int cellY) {
        prepareForCell(layout, cellX, cellY);
    }

    public static int[] getCellPosition(IconWidgetView iconView) {
        return iconView.cellPosition;
    }

    public static int getIconPaddingTop(IconWidgetView iconView) {
        return iconView.iconPaddingTop;
    }

    public static int getIconSize(IconWidgetView iconView) {
        return iconView.iconSize;
    }
}
