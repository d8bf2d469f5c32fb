package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Density conversions and the sizes of launcher icons.
 */
public final class DensityUtil {

    /**
     * Scratch rectangles for drawing on the UI thread: the target bounds, and the drawable's own
     * bounds while it is drawn elsewhere.
     */
    public static final Rect tempRect = new Rect();
    public static final Rect savedBounds = new Rect();

    private DensityUtil() {
    }

    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The icon size of the layout, before the user's size setting.
     */
    public static int getDefaultIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /**
     * The icon size for the user's size setting: "0" small, "1" normal, "2" large.
     */
    public static int getIconSize(Context context) {
        String type = HomeSettings.getIconSizeType(context);
        if ("0".equals(type)) {
            return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size_min);
        } else if ("2".equals(type)) {
            return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size_max);
        }
        return getDefaultIconSize(context);
    }

    public static float getIconTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.bubbtextview_textsize);
    }

    /**
     * Labels under icons are white, to read on the wallpaper.
     */
    public static int getIconTextColor(Context context) {
        return Color.WHITE;
    }

    /**
     * The drawable's bitmap at the current icon size; filter smooths the scaling. No drawable (a
     * text without an icon) gives null.
     */
    public static Bitmap drawableToBitmap(BitmapDrawable drawable, Context context, boolean filter) {
        Bitmap src = drawable != null ? drawable.getBitmap() : null;
        int size = getIconSize(context);
        if (src == null || (src.getWidth() == size && src.getHeight() == size)) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, size, size, filter);
    }

    /**
     * The app's built-in icon drawable of that name, for the screen density, or null if there is
     * none.
     */
    public static Drawable getIconForDensity(Context context, String name, boolean scale) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return StorageUtils.loadDrawable(context, context.getResources(), id, scale);
    }
}
