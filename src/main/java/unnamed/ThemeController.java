/*
 * Manages the launcher theme at startup and on later changes. At start, resolveThemeFromIntent
 * reads the stored theme package, unzips a free theme and records it as pending. startPendingLoad
 * then runs ThemeLoadThread, which calls loadPendingTheme to load the theme, set loaded and post
 * message 2. tryBeginLoad lets the next step run once after that load. showThemeDialog either
 * schedules message 22 or asks about a non-free theme. setTheme and checkThemeChanged compare the
 * stored theme id with themeKey to reload the theme and notify others.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;

public class ThemeController
{
   private final Context appContext;
   private final Launcher launcher;
   private final LauncherApplication application;
   private String themeKey;
   /**
    * When true, checkThemeChanged reports a change without comparing keys; setTheme clears it.
    */
   private boolean needsRefresh;
   boolean needsDialog;
   @Deprecated
   public String currentKey;
   private String pendingKey;
   private boolean loaded;
   private boolean loadStarted;
   private boolean flagged;
   public Theme theme;

   public ThemeController(Launcher launcher, LauncherApplication app)
   {
      needsRefresh = false;
      needsDialog = false;
      currentKey = null;
      pendingKey = null;
      loaded = false;
      loadStarted = false;
      flagged = false;
      appContext = app;
      this.launcher = launcher;
      application = app;
   }

   /**
    * Returns a theme only when the stored package resolves to an available, free theme whose APK
    * unzipped, which then becomes the pending theme; a non-free theme sets needsDialog and yields
    * null.
    */
   public final Theme resolveThemeFromIntent(Intent intent)
   {
      // Cleared first so that every early return leaves it null, unless a package has been read.
      currentKey = null;
      // Theme resolving happens only while the launcher is starting.
      if (!launcher.isStarting())
         return null;
      boolean unzipped = false;
      Theme loadedTheme;

      int i = intent.getIntExtra("flag", 0);
      // A "flag" extra of 4 skips theme resolving entirely.
      if (i == 4)
      {
         return null;
      }
      currentKey = ThemeFactory.getThemePackage(appContext);
      if (!TextUtils.isEmpty(currentKey))
      {
         loadedTheme = ThemeFactory.createTheme(appContext, currentKey, false);
         if (loadedTheme == null)
            return null;
         if (!loadedTheme.isThemeAvailable())
         {
            return null;
         }
         if (loadedTheme.isFree())
         {
            unzipped = ThemeFactory.unzipThemeApk(appContext, currentKey);
            if (unzipped)
            {
               // only set preference after unzip success
               HomeSettings.setThemeId(appContext, currentKey);
               ThemeFactory.prepareTheme(appContext, currentKey);
               // Loaded before the screens (message 2), then applied (message 23).
               pendingKey = currentKey;
               themeKey = currentKey;
            }
         } else
         {
            // A non-free theme leaves nothing pending; showThemeDialog later shows the dialog once
            // and clears this flag.
            needsDialog = true;
         }
         // Reached only after a theme was created and found available, whether it is free or not.
         ThemeFactory.notifyLauncherStarted(appContext);
         return unzipped ? loadedTheme : null;
      }
      return null;
   }

   public final void onActivityStart(Activity activity)
   {
      AppWidgetHostHelper.bindActivity(activity);
   }

   public final void showThemeDialog(Activity activity)
   {
      // tryBeginLoad succeeds at most once. Removing queued 22 messages before sending keeps a
      // single one pending, due in 3000 ms. The dialog branch runs only when the load step is not
      // started.
      if (tryBeginLoad())
      {
         launcher.handler.removeMessages(22);
         launcher.handler.sendEmptyMessageDelayed(22, 3000L);
      } else if (needsDialog)
      {
         needsDialog = false;
         final Field applistener = new Field(this, activity);
         String message = this.appContext.getString(R.string.theme_not_free_goto_local_theme_ui);
         ToastUtils.showDialog(activity, this.appContext.getString(R.string.dialog_promanage_title), message, this.appContext.getString(android.R.string.yes), applistener, this.appContext.getString(android.R.string.no), applistener, true);
      }
   }

   public final void setTheme(Theme newTheme)
   {
      // With no stored theme id, both the key and any passed theme are dropped. With an id, a
      // passed theme is used as is, and otherwise one is built from the id.
      if (HomeSettings.hasThemeId(appContext))
      {
         themeKey = HomeSettings.getThemeId(appContext);
         if (newTheme == null)
            newTheme = ThemeFactory.createTheme(appContext, themeKey, true);
      } else
      {
         themeKey = null;
         newTheme = null;
      }
      needsRefresh = false;
      boolean loadedOk = false;
      if (newTheme != null)
      {
         // If loadTheme reports failure, theme becomes null and the launcher falls back to no
         // theme.
         loadedOk = newTheme.loadTheme(0, new ArrayList<>());
      }
      if (loadedOk)
         theme = newTheme;
      else
         theme = null;
      // The icon cache, the launcher refresh and the enabled flag all follow the final theme
      // value.
      IconCache.getInstance(appContext).setTheme(theme);
      launcher.refresh();
      HomeSettings.setEnabledFlag(theme != null);
   }

   public boolean checkThemeChanged()
   {
      if (needsRefresh)
         return true;
      String key = HomeSettings.getThemeId(appContext);
      boolean changed;
      // For example, themeKey null with stored "x" counts as changed, and themeKey "x" with stored
      // "y" counts as changed. When both are empty, or both are "x", nothing has changed.
      if (TextUtils.isEmpty(themeKey))
      {
         if (!TextUtils.isEmpty(key))
         {
            changed = true;
         } else
         {
            changed = false;
         }
      } else
      {
         if (!themeKey.equals(key))
         {
            changed = true;
         } else
         {
            changed = false;
         }
      }
      if (changed)
      {
         // Listeners and widgets are notified only when a change is found.
         LauncherIntents.onThemeChanged(appContext);
         AppWidgetHostHelper.notifyChange(appContext, Integer.valueOf(4));
      }
      return changed;
   }

   public String getThemeName()
   {
      Theme current;
      if (theme == null)
         return null;
      current = theme;
      return current.getThemeName();
   }

   String getPendingKey()
   {
      return pendingKey;
   }

   boolean isLoaded()
   {
      return loaded;
   }

   public void onResume()
   {
   }

   public void startPendingLoad(Handler handler, int delayed, boolean flag)
   {
      // Does nothing without a pending key; the handler, delayed and flag parameters are not used.
      if (pendingKey != null)
      {
         ThemeLoadThread thread = new ThemeLoadThread(this);
         thread.start();
      }
   }

   /**
    * Loads the theme of the pending key (on ThemeLoadThread); the launcher goes on with message 2.
    */
   final void loadPendingTheme()
   {
      // pendingKey is non-null here because startPendingLoad checks it. If loadTheme fails, theme
      // keeps its previous value.
      Theme pending = ThemeFactory.createTheme(appContext, pendingKey, true);
      if (pending.loadTheme(0, new ArrayList<>()))
         theme = pending;
      IconCache.getInstance(appContext).setTheme(theme);
      HomeSettings.setEnabledFlag(theme != null);
      loaded = true;
      // Message 2 is sent whether or not the load succeeded, so the launcher always continues.
      launcher.handler.sendEmptyMessage(2);
   }

   public boolean isPendingLoad()
   {
      // True from the moment resolveThemeFromIntent sets a pending key until loadPendingTheme
      // finishes.
      return pendingKey != null && !loaded;
   }

   /**
    * Synchronized so that two concurrent callers cannot both see loadStarted as false; the second
    * call returns false.
    */
   public synchronized boolean tryBeginLoad()
   {
      boolean flag = false;
      if (!launcher.isStarting() && !launcher.isBusy() && pendingKey != null && loaded && !loadStarted)
      {
         loadStarted = true;
         flag = true;
      }
      return flag;
   }

   public boolean isFlagged()
   {
      return flagged;
   }

   void onStop()
   {
   }

   public void applyTheme()
   {
      // With no theme, the default wallpaper is set.
      if (theme != null)
         WallpaperSetter.setWallpaperStream(appContext, theme.openThemeStream());
      else
         WallpaperSetter.setWallpaper(appContext, null);
   }
}
