/*
 * Loads a Theme2 for one theme name on demand and hands out its resources. Each query uses
 * loadedTheme first, then cachedTheme, then a fresh loadFileTheme result, and stores what it got
 * in cachedTheme, so after one successful load the files are not opened again. Only loadTheme
 * promotes a theme to loadedTheme, and only after isValid passes. The drawable and bitmap getters
 * return null until then, and they also return null when the theme throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;
import java.util.List;

class ThemeSourceImpl implements Theme {
    private final boolean useCache;
    private final String themeName;
    private final Context context;

    /**
     * Set only by loadTheme after validation; the drawable and bitmap getters read only this
     * field.
     */
    private Theme2 loadedTheme;
    /**
     * Any theme object already obtained, validated or not, which lets the other queries reuse it
     * without reloading.
     */
    private Theme2 cachedTheme;

    ThemeSourceImpl(Context context, String themeName, boolean useCache) {
        this.context = context;
        this.themeName = themeName;
        this.useCache = useCache;
    }

    @Override
    public String getThemeName() {
        return themeName;
    }

    @Override
    public boolean loadTheme(int family, List<String> errorMsg) {
        Theme2 newTheme = null;
        if (loadedTheme != null) {
            newTheme = loadedTheme;
        } else if (cachedTheme != null) {
            newTheme = cachedTheme;
        } else {
            newTheme = loadFileTheme(context, themeName, useCache);
        }
        if (newTheme != null) {
            // Cached before validation, so a theme that fails isValid is reused by later calls
            // instead of reloaded.
            cachedTheme = newTheme;
            newTheme.hasLauncherResources();
            try {
                // A throwing isValid counts as invalid, and loadedTheme stays unchanged.
                if (!newTheme.isValid()) {
                    return false;
                }
            } catch (Throwable e) {
                return false;
            }
            loadedTheme = newTheme;
            return true;
        }
        return false;
    }

    @Override
    public Drawable getDrawable(String key, boolean original) {
        Drawable d = null;
        // Returns null when no theme was loaded or the lookup throws; the same holds for the next
        // two getters.
        if (loadedTheme != null) {
            try {
                d = loadedTheme.getDrawable(key, original);
            } catch (Throwable e) {
            }
        }
        return d;
    }

    @Override
    public Drawable getDrawableOrDefault(String key, boolean original) {
        Drawable d = null;
        if (loadedTheme != null) {
            try {
                d = loadedTheme.getDrawableOrDefault(key, original);
            } catch (Throwable e) {
            }
        }
        return d;
    }

    @Override
    public Bitmap getBitmap(String key, BitmapFactory.Options opts) {
        Bitmap b = null;
        if (loadedTheme != null) {
            try {
                b = loadedTheme.decodeBitmap(key, opts);
            } catch (Throwable e) {
            }
        }
        return b;
    }

    /**
     * Both branches read dataDir/files/current-theme/<themeName> with the cache flag set to true;
     * an installed theme package ("zip_" names an unpacked zip) is unpacked there first when its
     * folder is missing. A missing directory makes FileTheme throw, which yields null.
     */
    private static final Theme2 loadFileTheme(Context context, String themeName, boolean useCache) {
        if (themeName.startsWith("zip_")) {
            try {
                return new FileTheme(context, themeName, context.getApplicationInfo().dataDir + "/files/current-theme/" + themeName, true);
            } catch (Throwable e) {
            }
        } else {
            try {
                // Only names without the zip_ prefix may be unpacked here. The result of
                // unzipThemeApk is not checked: if the folder is still missing, the FileTheme
                // constructor throws and null is returned.
                if (!new File(context.getApplicationInfo().dataDir + "/files/current-theme/" + themeName).exists()) {
                    ThemeFactory.unzipThemeApk(context, themeName);
                }
                return new FileTheme(context, themeName, context.getApplicationInfo().dataDir + "/files/current-theme/" + themeName, true);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    @Override
    public boolean isThemeAvailable() {
        Theme2 newTheme = null;
        if (loadedTheme != null) {
            newTheme = loadedTheme;
        } else if (cachedTheme != null) {
            newTheme = cachedTheme;
        } else {
            newTheme = loadFileTheme(context, themeName, useCache);
        }
        // Availability means the theme has launcher resources, not that it passed isValid.
        if (newTheme == null) {
            return false;
        } else {
            cachedTheme = newTheme;
            return newTheme.hasLauncherResources();
        }
    }

    @Override
    public boolean isFree() {
        Theme2 newTheme = null;
        if (loadedTheme != null) {
            newTheme = loadedTheme;
        } else if (cachedTheme != null) {
            newTheme = cachedTheme;
        } else {
            newTheme = loadFileTheme(context, themeName, useCache);
        }
        // Returns true when no theme loads; otherwise returns whether the theme is free.
        if (newTheme == null) {
            return true;
        } else {
            cachedTheme = newTheme;
            return newTheme.isFree();
        }
    }

	@Override
	public InputStream openThemeStream() {
        Theme2 newTheme = null;
        if (loadedTheme != null) {
            newTheme = loadedTheme;
        } else if (cachedTheme != null) {
            newTheme = cachedTheme;
        } else {
            newTheme = loadFileTheme(context, themeName, useCache);
        }
        // Null when no theme loads; otherwise the stream is returned exactly as the theme provides
        // it.
        if (newTheme == null) {
            return null;
        } else {
            cachedTheme = newTheme;
            return newTheme.openStream();
        }		
	}    
}
