package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Intents to other apps the launcher's shortcuts lead to: the mobile-safe app, the browser, the
 * theme store (its wallpaper, ringtone and effect pages) and the settings screen.
 */
public final class LauncherIntents {

    static final String MOBILE_SAFE = "com.qihoo360.mobilesafe";

    /**
     * The store activity; its int extra ROUTE picks the page: 1 themes, 2 wallpapers, 3
     * ringtones, 4 effects.
     */
    static final String STORE_CLASS = "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain";
    static final String EXTRA_ROUTE = "ROUTE";
    static final int ROUTE_THEME = 1;
    static final int ROUTE_WALLPAPER = 2;
    static final int ROUTE_RINGTONE = 3;
    static final int ROUTE_EFFECT = 4;

    /**
     * The settings shortcut's component (an alias of the workspace settings screen).
     */
    static final String SETTINGS_CLASS = "com.qihoo360.ilauncher.settings.SettingsActivity";

    /**
     * The mobile-safe app's launch intent, or null when it is not installed.
     */
    public static Intent getLauncherIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(MOBILE_SAFE);
    }

    /**
     * The browser's launch intent, or null when neither of its packages is installed.
     */
    public static Intent getBrowserIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.browser");
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.qihoo.androidbrowser");
        }
        return intent;
    }

    /**
     * Whether the mobile-safe app offers the cleaner service the white list is sent to.
     */
    public static boolean isPluginCompatible(Context context) {
        Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
        intent.setPackage(MOBILE_SAFE);
        return context.getPackageManager().resolveService(intent, 0) != null;
    }

    private static int getStoreRoute(Intent intent) {
        if (intent == null || intent.getComponent() == null
                || !STORE_CLASS.equals(intent.getComponent().getClassName())) {
            return 0;
        }
        return intent.getIntExtra(EXTRA_ROUTE, ROUTE_THEME);
    }

    public static boolean isThemeStore(Intent intent) {
        return getStoreRoute(intent) == ROUTE_THEME;
    }

    public static boolean isWallpaperStore(Intent intent) {
        return getStoreRoute(intent) == ROUTE_WALLPAPER;
    }

    public static boolean isRingtoneStore(Intent intent) {
        return getStoreRoute(intent) == ROUTE_RINGTONE;
    }

    public static boolean isEffectStore(Intent intent) {
        return getStoreRoute(intent) == ROUTE_EFFECT;
    }

    public static boolean isSettingsActivity(Intent intent) {
        return intent != null && intent.getComponent() != null
                && SETTINGS_CLASS.equals(intent.getComponent().getClassName());
    }

    private static void openStore(Launcher launcher, int route, Object tag) {
        Intent intent = new Intent();
        intent.setClassName(launcher, STORE_CLASS);
        intent.putExtra(EXTRA_ROUTE, route);
        launcher.startActivitySafely(intent, tag);
    }

    public static void openWallpaperStore(Launcher launcher, Object tag) {
        openStore(launcher, ROUTE_WALLPAPER, tag);
    }

    public static void openRingtoneStore(Launcher launcher, Object tag) {
        openStore(launcher, ROUTE_RINGTONE, tag);
    }

    public static void openEffectStore(Launcher launcher, Object tag) {
        openStore(launcher, ROUTE_EFFECT, tag);
    }

    /**
     * Opens the workspace settings screen.
     */
    public static void openSettings(Launcher launcher, Object tag) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(launcher,
                "com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity"));
        launcher.startActivitySafely(intent, tag);
    }

    /**
     * Saves a picture of the home screen as it is now, for the store to preview themes and
     * wallpapers on.
     */
    public static void refreshSnapshot(Activity launcher) {
        View root = launcher.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0 || !StorageUtils.isExternalStorageWritable()) {
            return;
        }
        Bitmap bitmap = BitmapUtil.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
        root.draw(new android.graphics.Canvas(bitmap));
        StorageUtils.saveBitmap(bitmap, AssetUtils.resolvePath("/snapshot.png"), 100, true);
        bitmap.recycle();
    }

    /**
     * Remembers that the user kept a wallpaper of their own when the launcher reset it.
     */
    public static void markWallpaperSaved(Context context) {
        PreferenceUtils.putBoolean(context, "pref_wallpaper_saved", true);
    }

    /**
     * Tells the host launcher that the plug-in applied another theme.
     */
    public static void onThemeChanged(Context context) {
        context.sendBroadcast(PluginSlaveManager.createHostBroadcast(context,
                "com.qihoo360.launcher.action.THEME_CHANGED"));
    }
}
