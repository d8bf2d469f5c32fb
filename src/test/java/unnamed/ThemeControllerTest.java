/*
 * Builds a theme package for each test: a zip holding a properties description, a wallpaper and
 * two PNG images. The package is installed with the shadow package manager, answers the theme
 * intent action, and has a use time written into its preferences. The first test starts the
 * launcher with a free theme and checks the stored theme id, the Theme held by IconCache, and a
 * themed app icon. It also checks the wallpaper and the launcher-started broadcast. The second
 * installs the host and a theme that is not free, then checks that no id is stored and that the
 * dialog's positive button opens the "theme" page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Themes: an installed theme app that has just been used is found when it starts the launcher,
 * unpacked and applied, unless it must be bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeControllerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * The preference file name below is this package name with its dots turned into underscores,
     * inside "launcher_theme_..._preferences".
     */
    private static final String THEME = "com.example.theme";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a theme app whose package holds the description, a wallpaper and two images. */
    private void installTheme(String description) throws Exception {
        // One 4x4 PNG is encoded once, and its bytes are reused for every image entry.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The temp file becomes the package's sourceDir, so the theme's assets are read from this
        // zip.
        File apk = File.createTempFile("theme", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // names and data are parallel arrays: entry i gets data[i]. The description goes to
        // theme.properties, and the PNG bytes go to the three image entries, wallpaper.jpg
        // included.
        String[] names = {"assets/theme.properties", "assets/wallpaper.jpg", "assets/indicator.png",
                "assets/app_com_android_music.png"};
        byte[][] data = {description.getBytes("UTF-8"), png.toByteArray(), png.toByteArray(), png.toByteArray()};
        for (int i = 0; i < names.length; i++) {
            zip.putNextEntry(new ZipEntry(names[i]));
            zip.write(data[i]);
        }
        // Closing writes the zip's central directory. Without it, the file cannot be opened as an
        // archive.
        zip.close();

        PackageInfo info = new PackageInfo();
        info.packageName = THEME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = THEME;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.dataDir = Files.createTempDirectory("theme").toString();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity is given a filter for the theme action, so a query for that action finds
        // this package.
        ComponentName main = new ComponentName(THEME, THEME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter("net.qihoo.launcher.theme.apk_action"));
        // The theme app notes when the user chose it.
        app.createPackageContext(THEME, 0).getSharedPreferences("launcher_theme_com_example_theme_preferences",
                Context.MODE_PRIVATE).edit().putLong("time", System.currentTimeMillis()).commit();
    }

    /**
     * The launcher as the theme app starts it: the theme loads on its own thread before the
     * screens, and its wallpaper is set 3 s after they show the items.
     */
    private static Launcher startFromThemeApp() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        LauncherStart.idle(3000);
        return launcher;
    }

    @Test
    public void usedThemeIsUnpackedAndApplied() throws Exception {
        // "free=true" lets the theme be applied without the buy step.
        installTheme("free=true\n");
        // Music is installed so that app_com_android_music.png, named as "app_" plus the package
        // with its dots turned into underscores, has an icon to replace.
        LauncherStart.installApp("com.android.music", "Music");

        Launcher launcher = startFromThemeApp();

        assertEquals(THEME, HomeSettings.getThemeId(app));
        Theme theme = IconCache.getInstance(app).getTheme();
        assertEquals(THEME, theme.getThemeName());
        assertNotNull(theme.getDrawable("indicator", false));
        assertNotNull(launcher.getDrawableSource());
        Bitmap icon = ((DesktopShortcutInfo) LauncherStart.findItem(launcher, "Music").getTag()).icon.getBitmap();
        // The shadow bitmap's description names the file it was decoded from. The check therefore
        // shows that the icon came from the unpacked image under the theme's own directory.
        assertTrue(shadowOf(icon).getDescription().contains("/com.example.theme/app_com_android_music.png"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // told gathers matches with |=, so one matching broadcast anywhere in the list is enough.
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.android.launcher.theme.action.launcher_started".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void themeToBuyIsNotAppliedButOffersTheLocalThemes() throws Exception {
        LauncherStart.installHost(147);
        // "free=false" marks the theme as one to buy, which must keep it from being applied.
        installTheme("free=false\n");

        Launcher launcher = startFromThemeApp();

        // hasThemeId checks that no id was stored at all, rather than a default value.
        assertFalse(HomeSettings.hasThemeId(app));
        // The first run's theme step offers it; the loading dialog came and went after.
        AlertDialog dialog = null;
        // Dialogs are matched by message text, and the last match wins. If none matches, dialog
        // stays null and the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && app.getString(R.string.theme_not_free_goto_local_theme_ui)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                dialog = (AlertDialog) shown;
            }
        }
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("theme", shadowOf(launcher).getNextStartedActivity().getStringExtra("page"));
    }
}
