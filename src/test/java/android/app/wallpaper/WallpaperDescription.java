package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16, which the SDK 35
 * that the tests run on lacks; without it WallpaperManager cannot be loaded in a test. Nothing
 * here uses it.
 */
public final class WallpaperDescription {
}
