package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * The activity's icon at the highest density its package offers, for icons drawn larger than the
 * screen density asks for.
 */
public class IconFallback {
    public static Drawable resolve(Context context, PackageManager pm, ResolveInfo info) {
        int iconId = info.activityInfo.getIconResource();
        if (iconId == 0) {
            return null;
        }
        try {
            Resources resources = pm.getResourcesForApplication(info.activityInfo.applicationInfo);
            return resources.getDrawableForDensity(iconId, DisplayMetrics.DENSITY_XHIGH, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
