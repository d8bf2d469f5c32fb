package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the files of an unpacked theme.
 */
interface ThemeReader {

    /**
     * The theme's description, or null when it has none (then it holds no launcher resources).
     */
    Properties getResourceInfo();

    /**
     * Whether the theme may be applied without buying it.
     */
    boolean isFree();

    Drawable getDrawable(String key, boolean original);

    Bitmap decodeBitmap(String key, BitmapFactory.Options opts);

    /**
     * The theme's wallpaper image, or null when it has none.
     */
    InputStream openStream();
}
