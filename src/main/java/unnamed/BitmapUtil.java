package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Bitmap creation, scaling and recycling.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Not null and not recycled.
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void recycle(Bitmap bitmap) {
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * A new bitmap; after running out of memory once, it collects garbage and tries again.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(width, height, config);
        }
    }

    /**
     * A copy scaled by the factor; filter smooths it.
     */
    public static Bitmap scale(Bitmap bitmap, float scale, boolean filter) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, filter);
    }

    /**
     * The drawable's bitmap, or the drawable drawn at its intrinsic size. Null for none.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes a resource, reduced by sampleSize; scaled applies the density scaling.
     */
    public static Bitmap decodeResource(Resources res, int id, int sampleSize, boolean scaled) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        opts.inScaled = scaled;
        try {
            return BitmapFactory.decodeResource(res, id, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Reuses the referenced bitmap when it is still alive with that size and config (cleared),
     * otherwise makes a new one. The reference holds null when memory runs out.
     */
    public static WeakReference<Bitmap> obtainBitmap(WeakReference<Bitmap> ref, int width, int height,
            Bitmap.Config config) {
        Bitmap bitmap = ref != null ? ref.get() : null;
        if (isValid(bitmap) && bitmap.getWidth() == width && bitmap.getHeight() == height
                && bitmap.getConfig() == config) {
            bitmap.eraseColor(Color.TRANSPARENT);
            return ref;
        }
        try {
            return new WeakReference<Bitmap>(Bitmap.createBitmap(width, height, config));
        } catch (OutOfMemoryError e) {
            return new WeakReference<Bitmap>(null);
        }
    }

    /**
     * Finds the top-left corner of the opaque content in the first xSpan x ySpan part of the
     * bitmap (one cell of it), into out; {0, 0} when all of it is transparent.
     */
    public static void fillBounds(Bitmap bitmap, int[] out, int xSpan, int ySpan) {
        int w = bitmap.getWidth() / Math.max(1, xSpan);
        int h = bitmap.getHeight() / Math.max(1, ySpan);
        int left = w;
        int top = h;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < left; x++) {
                if (Color.alpha(row[x]) != 0) {
                    left = x;
                    if (top == h) {
                        top = y;
                    }
                    break;
                }
            }
        }
        out[0] = left == w ? 0 : left;
        out[1] = top == h ? 0 : top;
    }

    /**
     * Whether the view holds a drawing cache bitmap now.
     */
    public static boolean hasDrawingCache(View view) {
        return view.isDrawingCacheEnabled() && view.getDrawingCache(false) != null;
    }

    /**
     * The bitmap mirrored upside down, keeping the top factor of it, fading from half opacity
     * to transparent.
     */
    public static Bitmap createReflection(Bitmap bitmap, float factor) {
        int w = bitmap.getWidth();
        int h = Math.max(1, (int) (bitmap.getHeight() * factor));
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - h, w, h, flip, false);
        Bitmap reflection = createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(reflection);
        canvas.drawBitmap(mirrored, 0, 0, null);
        Paint fade = new Paint();
        fade.setShader(new LinearGradient(0, 0, 0, h, 0x80ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, w, h, fade);
        if (mirrored != bitmap) {
            mirrored.recycle();
        }
        return reflection;
    }
}
