package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

/**
 * An installed launcher theme, known by its package name: its icons and images by key, and its
 * wallpaper.
 */
public interface Theme {

    String getThemeName();

    /**
     * Loads the theme's files; false when they are missing or not valid.
     */
    boolean loadTheme(int family, List<String> errorMsg);

    Drawable getDrawable(String key, boolean original);

    Drawable getDrawableOrDefault(String key, boolean original);

    Bitmap getBitmap(String key, BitmapFactory.Options opts);

    /**
     * The theme's files are there and hold launcher resources.
     */
    boolean isThemeAvailable();

    /**
     * The theme may be applied without buying it.
     */
    boolean isFree();

    /**
     * The theme's wallpaper image, or null.
     */
    InputStream openThemeStream();
}
