/*
 * Holds an icon drawable and places it centered inside a w-by-h area. computeBounds fits the
 * drawable to the target size, optionally records a background color from it, and writes the
 * centered rect into the shared DensityUtil.tempRect. draw then paints the drawable into that
 * rect, so computeBounds must run before draw unless cachedBitmap is set, in which case the bitmap
 * is drawn at the origin instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

class IconHolder {
    /**
     * Stays white unless computeBounds is asked for a color and the drawable is a PaintDrawable or
     * a small enough bitmap.
     */
    int bgColor = Color.WHITE;
    Bitmap cachedBitmap;
    private Context context;
    private Drawable drawable;

    public IconHolder(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
    }

    void computeBounds(boolean getBgColor, int targetWidth, int targetHeight, int w, int h) {
        if (drawable instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) drawable;
            painter.setIntrinsicWidth(targetWidth);
            painter.setIntrinsicHeight(targetHeight);
            if (getBgColor)
                bgColor = ColorHelper.getColor(context, painter.getPaint().getColor());
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            // Bitmaps without a density get the display's density, so their intrinsic size is
            // scaled for the screen.
            if (bm.getDensity() == Bitmap.DENSITY_NONE) {
                bd.setTargetDensity(context.getResources().getDisplayMetrics());
            }
            // The dominant color is taken only from bitmaps no larger than the target.
            if (getBgColor && bm.getWidth() <= targetWidth && bm.getHeight() <= targetHeight) {
                bgColor = ColorHelper.getDominantColor(context, bm);
            }
        }
        int width = targetWidth;
        int height = targetHeight;
        final int iw = drawable.getIntrinsicWidth();
        final int ih = drawable.getIntrinsicHeight();

        if (iw > 0 && ih > 0) {
            // Too large: the longer side keeps the target and the other follows the aspect ratio,
            // e.g. 200x100 into 96x96 gives 96x48; a square icon keeps the full target.
            if (width < iw || height < ih) {
                final float ratio = iw / (float) ih;

                if (iw > ih) {
                    height = (int) (width / ratio);
                } else if (ih > iw) {
                    width = (int) (height * ratio);
                }
            } else if (iw < width && ih < height) {
                final float ratio = Math.min(targetWidth * 1.0f / iw, targetHeight * 1.0f / ih);
                width = (int) (iw * ratio);
                height = (int) (ih * ratio);
            }
        }

        // An even width lets (w - width) / 2 split the leftover evenly when w is even.
        if (width % 2 == 1) {
            width = width - 1;
        }

        int left = (w - width) / 2;
        int top = (h - height) / 2;
        DensityUtil.tempRect.set(left, top, left + width, top + height);
    }

    void draw(Canvas canvas) {
        if (cachedBitmap != null) {
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        } else {
            // The bounds are switched to tempRect only for this draw and then restored, so other
            // users of the drawable keep their own bounds.
            DensityUtil.savedBounds.set(drawable.getBounds());
            drawable.setBounds(DensityUtil.tempRect);
            drawable.draw(canvas);
            drawable.setBounds(DensityUtil.savedBounds);
        }
    }
}
