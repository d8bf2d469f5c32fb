/*
 * Routes a shortcut click to the right launch path. handleClick tries handlers in a fixed order:
 * custom special types, then the theme store, settings, and the wallpaper, ringtone and effect
 * stores, each returning true once it has taken the click. The item's use count is then updated
 * and saved, the gallery redirect is tried, and only an unhandled intent falls through to a plain
 * start. Every launch goes through startActivityIntent, which attaches the icon bounds and calls
 * the launcher's startActivitySafely.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Handles clicks on shortcuts.
 */
public class ShortcutClickHandler {

    private final Launcher launcher;
    /**
     * Set after construction through setScreenHandler; only openQuickAccess reads it.
     */
    private ScreenHandler screenHandler;

    public ShortcutClickHandler(Launcher launcher)
    {
        this.launcher = launcher;
    }

    public void setScreenHandler(ScreenHandler handler)
    {
        screenHandler = handler;
    }

    public void handleClick(Intent intent,
            Rect intentRect,
            DesktopShortcutInfo info
            )
    {
        // 在这里应该为顺序执行的
        boolean alreadyHandled = handleSpecialType(intent, intentRect, info);
        // Each later check runs only while nothing has handled the click. A custom shortcut intent
        // never reaches the store checks, because handleSpecialType claims every custom action.
        if (!alreadyHandled)
        {
            alreadyHandled = handleThemeStore(intent, intentRect, info);
        }
        if (!alreadyHandled)
        {
            alreadyHandled = handleSettings(intent, intentRect, info);
        }
        if (!alreadyHandled)
        {
            alreadyHandled = handleWallpaperStore(intent, intentRect, info);
        }
        if (!alreadyHandled)
        {
            alreadyHandled = handleRingtoneStore(intent, intentRect, info);
        }
        if (!alreadyHandled)
        {
            alreadyHandled = handleEffectStore(intent, intentRect, info);
        }
        // Every launch counts one use of the item, which the model saves with it (the quick
        // access sections sort by it).
        if (info != null) {
            // Counting runs even when a handler already launched the click, and before the gallery
            // redirect, so every click with an item is counted.
            info.countUse();
            final LauncherModel mgr = launcher.model;
            if (mgr != null) {
                mgr.addItem(info);
            }
        }

        if (!alreadyHandled)
        {
            alreadyHandled = handleGalleryRedirect(intent, intentRect, info);
        }

        /**
         * default launch
         */
        if (!alreadyHandled) {
            startActivityIntent(intent, intentRect, info);
        }
    }

    // for type is specail_for...
    private boolean handleSpecialType(Intent intent, Rect intentRect, final DesktopShortcutInfo info)
    {
        // The null check comes first because isCustomShortcut reads the action without checking
        // for null.
        if (intent != null && ShortcutUtils.isCustomShortcut(intent))
        {
            if (ShortcutUtils.isSpecialType(intent, "special_for_qihoo_mobile_safe_type"))
            {
                launchMobileSafe(intent, intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "special_for_qihoo_mobile_browser_type")) {
                launchBrowser(intent, intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "special_for_packageapp")) {
                openPackageApps(intent, intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "special_for_quickaccess")) {
                openQuickAccess(intent, intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "contacts")) {
                startActivityIntent(ShortcutUtils.createContactsIntent(launcher, true), intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "contacts2")) {
                startActivityIntent(ShortcutUtils.createDialIntent(launcher, true), intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "mms")) {
                startActivityIntent(ShortcutUtils.createMmsIntent(launcher, true), intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "browser")) {
                startActivityIntent(ShortcutUtils.createBrowserIntent(launcher, true), intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "special_for_switchplugin")) {
                openSwitchPlugin(intent, intentRect, info);
            } else if (ShortcutUtils.isSpecialType(intent, "special_for_theme")) {
                openTheme(intent, intentRect, info);
            }
            // Returns true for any custom action, including a type with no branch above; such a
            // click launches nothing and skips the default start.
            return true;
        }
        return false;
    }

    private boolean handleThemeStore(Intent intent, Rect intentRect, Object tag)
    {
        boolean handle = false;
        if (LauncherIntents.isThemeStore(intent)) {
            // The snapshot is refreshed before opening the theme and wallpaper stores, but not the
            // ringtone or effect stores.
            LauncherIntents.refreshSnapshot(launcher);
            startActivityIntent(intent, intentRect, tag);
            handle = true;
        }
        return handle;
    }

    private boolean handleWallpaperStore(Intent intent, Rect intentRect, Object tag)
    {
        boolean handle = false;
        if (LauncherIntents.isWallpaperStore(intent))
        {
            LauncherIntents.refreshSnapshot(launcher);
            LauncherIntents.openWallpaperStore(launcher, tag);
            StatManager.trackChangeWallpaperEntry("shortcut");
            handle = true;
        } 
        return handle;
    }
    
    private boolean handleRingtoneStore(Intent intent, Rect intentRect, Object tag)
    {
        boolean handle = false;
        if (LauncherIntents.isRingtoneStore(intent))
        {
            LauncherIntents.openRingtoneStore(launcher, tag);
            StatManager.trackChangeRingtoneEntry("shortcut");
            handle = true;
        }
        return handle;
    }
    
    private boolean handleEffectStore(Intent intent, Rect intentRect, Object tag)
    {
        boolean handle = false;
        if (LauncherIntents.isEffectStore(intent))
        {
            LauncherIntents.openEffectStore(launcher, tag);
            StatManager.trackChangeEffectEntry("shortcut");
            handle = true;
        }
        return handle;
    }
    
    private boolean handleSettings(Intent intent, Rect intentRect, Object tag)
    {
        boolean handle = false;
        if (LauncherIntents.isSettingsActivity(intent)) {
            LauncherIntents.openSettings(launcher, tag);
            handle = true;
        }
        return handle;
    }

    private boolean handleGalleryRedirect(Intent intent, Rect intentRect, Object tag) {
        // Matches only the one gallery component named by this package and class, and redirects it
        // to another activity class in the same package.
        if (intent != null
                && intent.getComponent() != null
                && "com.motorola.blurgallery".equals(intent.getComponent()
                        .getPackageName())
                        && "com.motorola.cgallery.SingleGroup".equals(intent
                                .getComponent().getClassName())) {
            // This changes the passed intent object itself, not a copy.
            intent.setComponent(new ComponentName("com.motorola.blurgallery",
                    "com.motorola.cgallery.Dashboard"));
            startActivityIntent(intent, intentRect, tag);
            return true;
        }
        return false;
    }

    private boolean startActivityIntent(Intent intent, Rect intentRect, Object tag)
    {
        boolean success = false;
        // A null intent shows the not-found toast, logs an error and returns false without
        // starting anything.
        if (intent == null)
        {
            // no app associated with intent
            ToastUtils.showToast(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e("Launcher.ShortcutClickHandler", "Unable to launch start shortcut because intent is null.");
        } else
        {
            // The source bounds tell the started activity where the icon sits on screen.
            if (intentRect != null)
                intent.setSourceBounds(intentRect);
            // The result is returned to the caller, but handleClick ignores it.
            success = launcher.startActivitySafely(intent, tag);
        }
        return success;
    }

    private void launchMobileSafe(Intent intent, Rect intentRect, Object tag)
    {
        // 到mobilesafe::main中
        if (PackageChecker.isInstalled(launcher.getApplicationContext(), "com.qihoo360.mobilesafe"))
        {
            // Builds the launch intent for the fixed package, then copies the clicked shortcut's
            // data and extras onto it.
            Intent launchIntent = LauncherIntents.getLauncherIntent(launcher);
            if (launchIntent != null)
            {
                if (intent.getData() != null)
                {
                    launchIntent.setData(intent.getData());
                }
                if (intent.getExtras() != null)
                {
                    launchIntent.putExtras(intent.getExtras());
                }
            }
            // Called even when launchIntent is null, which then takes the not-found toast path in
            // startActivityIntent.
            startActivityIntent(launchIntent, intentRect, tag);
        } else
        {
            launcher.onMobileSafeMissing();
        }
    }

    private void launchBrowser(Intent intent, Rect intentRect, Object tag)
    {
        // 到360浏览器的主入口
        Intent launchIntent = LauncherIntents.getBrowserIntent(launcher.getApplicationContext());
        if (launchIntent != null)
        {
            if (intent.getData() != null)
            {
                launchIntent.setData(intent.getData());
            }
            if (intent.getExtras() != null)
            {
                launchIntent.putExtras(intent.getExtras());
            }
            startActivityIntent(launchIntent, intentRect, tag);
        } else
        {
            // Unlike launchMobileSafe, a missing browser intent calls onBrowserMissing instead of
            // showing the toast.
            launcher.onBrowserMissing();
        }
    }

    private void openPackageApps(Intent intent, Rect intentRect, Object tag)
    {
        launcher.showPackageApps();
    }

    private void openQuickAccess(Intent intent, Rect intentRect, Object tag)
    {
        StatManager.trackQuickAccessEntry("icon");
        // setScreenHandler must have been called first; screenHandler is null until then.
        screenHandler.showQuickAccess(false);
    }

    private void openSwitchPlugin(Intent intent, Rect intentRect, Object tag)
    {
        PluginSlaveManager.launchHost(launcher);
    }

    private void openTheme(Intent intent, Rect intentRect, Object tag)
    {
        PluginSlaveManager.startThemeActivity(launcher);
    }

}
