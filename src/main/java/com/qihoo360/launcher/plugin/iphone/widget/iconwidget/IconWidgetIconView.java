/*
 * Icon-and-label view used inside icon widgets, styled like a workspace icon from density helpers
 * and dimension resources. Text and icon come from resource ids that only the four-argument
 * constructor sets before initView applies them. The icon also serves as the source for a
 * reflection that is built on first draw, cached and drawn beneath it.
 */
package com.qihoo360.launcher.plugin.iphone.widget.iconwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;

import unnamed.DensityUtil;
import unnamed.BitmapUtil;
import unnamed.DrawPaints;
import unnamed.ScaledBitmapDrawable;

public class IconWidgetIconView extends IconView {
    private ScaledBitmapDrawable iconDrawable = null;
    /**
     * 0 means no resource, and initView then leaves the text or icon unset.
     */
    private int textResId = 0;
    private int iconResId = 0;

    public IconWidgetIconView(Context context) {
        super(context);
        initView();
    }

    public IconWidgetIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconWidgetIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public IconWidgetIconView(Context context, int textResId, int iconResId) {
        super(context);
        this.textResId = textResId;
        this.iconResId = iconResId;
        initView();
    }

    /**
     * The tip image is placed with argument 3. The drawing cache is destroyed afterward because
     * initView enables caching, so the next draw rebuilds it with the change.
     */
    public void setUpdatedTipVisible(boolean visible) {
        if (visible) {
            Resources res = mContext.getResources();
            setTipImage(res.getDrawable(R.drawable.updated_tip),
                    3);
        } else {
            clearTipImage();
        }
        destroyDrawingCache();
    }

    private void initView() {
        setImagePoolFeature(false);
        setTouchEnabled(false);
        Resources res = mContext.getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getIconTextSize(mContext));
        setTextColor(DensityUtil.getIconTextColor(mContext));

        // Shadow of radius 3, offset 2 px down, in opaque black.
        setShadowLayer(3, 0, 2, 0xff000000);
        setCompoundDrawablePadding(res
                .getDimensionPixelSize(R.dimen.workspace_icon_drawable_padding));
        setPadding(
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_left),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_top),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_right),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_bottom));
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (textResId != 0) {
            setText(textResId);
        }
        // One line of at most 6 ems, cut with an ellipsis at the end.
        setSingleLine(true);
        setMaxEms(6);
        setEllipsize(TextUtils.TruncateAt.END);

        if (iconResId != 0) {
            iconDrawable = new ScaledBitmapDrawable(getContext(), iconResId);
            // A drawable that failed to load a bitmap is not installed, so the icon stays unset.
            if (iconDrawable.hasBitmap()) {
                setIcon(iconDrawable);
            }
        }

        setDrawingCacheEnabled(true);
    }

    /**
     * Replaces the stored drawable even when it has no bitmap, but installs it as the icon only
     * when a bitmap loaded.
     */
    public void setIcon(int iconResId) {
        iconDrawable = new ScaledBitmapDrawable(getContext(), iconResId);
        if (iconDrawable.hasBitmap()) {
            setIcon(iconDrawable);
        }
    }

    @Override
    protected void drawReflection(Canvas canvas) {
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits; with no icon,
        // nothing is drawn.
        if (getCompoundDrawables()[1] != null) {
            // A cached reflection that is still usable is reused, so the build path below runs
            // again only after reflectionBitmap is cleared or recycled.
            if (reflectionBitmap != null && !reflectionBitmap.isRecycled()) {
                canvas.drawBitmap(reflectionBitmap, iconLeft, iconBottom + 1,
                        DrawPaints.bitmapPaint);
            } else if (iconDrawable.hasBitmap()) {
                // Renders the current top drawable into a bitmap sized by the stored drawable's
                // intrinsic size, then builds the reflection from it with factor 0.4f and caches
                // the result.
                Bitmap mTempReflectionBitmap = BitmapUtil.createBitmap(
                        iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas reflectionCavans = new Canvas(
                        mTempReflectionBitmap);
                Drawable drawable = getCompoundDrawables()[1];
                drawable.draw(reflectionCavans);
                reflectionBitmap = BitmapUtil
                        .createReflection(mTempReflectionBitmap, 0.4f);

                // Drawn one pixel below the icon's bottom edge and aligned with its left edge.
                canvas.drawBitmap(reflectionBitmap, iconLeft, iconBottom + 1,
                        DrawPaints.bitmapPaint);
                // The temporary copy is recycled once the reflection has been built from it.
                mTempReflectionBitmap.recycle();
            }
        }
    }
}
