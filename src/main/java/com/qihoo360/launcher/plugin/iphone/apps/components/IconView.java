package com.qihoo360.launcher.plugin.iphone.apps.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.BitmapUtil;
import unnamed.DensityUtil;
import unnamed.DrawPaints;
import unnamed.IconCache;

/**
 * An app icon with its label below: the icon is the top compound drawable. It can show a count
 * badge, a tip image (new or updated) at the icon's top right, a delete badge at its top left, a
 * reflection under it, or the icon alone without the label.
 */
public class IconView extends TextView {
    /** Share of the icon's width that a badge takes. */
    private static final float BADGE_SCALE = 0.36f;
    /** Part of the icon a reflection shows. */
    private static final float REFLECTION_FACTOR = 0.4f;

    protected int iconLeft;
    protected int iconTop;
    protected int iconRight;
    protected int iconBottom;
    protected Bitmap reflectionBitmap;

    private int badgeCount;
    private Drawable tipImage;
    private boolean showDeleteImage;
    private boolean clickedDeleteImage;
    private boolean showReflection;
    private boolean showImageOnly;
    private boolean dropHighlight;
    private boolean touchEnabled = true;
    private boolean imagePool = true;
    /** The drawn image, kept while the image pool is on, until resetImage. */
    private Bitmap imageCache;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect badgeRect = new Rect();
    private final Rect drawRect = new Rect();

    public IconView(Context context) {
        super(context);
        init();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setFakeBoldText(true);
        highlightPaint.setColorFilter(new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Gives the icon the home screen's look: paddings, gap to the label, a one-line label and
     * the icon text size.
     */
    public void initLayout() {
        final Resources res = getResources();
        setPadding(res.getDimensionPixelSize(R.dimen.workspace_icon_padding_left),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_top),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_right),
                res.getDimensionPixelSize(R.dimen.workspace_icon_padding_bottom));
        setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.workspace_icon_drawable_padding));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getIconTextSize(getContext()));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The icon, drawn at the launcher's icon size.
     */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            final int size = DensityUtil.getIconSize(getContext());
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
        resetImage();
    }

    /**
     * Shows the cache's icon of the app that intent starts; a null intent keeps the icon.
     */
    public void bindIntent(IconCache iconCache, Intent intent) {
        if (iconCache != null && intent != null) {
            final Drawable icon = iconCache.getIcon(intent);
            if (icon != null) {
                setIcon(icon);
            }
        }
    }

    /** The count shown in a badge at the icon's top right; 0 hides it. */
    public void setBadgeCount(int count) {
        if (badgeCount != count) {
            badgeCount = count;
            invalidate();
        }
    }

    /**
     * A small image at the icon's top right; type says which it is (2 new install, 3 updated).
     */
    public void setTipImage(Drawable image, int type) {
        tipImage = image;
        invalidate();
    }

    public void clearTipImage() {
        tipImage = null;
        invalidate();
    }

    public void showDeleteImage() {
        showDeleteImage = true;
        invalidate();
    }

    public void removeDeleteImage() {
        showDeleteImage = false;
        invalidate();
    }

    public boolean isShowDeleteImage() {
        return showDeleteImage;
    }

    /** True when the last touch went down on the delete badge. */
    public boolean isClickedDeleteImage() {
        return showDeleteImage && clickedDeleteImage;
    }

    public void setShowImageReflection(boolean show) {
        if (showReflection != show) {
            showReflection = show;
            invalidate();
        }
    }

    /** Draws the icon alone, without its label. */
    public void setShowImageOnly(boolean imageOnly) {
        if (showImageOnly != imageOnly) {
            showImageOnly = imageOnly;
            resetImage();
        }
    }

    /**
     * With the image pool on, the drawn image is kept in a bitmap and drawn from it until
     * resetImage.
     */
    public void setImagePoolFeature(boolean enabled) {
        imagePool = enabled;
        resetImage();
    }

    /** Drops the kept image and reflection, so the next draw makes them anew. */
    public void resetImage() {
        BitmapUtil.recycle(imageCache);
        imageCache = null;
        BitmapUtil.recycle(reflectionBitmap);
        reflectionBitmap = null;
        invalidate();
    }

    /** With touch off, the icon lets touches through. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Darkens the icon while an item rests on it. */
    public void setDropHighlight(boolean highlight) {
        if (dropHighlight != highlight) {
            dropHighlight = highlight;
            invalidate();
        }
    }

    /**
     * The icon's bounds in this view, into rect (a new one when null).
     */
    public Rect getIconRect(Rect rect) {
        computeIconBounds();
        if (rect == null) {
            rect = new Rect();
        }
        rect.set(iconLeft, iconTop, iconRight, iconBottom);
        rect.offset(-getScrollX(), -getScrollY());
        return rect;
    }

    /**
     * Sets iconLeft, iconTop, iconRight and iconBottom: the icon centered across the view, below
     * the top padding, in drawing coordinates (which include the scroll of a one-line label).
     */
    public void computeIconBounds() {
        final Drawable icon = getCompoundDrawables()[1];
        final int width = icon != null ? icon.getBounds().width() : DensityUtil.getIconSize(getContext());
        final int height = icon != null ? icon.getBounds().height() : width;
        iconLeft = getScrollX() + (getWidth() - width) / 2;
        iconTop = getScrollY() + getPaddingTop();
        iconRight = iconLeft + width;
        iconBottom = iconTop + height;
    }

    /** Draws the icon drawable at the icon bounds. */
    public void drawIconImage(Canvas canvas) {
        final Drawable icon = getCompoundDrawables()[1];
        if (icon != null) {
            canvas.save();
            canvas.translate(iconLeft, iconTop);
            icon.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws the image of the icon; subclasses with their own image draw it here. */
    protected void drawImage(Canvas canvas) {
        computeIconBounds();
        drawIconImage(canvas);
    }

    /** Draws the image when the icon is shown alone. */
    protected void drawImageSnapshot(Canvas canvas) {
        drawImage(canvas);
    }

    /** True when drawImage draws something other than the icon drawable. */
    protected boolean hasCustomImage() {
        return false;
    }

    /** Draws the icon mirrored and fading below itself. */
    protected void drawReflection(Canvas canvas) {
        final Drawable icon = getCompoundDrawables()[1];
        if (icon == null) {
            return;
        }
        if (!BitmapUtil.isValid(reflectionBitmap)) {
            final Bitmap image = BitmapUtil.toBitmap(icon);
            if (!BitmapUtil.isValid(image)) {
                return;
            }
            reflectionBitmap = BitmapUtil.createReflection(image, REFLECTION_FACTOR);
        }
        if (BitmapUtil.isValid(reflectionBitmap)) {
            drawRect.set(iconLeft, iconBottom + 1, iconLeft + reflectionBitmap.getWidth(),
                    iconBottom + 1 + reflectionBitmap.getHeight());
            canvas.drawBitmap(reflectionBitmap, null, drawRect, DrawPaints.bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showImageOnly) {
            drawPooledImage(canvas);
        } else if (hasCustomImage()) {
            super.onDraw(canvas);
            drawImage(canvas);
        } else {
            super.onDraw(canvas);
        }
        computeIconBounds();
        if (dropHighlight) {
            final Drawable icon = getCompoundDrawables()[1];
            final Bitmap image = BitmapUtil.toBitmap(icon);
            if (BitmapUtil.isValid(image)) {
                drawRect.set(iconLeft, iconTop, iconRight, iconBottom);
                canvas.drawBitmap(image, null, drawRect, highlightPaint);
            }
        }
        if (showReflection) {
            drawReflection(canvas);
        }
        drawBadges(canvas);
    }

    private void drawPooledImage(Canvas canvas) {
        if (!imagePool || getWidth() <= 0 || getHeight() <= 0) {
            drawImageSnapshot(canvas);
            return;
        }
        if (!BitmapUtil.isValid(imageCache)) {
            imageCache = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (imageCache == null) {
                drawImageSnapshot(canvas);
                return;
            }
            final Canvas cacheCanvas = new Canvas(imageCache);
            cacheCanvas.translate(-getScrollX(), -getScrollY());
            drawImageSnapshot(cacheCanvas);
        }
        drawRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        canvas.drawBitmap(imageCache, null, drawRect, null);
    }

    private void drawBadges(Canvas canvas) {
        final int size = (int) ((iconRight - iconLeft) * BADGE_SCALE);
        if (tipImage != null) {
            badgeRect.set(iconRight - size * 2 / 3, iconTop - size / 3, iconRight + size / 3, iconTop + size * 2 / 3);
            tipImage.setBounds(badgeRect);
            tipImage.draw(canvas);
        } else if (badgeCount > 0) {
            final float cx = iconRight - size / 6f;
            final float cy = iconTop + size / 6f;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, size / 2f, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(size * 0.6f);
            final String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            canvas.drawText(text, cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
        }
        if (showDeleteImage) {
            getDeleteRect(badgeRect);
            final float radius = badgeRect.width() / 2f;
            badgePaint.setColor(Color.DKGRAY);
            canvas.drawCircle(badgeRect.exactCenterX(), badgeRect.exactCenterY(), radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setStrokeWidth(radius / 4);
            final float arm = radius / 2;
            canvas.drawLine(badgeRect.exactCenterX() - arm, badgeRect.exactCenterY() - arm,
                    badgeRect.exactCenterX() + arm, badgeRect.exactCenterY() + arm, badgePaint);
            canvas.drawLine(badgeRect.exactCenterX() + arm, badgeRect.exactCenterY() - arm,
                    badgeRect.exactCenterX() - arm, badgeRect.exactCenterY() + arm, badgePaint);
        }
    }

    /** The delete badge: a circle over the icon's top-left corner. */
    private void getDeleteRect(Rect rect) {
        computeIconBounds();
        final int size = (int) ((iconRight - iconLeft) * BADGE_SCALE);
        rect.set(iconLeft - size / 3, iconTop - size / 3, iconLeft + size * 2 / 3, iconTop + size * 2 / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getDeleteRect(badgeRect);
            // A finger is wider than the badge: its whole quarter of the icon counts.
            badgeRect.inset(-badgeRect.width() / 2, -badgeRect.height() / 2);
            clickedDeleteImage = badgeRect.contains((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
        }
        return super.onTouchEvent(event);
    }
}
