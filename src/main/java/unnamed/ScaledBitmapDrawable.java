/*
 * Draws a resource bitmap at the icon size plus 2 pixels. When the bitmap loads, each draw clears
 * an offscreen buffer that is one pixel larger on every side and copies the bitmap into it at
 * (1,1). It then scales the whole buffer onto the target canvas at the intrinsic size, using the
 * shared draw filter. Alpha and color filters are ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ScaledBitmapDrawable extends Drawable {
    
    private Context context = null;

    private Bitmap bitmap = null;
    private Bitmap buffer;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private Canvas canvas;

    public ScaledBitmapDrawable(Context contex,int bitmapResId) {
        this.context = contex;
        this.bitmap = loadBitmap(bitmapResId);
        if(null!=this.bitmap) {
            this.canvas = new Canvas();
            // The buffer is 2 pixels wider and taller, so a transparent one-pixel border surrounds
            // the copied bitmap; a 72x72 bitmap gets a 74x74 buffer.
            this.buffer = Bitmap.createBitmap(bitmap.getWidth()+2,bitmap.getHeight()+2, Bitmap.Config.ARGB_8888);
        }
    }
    
    public final boolean hasBitmap() {
        return null!=this.bitmap;
    }

    public void draw(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.drawFilter);
        // Without a buffer, the target size falls back to the intrinsic size.
        int canvasWidth = buffer!=null?buffer.getWidth():getIntrinsicWidth();
        int canvasHeight = buffer!=null?buffer.getHeight():getIntrinsicHeight();
        if(buffer!=null) {
            this.canvas.setBitmap(buffer);
            // CLEAR mode resets every buffer pixel to transparent, removing the previous frame.
            this.canvas.drawColor(0x00000000,PorterDuff.Mode.CLEAR);
        }
        
        if(null!=this.buffer) {
            this.canvas.drawBitmap(this.bitmap,1, 1, DrawPaints.bitmapPaint);
        } else {
            srcRect.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            dstRect.set(1, 1, canvasWidth - 1, canvasHeight - 1);
            // The buffer-less path scales the bitmap straight onto the canvas, inset by one pixel
            // on each side.
            canvas.drawBitmap(this.bitmap,srcRect, dstRect, DrawPaints.bitmapPaint); 
        }
        
        int tagWidth = this.getIntrinsicWidth();
        int tagHeight = this.getIntrinsicHeight();
        if(null!=buffer) {
            srcRect.set(0, 0, buffer.getWidth(), buffer.getHeight());
            // The buffer is scaled to the intrinsic size (icon size + 2), so its transparent
            // border stays a border at the target.
            dstRect.set(0, 0, tagWidth, tagHeight);
            canvas.drawBitmap(this.buffer,srcRect, dstRect, DrawPaints.bitmapPaint); 
        }
    }

    public int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getIntrinsicHeight() {
        return DensityUtil.getIconSize(context)+2;
    }

    public int getIntrinsicWidth() {
        return DensityUtil.getIconSize(context)+2;
    }
    
    private Bitmap loadBitmap(int bitmapResId) {
        final Drawable drawable = StorageUtils.loadDrawable(context, context.getResources(),
                bitmapResId, true);
        // The cast assumes the loaded drawable is a BitmapDrawable.
        return drawable==null?null:((BitmapDrawable)drawable).getBitmap();
    }
    
}
