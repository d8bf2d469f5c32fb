package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Where the system bars and the workspace sit on the screen, in pixels.
 */
public final class ScreenMetrics {

    /**
     * The system status bar, or 0 while the launcher hides it.
     */
    public static int getStatusBarHeight(Context context) {
        if (HomeSettings.isHideStatusBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            return res.getDimensionPixelSize(id);
        }
        return Math.round(25 * res.getDisplayMetrics().density);
    }

    /**
     * The part of the display below the app's window: the navigation bar, if the device has one.
     */
    public static int getBottomInset(Context context) {
        DisplayMetrics app = new DisplayMetrics();
        DisplayInfo.getDisplay(context).getMetrics(app);
        int inset = DisplayInfo.getScreenHeight(context) - app.heightPixels;
        return inset > 0 ? inset : 0;
    }

    /**
     * The space above the first row of the workspace, below the status bar.
     */
    public static int getWorkspaceTop(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.workspace_long_axis_start_padding);
    }

    /**
     * The screen y at which the workspace content starts.
     */
    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context) + getWorkspaceTop(context);
    }
}
