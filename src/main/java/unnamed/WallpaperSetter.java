/*
 * Sets the system wallpaper either from the app's default workspace background or from a stream
 * the caller supplies. On screens below high density it first decodes the resource into a bitmap.
 * Otherwise, or if decoding runs out of memory, it streams the raw resource instead. Both paths go
 * through setWallpaperFrom, which makes up to two attempts and runs a garbage collection between
 * them when memory runs out.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.qihoo360.launcher.plugin.iphone.R;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperSetter {

    public static boolean setWallpaper(Context context, String cityCode) {
        InputStream in = null;
        Bitmap bm = null;
        boolean success = false;
        try {
            // Example: a 160 dpi device is below DENSITY_HIGH (240) and takes the bitmap path; an
            // out-of-memory decode leaves bm null and falls back to the stream.
            if (DisplayMetrics.DENSITY_DEVICE < DisplayMetrics.DENSITY_HIGH) {
                try {
                    bm = decodeDefaultBitmap(context);
                } catch (OutOfMemoryError e) {
                }
            }
            if (bm != null) {
                success = setWallpaperFrom(context, null, bm, cityCode);
            } else {
                try {
                    in = openDefaultStream(context);
                    if (in != null) {
                        success = setWallpaperFrom(context, in, null, cityCode);
                    }
                } finally {
                    // The resource stream is closed whether or not setting succeeded.
                    IoUtils.closeQuietly(in);
                }
            }
        } finally {
            // The bitmap, or null, is passed to BitmapUtil.recycle on every exit.
            BitmapUtil.recycle(bm);
        }
        return success;
    }

    public static boolean setWallpaperStream(Context context, InputStream in) {
        return setWallpaperFrom(context, in, null, null);
    }

    private static InputStream openDefaultStream(Context context) {
        return context.getResources().openRawResource(R.drawable.default_workspace_bg);
    }

    private static Bitmap decodeDefaultBitmap(Context context) {
        return BitmapUtil.decodeResource(context.getResources(), R.drawable.default_workspace_bg,
                1, true);
    }

    private static boolean setWallpaperFrom(Context context, InputStream in, Bitmap bm,
            String cityCode) {
        // Returns false at once when there is neither an unrecycled bitmap nor a stream.
        if ((bm == null || bm.isRecycled()) && in == null) {
            return false;
        }
        boolean ok = false;
        // An OutOfMemoryError triggers System.gc and one more attempt, while a RuntimeException or
        // a completed attempt returns at once. For example, an out-of-memory failure, then gc,
        // then success gives true.
        for (int i = 0; i < 2; i++) {
            try {
                VMRuntime.getRuntime().gcSoftReferences();
                if (applyWallpaper(context, in, bm, cityCode)) {
                    ok = true;
                }
                return ok;
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (RuntimeException e) {
                return ok;
            }
        }
        return ok;
    }

    private static boolean applyWallpaper(Context context, InputStream in, Bitmap bm,
            String cityCode) {
        boolean ok = false;
        try {
            // A null stream selects the bitmap; an IOException from the manager yields false
            // instead of propagating.
            if (in == null) {
                getWallpaperManager(context).setBitmap(bm);
            } else {
                getWallpaperManager(context).setStream(in);
            }
            ok = true;
        } catch (IOException e) {
        }
        return ok;
    }

    public static WallpaperManager getWallpaperManager(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // Falls back to the system service lookup when getInstance returns null.
        if (manager != null) {
            return manager;
        } else {
            return (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        }
    }

}
