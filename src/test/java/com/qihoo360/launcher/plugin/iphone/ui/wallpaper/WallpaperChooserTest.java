package com.qihoo360.launcher.plugin.iphone.ui.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wallpaper: the chooser that the system's "set wallpaper" offers, and the launcher's own
 * default wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperChooserTest {

    @Test
    public void setWallpaperOpensTheWallpapersOfTheThemeStore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        assertEquals(WallpaperChooser.class.getName(),
                app.getPackageManager().resolveActivity(setWallpaper, 0).activityInfo.name);

        WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class, setWallpaper).setup().get();

        assertTrue(chooser.isFinishing());
        Intent store = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain", store.getComponent().getClassName());
        assertEquals(2, store.getIntExtra("ROUTE", 0));
    }

    @Test
    public void launcherPutsBackItsDefaultWallpaper() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        WallpaperManager manager = WallpaperManager.getInstance(launcher);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        launcher.handler.sendEmptyMessage(16);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
