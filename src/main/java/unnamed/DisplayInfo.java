/*
 * Reads screen facts: the default display from the window service, its full pixel size through
 * getRealMetrics, the size class from the resource configuration, and the system density.
 * getScreenWidth, getScreenHeight and getScreenSize each fill a fresh DisplayMetrics per call, so
 * getScreenSize gives both sides from a single reading.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The size and class of the device screen.
 */
public final class DisplayInfo {

    private DisplayInfo() {
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * The whole display, system bars included.
     */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the system bars, unlike getMetrics, so the size can be larger than
        // the area an app draws in.
        getDisplay(context).getRealMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = getRealMetrics(context);
        return new int[] {
                dm.widthPixels, dm.heightPixels
        };
    }

    /**
     * The screen-size class: 1 small, 2 normal, 3 large, 4 xlarge.
     */
    public static int getScreenLayoutSize(Context context) {
        // Keeps only the size bits of screenLayout; a configuration with SCREENLAYOUT_SIZE_NORMAL
        // set gives 2.
        return context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * An xhdpi (320 dpi) or denser screen.
     */
    public static boolean isHighResolution() {
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }
}
