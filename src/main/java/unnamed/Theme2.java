/*
 * Contract for one loaded theme, implemented by FileTheme and used by ThemeSourceImpl: validity
 * and resource checks, lookups by key, and a raw stream.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

interface Theme2 {

    boolean isValid();

    boolean hasLauncherResources();

    boolean isFree();

    Drawable getDrawable(String key, boolean original);

    Drawable getDrawableOrDefault(String key, boolean original);

    Bitmap decodeBitmap(String key, BitmapFactory.Options opts);
    
    InputStream openStream();
}
