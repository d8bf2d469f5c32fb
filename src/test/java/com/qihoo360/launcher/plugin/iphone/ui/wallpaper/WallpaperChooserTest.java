/*
 * Checks that the system's set-wallpaper action resolves to WallpaperChooser, and that the chooser
 * hands over to the theme store's main screen and finishes once it is set up.
 */
package com.qihoo360.launcher.plugin.iphone.ui.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wallpaper chooser that the system's "set wallpaper" offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperChooserTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void setWallpaperOpensTheWallpapersOfTheThemeStore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        // resolveActivity with no flags picks the activity the manifest declares for
        // ACTION_SET_WALLPAPER.
        assertEquals(WallpaperChooser.class.getName(),
                app.getPackageManager().resolveActivity(setWallpaper, 0).activityInfo.name);

        WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class, setWallpaper).setup().get();

        // The chooser shows nothing of its own; it is finishing as soon as setup returns.
        assertTrue(chooser.isFinishing());
        Intent store = shadowOf(chooser).getNextStartedActivity();
        assertEquals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain", store.getComponent().getClassName());
        // The default 0 makes a missing ROUTE extra fail; the store must receive exactly 2.
        assertEquals(2, store.getIntExtra("ROUTE", 0));
    }
}
