package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Background colours taken from icons.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /**
     * The colour made fully opaque.
     */
    public static int getColor(Context context, int color) {
        return color | 0xff000000;
    }

    /**
     * The most frequent colour among the bitmap's mostly opaque pixels (each channel rounded to
     * 16 steps), opaque; white when there is none.
     */
    public static int getDominantColor(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        int best = Color.WHITE;
        int bestCount = 0;
        for (int p : pixels) {
            if (Color.alpha(p) < 0x80) {
                continue;
            }
            int key = (p & 0x00f0f0f0) | 0xff080808;
            Integer c = counts.get(key);
            int n = c == null ? 1 : c.intValue() + 1;
            counts.put(key, n);
            if (n > bestCount) {
                bestCount = n;
                best = key;
            }
        }
        return best;
    }
}
