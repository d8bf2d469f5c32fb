package com.qihoo360.launcher.plugin.iphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.PreferenceUtils;
import unnamed.UpgradeServer;

/**
 * The start: builds the Launcher activity as the system would, with a few apps installed, lets the
 * loader finish and writes a picture of the home screen to target/launcher.png.
 * Run it with {@code mvn test -Dtest=LauncherStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {

    /** Installs an app with one launcher activity. */
    public static void installApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static UpgradeServer upgradeServer;

    /**
     * Points the servers that a start asks at their stand-ins: the launcher's daily upgrade check
     * asks one that offers nothing, unless the test has set the upgrade server itself.
     */
    public static void useStandIns() {
        if (PreferenceUtils.getValue(RuntimeEnvironment.getApplication(), "upgrade_server_url", null) == null) {
            try {
                if (upgradeServer == null) {
                    upgradeServer = new UpgradeServer();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "upgrade_server_url",
                    upgradeServer.getUrl() + "/versions");
        }
    }

    /**
     * Builds the Launcher, waits for its loader and runs the main thread until loading finished.
     */
    public static Launcher startLauncher() throws InterruptedException {
        useStandIns();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForLoad(launcher);
        return launcher;
    }

    /**
     * Waits for the loader thread, then runs the main thread until what the model's worker hands
     * back has arrived and the load has finished (message 4 polls once a second).
     */
    public static void waitForLoad(Launcher launcher) throws InterruptedException {
        for (int i = 0; i < 500 && !launcher.model.isAppsLoaded(); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void start() throws Exception {
        installApp("com.example.clock", "Clock");
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        installApp("com.example.music", "Music");
        Launcher launcher = startLauncher();

        View decor = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The launcher's window shows the wallpaper through; a plain colour stands for it here.
        canvas.drawColor(Color.rgb(40, 70, 110));
        decor.draw(canvas);
        File out = new File("target/launcher.png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
        System.out.println("Home screen written to " + out);
    }
}
