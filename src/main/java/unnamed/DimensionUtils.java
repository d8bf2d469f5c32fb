package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Screen-size decisions: the wallpaper size and the small-screen case.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * Asks for a wallpaper as wide as the screen (singleScreen) or twice as wide, so that it
     * scrolls with the pages.
     */
    public static void applyWallpaperDimensions(Context context, boolean singleScreen) {
        int[] size = DisplayInfo.getScreenSize(context);
        WallpaperManager manager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        manager.suggestDesiredDimensions(singleScreen ? size[0] : size[0] * 2, size[1]);
    }

    public static boolean isSmallScreen(Context context) {
        return DisplayInfo.getScreenLayoutSize(context) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /**
     * Brings the wallpaper size in line with the screen and the saved wallpaper type, then sends
     * which (a step of the launcher's handler) to go on with.
     */
    public static void loadScreen(Launcher launcher, Handler handler, int which) {
        HomeSettings.syncWallpaperType(launcher);
        handler.sendEmptyMessage(which);
    }
}
