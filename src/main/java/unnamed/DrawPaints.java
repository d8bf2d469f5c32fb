/*
 * Two shared drawing objects that turn on bitmap filtering and anti-aliasing: one as a Paint and
 * one as a canvas draw filter.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

/**
 * Shared paint settings for drawing scaled bitmaps smoothly.
 */
public final class DrawPaints {

    public static final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private DrawPaints() {
    }
}
