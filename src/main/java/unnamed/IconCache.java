package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The icons of the items, one bitmap of the icon size per component: from the icon file cache
 * (IconCache2), else from the theme, the density icons or the activity (IconLoader). It also builds
 * the shortcut items of install-shortcut requests.
 */
public class IconCache {
    private static IconCache instance;

    private final Context context;
    private final PackageManager packageManager;
    private final IconLoader loader;
    private final HashMap<ComponentName, AnimationSpec> icons = new HashMap<ComponentName, AnimationSpec>();
    private Bitmap defaultIcon;
    private Theme theme;

    private IconCache(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.loader = new IconLoader(context, packageManager, this);
    }

    public static synchronized IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context.getApplicationContext());
        }
        return instance;
    }

    public Theme getTheme() {
        return theme;
    }

    /**
     * Applies a theme (null for none); icons are loaded anew.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        flush();
    }

    /**
     * Drops every icon held in memory and marks the icon files stale.
     */
    public void flush() {
        synchronized (icons) {
            icons.clear();
        }
        IconCache2.getInstance(context).expireCache();
    }

    /**
     * Drops the icons of a package that was updated or removed.
     */
    void removeIcons(String packageName) {
        synchronized (icons) {
            Iterator<ComponentName> it = icons.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().getPackageName().equals(packageName)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The icon of the activity the intent starts; the default icon when none resolves.
     */
    public AnimationSpec getIcon(Intent intent) {
        ResolveInfo info = intent == null ? null : packageManager.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return new AnimationSpec(getDefaultIcon());
        }
        return getIcon(info);
    }

    /**
     * The icon of an activity the package manager has already resolved (the loader's query).
     */
    AnimationSpec getIcon(ResolveInfo info) {
        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        synchronized (icons) {
            AnimationSpec icon = icons.get(component);
            if (icon == null) {
                Bitmap bitmap = IconCache2.getInstance(context).loadIcon(context, component);
                if (bitmap == null) {
                    IconResult result = new IconResult();
                    loader.load(component, info, result);
                    bitmap = createIconBitmap(result.drawable);
                }
                icon = new AnimationSpec(bitmap);
                icons.put(component, icon);
            }
            return icon;
        }
    }

    /**
     * The icon a shortcut names by resource; null when that package or resource is missing.
     */
    AnimationSpec getIcon(Intent.ShortcutIconResource iconResource) {
        try {
            Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
            int id = resources.getIdentifier(iconResource.resourceName, null, null);
            if (id != 0) {
                return new AnimationSpec(createIconBitmap(resources.getDrawable(id)));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Resources.NotFoundException e) {
        }
        return null;
    }

    public boolean isDefaultIcon(Bitmap icon) {
        return icon != null && icon == defaultIcon;
    }

    public synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = createIconBitmap(packageManager.getDefaultActivityIcon());
        }
        return defaultIcon;
    }

    /**
     * A new background for an icon view, dark while it is pressed or selected.
     */
    public Drawable getIconBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x66000000));
        background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(0x66000000));
        background.addState(new int[0], new ColorDrawable(0));
        return background;
    }

    /**
     * The item of an install-shortcut request (EXTRA_SHORTCUT_INTENT, _NAME, _ICON or
     * _ICON_RESOURCE), a shortcut of type 1.
     */
    public DesktopShortcutInfo createShortcutInfo(Context context, Intent data, boolean alertHide) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        DesktopShortcutInfo info = new DesktopShortcutInfo(intent, 1);
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap instanceof Bitmap) {
            info.iconBitmap = createIconBitmap(new BitmapDrawable(context.getResources(), (Bitmap) bitmap));
            info.iconType = 1;
            info.icon = new AnimationSpec(info.iconBitmap);
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra instanceof Intent.ShortcutIconResource) {
                info.iconResource = (Intent.ShortcutIconResource) extra;
                info.icon = getIcon(info.iconResource);
            }
        }
        if (info.icon == null) {
            info.icon = getIcon(intent);
            info.iconMissing = isDefaultIcon(info.icon.getBitmap());
        }
        info.resolveComponent();
        return info;
    }

    /**
     * Draws the drawable fitted into a bitmap of the default icon size.
     */
    Bitmap createIconBitmap(Drawable drawable) {
        int size = DensityUtil.getDefaultIconSize(context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            IconHolder holder = new IconHolder(context, drawable);
            holder.computeBounds(false, size, size, size, size);
            holder.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
