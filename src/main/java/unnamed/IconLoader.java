/*
 * Resolves the icon for a launcher activity and writes it into an IconResult. A key from
 * IconSettings selects a theme drawable when the settings flag is on, or a density-specific icon
 * when it is off. Without one, it falls back to IconFallback and then to the activity's own icon.
 * missing is set when neither a theme nor a density icon was found, except that a custom or
 * overridden key also needs the flag on.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

class IconLoader {
    private final Context context;
    private final IconSettings settings;
    private final IconCache iconCache;
    private PackageManager packageManager;

    IconLoader(Context context, PackageManager packageManager, IconCache iconCache) {
        this.context = context;
        this.packageManager = packageManager;
        this.iconCache = iconCache;
        this.settings = IconSettings.getInstance(this.context);
    }

    final void load(ComponentName name, ResolveInfo info, IconResult iconResult) {
        Drawable icon = null;
        boolean customIcon = false;
        boolean isCustomicon = false;
        boolean isThemeIcon = false;

        // A null key skips the theme lookup and leaves isThemeIcon false.
        String awChecksum = settings.getKey(name);

        if (awChecksum != null) {
            isCustomicon = settings.isCustom(awChecksum);
            // A key counts as custom if it is either custom or overridden.
            isCustomicon = settings.isOverridden(awChecksum) || isCustomicon;

            if (HomeSettings.isEnabledFlag()) {
                Theme t = iconCache.getTheme();
                if (t != null) {
                    String tKey = IconSettings.toThemeKey(awChecksum);
                    icon = t.getDrawable(tKey, true);
                }
            } else {
                icon = DensityUtil.getIconForDensity(context, awChecksum, true);
            }

            isThemeIcon = (icon != null);
        }

        // Fetched from the context when none was passed in, and kept for later calls.
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }

        // Fall back if the theme doesn't contain an icon.
        if (icon == null) {
            icon = IconFallback.resolve(context, packageManager, info);
        }

        // Fall back to the activity's own icon.
        if (icon == null) {
            icon = info.activityInfo.loadIcon(packageManager);
        }

        // E.g. a custom key with the flag off leaves missing false even when no theme icon was
        // found.
        if (isCustomicon) {
            customIcon = HomeSettings.isEnabledFlag() && !isThemeIcon;
        } else {
            customIcon = !isThemeIcon;
        }

        iconResult.drawable = icon;
        iconResult.missing = customIcon;
    }
}
