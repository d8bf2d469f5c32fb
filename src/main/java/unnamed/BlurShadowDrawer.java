/*
 * Replaces a bitmap's content with a blurred, tinted halo around its opaque shape. The constructor
 * builds density-scaled blur filters and four paints once. drawShadow extracts the bitmap's alpha
 * through a remapping paint, blurs that mask with an outer blur, clears the bitmap and paints the
 * halo back in the given colour. draw and drawWithDefaultPaint only forward to it with the
 * clip-table paint, and every call reuses the same paints and offset array.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.TableMaskFilter;

public class BlurShadowDrawer {

    private final Paint shadowPaint;
    private final Paint blurPaint;
    private final Paint clearPaint;
    private final Paint alphaPaint;

    private BlurMaskFilter outerWideBlur;
    @SuppressWarnings("unused")
    private BlurMaskFilter outerNarrowBlur;
    @SuppressWarnings("unused")
    private BlurMaskFilter normalBlur;

    /**
     * The first extractAlpha fills this with that mask's offset; one array is reused by every
     * call.
     */
    private int[] alphaOffset = new int[2];

    public BlurShadowDrawer(Context context) {
        // OUTER keeps only the blur outside the shape, so the halo surrounds the shape rather than
        // covering it; the radius is 4 dp converted to pixels.
        outerWideBlur = new BlurMaskFilter(DensityUtil.dipToPx(context,
                4.0F), BlurMaskFilter.Blur.OUTER);

        outerNarrowBlur = new BlurMaskFilter(
                DensityUtil.dipToPx(context, 1.0F), BlurMaskFilter.Blur.OUTER);

        normalBlur = new BlurMaskFilter(
                DensityUtil.dipToPx(context, 2.0F), BlurMaskFilter.Blur.NORMAL);

        shadowPaint = new Paint();
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setAntiAlias(true);

        blurPaint = new Paint();
        blurPaint.setFilterBitmap(true);
        blurPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setFilterBitmap(true);
        clearPaint.setAntiAlias(true);

        alphaPaint = new Paint();
        alphaPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 160));
    }

    public void draw(Bitmap tmpBitmap, Canvas tmpCanvas,
            int shadowColor, int alpha) {
        drawWithDefaultPaint(tmpBitmap, tmpCanvas, shadowColor, alpha);
    }

    public void drawWithDefaultPaint(Bitmap tmpBitmap, Canvas tmpCanvas,
            int shadowColor, int alpha) {
        drawShadow(tmpBitmap, tmpCanvas, shadowColor, alpha, alphaPaint);
    }

    public void drawShadow(Bitmap rawBitmap, Canvas tmpCanvas, int shadowColor,
            int alpha, Paint shadowPaint) {
        // A null paint falls back to alphaPaint. This parameter, not the field of the same name,
        // shapes the first mask; the field is used later to tint the halo.
        final Bitmap magBlurMask = rawBitmap.extractAlpha(
                null == shadowPaint ? alphaPaint : shadowPaint, alphaOffset);

        final BlurMaskFilter blurFilter = this.outerWideBlur;
        this.blurPaint.setMaskFilter(blurFilter);

        final int[] shadowOffset = new int[2];
        final Bitmap shadowMask = magBlurMask.extractAlpha(this.blurPaint,
                shadowOffset);

        // The canvas is pointed at rawBitmap and then cleared, so only the halo drawn at
        // shadowOffset is left in it.
        tmpCanvas.setBitmap(rawBitmap);

        tmpCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        this.shadowPaint.setColor(shadowColor);
        tmpCanvas.drawBitmap(shadowMask, shadowOffset[0], shadowOffset[1],
                this.shadowPaint);

        shadowMask.recycle();
        magBlurMask.recycle();
    }
}
