package com.qihoo360.launcher.plugin.iphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActivityDataManager;
import unnamed.AppWidgetHostHelper;
import unnamed.ContactsHelper;
import unnamed.DownloadTracker;
import unnamed.FlashlightSwitcher;
import unnamed.HomeSettings;
import unnamed.IconCache;
import unnamed.IconCache2;
import unnamed.IconSettings;
import unnamed.LauncherSettings;
import unnamed.PreferenceUtils;
import unnamed.ResourceWidgetItem;
import unnamed.ScreenLockResolver;
import unnamed.SettingsPreferenceHelper;
import unnamed.ShortcutHintController;
import unnamed.StatManager;
import unnamed.StatTracker;
import unnamed.ThemeChangeListener;
import unnamed.UpgradeServer;
import unnamed.UsageTracker;
import unnamed.UserGuideManager;
import unnamed.UserGuidePreferences;
import unnamed.WhiteListManager;
import unnamed.WidgetRegistry;

/**
 * The start: builds the Launcher activity as the system would, with a few apps installed, lets the
 * loader finish and writes a picture of the home screen to target/launcher.png.
 * Run it with {@code mvn test -Dtest=LauncherStart}. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {

    /**
     * The app keeps caches and modes in static fields, which outlive the Application that
     * Robolectric makes anew for each test. After each test they go back to what a new process
     * starts with. Each test class uses it:
     * {@code @Rule public final TestRule process = LauncherStart.NEW_PROCESS;}
     */
    public static final TestRule NEW_PROCESS = new ExternalResource() {
        @Override
        protected void after() {
            endProcess();
        }
    };

    /** At most this many ticks are waited for another thread (about 20 s). */
    public static final int TICKS = 2000;

    private static UpgradeServer upgradeServer;

    private static void endProcess() {
        // Each preference is cached in a field that is null until it is first read.
        for (Field field : HomeSettings.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                ReflectionHelpers.setStaticField(field, null);
            }
        }
        ReflectionHelpers.setStaticField(HomeSettings.class, "whiteList", new HashSet<String>());
        HomeSettings.defaultIndex = -1;
        clear(HomeSettings.class, "enabledFlag");
        clear(LauncherSettings.class, "previousMode", "mode", "requestedMode");
        Launcher.setScreen(-1);
        clear(LauncherApplication.class, "screenEditActivated");
        clear(Workspace.class, "screenIndexOffset", "endAddScreenCount");
        clear(UserFolder.class, "sShowingFolder");
        clear(Popup.class, "current");
        clear(UserGuideManager.class, "guideView", "popup", "animationView");
        clear(UserGuidePreferences.class, "recommendCache");
        clear(WhiteListManager.class, "whiteList");
        clear(FlashlightSwitcher.class, "flashController", "controllerAvailable");
        clear(ScreenLockResolver.class, "locked", "pendingAdminRequest");
        clear(ShortcutHintController.class, "hintShownDefault");
        clear(SettingsPreferenceHelper.class, "newPreferenceFlag", "previousNewPreferenceFlag");
        clear(ContactsHelper.class, "cachedDefault");
        clear(ThemeChangeListener.class, "dialerPackage", "smsPackage");
        clear(AppWidgetHostHelper.class, "boundActivity", "themePackage");
        clear(StatManager.class, "tracker");
        ReflectionHelpers.setStaticField(StatManager.class, "enabled", true);
        ReflectionHelpers.setStaticField(StatManager.class, "lastTrackedTimes", new HashMap<String, Long>());
        ReflectionHelpers.<Set<?>>getStaticField(DownloadTracker.class, "downloadingPackages").clear();
        for (Class<?> singleton : new Class<?>[] {IconCache.class, IconCache2.class, IconSettings.class,
                StatTracker.class, UsageTracker.class, ActivityDataManager.class}) {
            clear(singleton, "instance");
        }
        // The activities go with the process, and so does a pending exit.
        ActivityDataManager.activities.clear();
        if (ActivityDataManager.exitTimer != null) {
            ActivityDataManager.exitTimer.interrupt();
            ActivityDataManager.exitTimer = null;
        }
    }

    /** Sets the named static fields to null, 0 or false. */
    private static void clear(Class<?> type, String... names) {
        for (String name : names) {
            try {
                Field field = type.getDeclaredField(name);
                Class<?> t = field.getType();
                ReflectionHelpers.setStaticField(field, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : null);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }
    }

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

    /** The host launcher's activity that answers its action. */
    public static final ComponentName HOST = new ComponentName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");

    /** Installs the host launcher app in the given version, with a data folder for its settings. */
    public static void installHost(int versionCode) throws IOException {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = HOST.getPackageName();
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = HOST.getPackageName();
        info.applicationInfo.dataDir = Files.createTempDirectory("host").toString();
        pm.installPackage(info);
        pm.addActivityIfNotPresent(HOST);
        IntentFilter filter = new IntentFilter("com.qihoo360.launcher.main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(HOST, filter);
        pm.addIntentFilterForActivity(HOST, new IntentFilter(Intent.ACTION_MAIN));
    }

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
     * Builds the Launcher as the system does, in touch mode as after a finger touched it, with
     * its window focused (Robolectric's setup leaves it unfocused), and waits for its first load.
     */
    public static ActivityController<Launcher> buildLauncher() throws InterruptedException {
        useStandIns();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup().windowFocusChanged(true);
        waitForLoad(controller.get());
        return controller;
    }

    public static Launcher startLauncher() throws InterruptedException {
        return buildLauncher().get();
    }

    /**
     * Waits until the model has loaded, then runs what its worker thread and the main thread have
     * queued, and the main thread for 2 s more (message 4 polls once a second). It also follows a
     * package broadcast through the model.
     */
    public static void waitForLoad(Launcher launcher) throws InterruptedException {
        for (int i = 0; i < TICKS && !launcher.model.isAppsLoaded(); i++) {
            tick();
        }
        runQueues();
        idle(2000);
    }

    /** Lets other threads work for 10 ms, then runs what they handed to the main thread. */
    public static void tick() throws InterruptedException {
        Thread.sleep(10);
        runQueues();
    }

    /** Runs the main thread, the model's worker thread ("launcher-loader"), then the main thread. */
    public static void runQueues() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("launcher-loader".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for ms of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets a page scroll end: nothing draws here, so the workspace is asked for its scroll. */
    public static void settle(Workspace workspace) {
        idle(1000);
        for (int i = 0; i < 3; i++) {
            workspace.computeScroll();
        }
    }

    /** The item view on the screens whose title is the given one, or null. */
    public static View findItem(Launcher launcher, String title) {
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                View v = screen.getChildAt(j);
                if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view of the given class on the screens, or null. */
    public static <T> T findView(Launcher launcher, Class<T> viewClass) {
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                if (viewClass.isInstance(screen.getChildAt(j))) {
                    return viewClass.cast(screen.getChildAt(j));
                }
            }
        }
        return null;
    }

    /**
     * Adds the built-in widget of the given type (R.integer.widget_view_type_*) as a tap on its
     * panel icon does, and returns its view.
     */
    public static WidgetView addBuiltInWidget(Launcher launcher, int typeRes, int labelRes, int iconRes) {
        int type = launcher.getResources().getInteger(typeRes);
        launcher.widgetManager.addWidget(new ResourceWidgetItem(launcher,
                WidgetRegistry.getWidget(launcher, type, null), null, labelRes, iconRes));
        idle(200);
        return launcher.widgets.get(launcher.widgets.size() - 1);
    }

    /** The colour that stands for the wallpaper behind the launcher's window. */
    public static final int WALLPAPER = Color.rgb(40, 70, 110);

    /** Draws a window's root view as the screen shows it, over the wallpaper; needs NATIVE graphics. */
    public static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(WALLPAPER);
        root.draw(canvas);
        return bitmap;
    }

    @Test
    public void start() throws Exception {
        installApp("com.example.clock", "Clock");
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        installApp("com.example.music", "Music");
        Launcher launcher = startLauncher();

        Bitmap bitmap = draw(launcher.getWindow().getDecorView());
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
