/*
 * Shortcut icon that keeps a bit set of badge flags and shows one tip image for it. Each mutator
 * rewrites badgeFlags and then calls updateBadge, so the tip image follows the latest flags. The
 * icon also exposes the bounds of compound drawable 1, and it skips drawable invalidation in
 * transition mode. The reflection callbacks map onto setShowImageReflection.
 */
package com.qihoo360.launcher.plugin.iphone.apps.components.workspace;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;

import unnamed.DeletableView;
import unnamed.DraggableView;
import unnamed.ReflectionTarget;
import unnamed.LauncherSettings;
import unnamed.ViewSource;

/**
 * Shortcut icon that can show a "new install" or "updated" badge.
 */
public class Shortcut extends IconView implements ReflectionTarget, ViewSource, DraggableView, DeletableView {

    private static final int FLAG_NEW_INSTALL = (1 << 0);
    /**
     * Value 2. No named setter covers this bit, so it arrives only through updateState or setFlag,
     * and it shows the same badge as FLAG_UPDATED.
     */
    private static final int FLAT_INSTALLING = (1 << 1);
    private static final int FLAG_UPDATED = (1 << 2);

    private int badgeFlags = 0;

    /**
     * Each constructor passes the application context to both super and init, so the Context
     * argument itself is not what the view keeps.
     */
    public Shortcut(Context context) {
        super(context.getApplicationContext());
        init(context.getApplicationContext());
    }

    public Shortcut(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init(context.getApplicationContext());
    }

    public Shortcut(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        init(context.getApplicationContext());
    }

    private void init(Context context) {
    }

    public final void setNewInstall(final boolean show) {
        setFlag(show, FLAG_NEW_INSTALL);
    }

    public final void setUpdated(final boolean show) {
        setFlag(show, FLAG_UPDATED);
    }

    /**
     * Replaces all the bits with flags.
     */
    public final void updateState(final int flags) {
        badgeFlags = flags;
        updateBadge();
    }

    public final void clearFlags() {
        badgeFlags = 0;
        updateBadge();
    }

    public final void setFlag(final boolean show, final int flag) {
        if (show) {
            badgeFlags |= flag;
        } else {
            badgeFlags &= ~flag;
        }
        updateBadge();
    }

    /**
     * New-install wins over the other two bits. For example, flags 5 (new install plus updated)
     * give new_install_app with level 2. Flags 2 or 4 give updated_tip with level 3. Flags 0 clear
     * the tip.
     */
    private void updateBadge() {
        if ((badgeFlags & FLAG_NEW_INSTALL) != 0) {
            setTipImage(mContext.getResources().getDrawable(R.drawable.new_install_app), 2);
        } else if (((badgeFlags & FLAG_UPDATED) != 0) || ((badgeFlags & FLAT_INSTALLING) != 0)) {
            setTipImage(mContext.getResources().getDrawable(R.drawable.updated_tip), 3);
        } else {
            clearTipImage();
        }
    }

    /**
     * Copies the bounds of the drawable at index 1 into in, or into a new Rect when in is null.
     * Returns null when the array is null, has fewer than 4 entries, or that slot is empty.
     */
    public final Rect getDrawableBounds(Rect in) {
        Rect out = in;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null || drawables.length < 4)
            return null;
        Drawable draw;
        if ((draw = drawables[1]) != null) {
            if (out == null)
                out = new Rect();
            draw.copyBounds(out);
            return out;
        }
        return null;
    }

    @Override
    public void invalidateDrawable(final Drawable drawable) {
        // While the launcher mode is a transition mode, drawable changes do not trigger a redraw
        // of this icon.
        if (!LauncherSettings.isTransitionMode(LauncherSettings.getMode()))
            super.invalidateDrawable(drawable);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void drawImage(Canvas canvas) {
        // Bounds are recomputed before every draw, so the icon follows size changes.
        computeIconBounds();
        drawIconImage(canvas);
    }

    @Override
    public void showReflection() {
        setShowImageReflection(true);
    }

    @Override
    public void hideReflection() {
        setShowImageReflection(false);
    }

    @Override
    public void hideReflectionAgain() {
        setShowImageReflection(false);
    }

    @Override
    public void showReflectionAgain() {
        setShowImageReflection(true);
    }

    @Override
    public void setDropHighlight(boolean mode) {
        super.setDropHighlight(mode);
    }

    @Override
    public void onCellLayoutChanged(CellLayout locateView, int left, int top) {

    }

    @Override
    public final void hideDeleteImage(boolean isFolder) {
        super.removeDeleteImage();
    }
}
