/*
 * Walks the screen lock widget through its three taps and returns. The first tap starts an install
 * of the bundled lock.apk for a result. Once the admin app is installed by hand, returning to the
 * launcher requests device-admin rights. Once the shadow policy manager marks the requested
 * receiver active, returning again should broadcast the lock action to the admin app's package.
 * resume stands in for the user coming back from another app.
 */
package com.qihoo360.launcher.plugin.iphone.widget.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screen lock widget: the first tap installs the bundled device-admin app; back on the home
 * screen it asks for admin rights, and once back again the screen is locked through that app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLockWidgetViewTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Package of the device-admin app; the final lock broadcast must be addressed to it.
     */
    private static final String ADMIN_APP = "com.qihoo360.launcher.deviceadmin";

    /** The user comes back to the home screen from another app. */
    private static void resume(ActivityController<Launcher> controller) {
        // Runs the full stop-and-restart cycle, then idles so that work posted on resume finishes
        // before the checks.
        controller.pause().stop().restart().start().resume();
        LauncherStart.idle(200);
    }

    @Test
    public void tapInstallsTheLockAppAsksForAdminThenLocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Launcher> controller = LauncherStart.buildLauncher();
        Launcher launcher = controller.get();
        ScreenLockWidgetView widget = (ScreenLockWidgetView) LauncherStart.addBuiltInWidget(launcher,
                R.integer.widget_view_type_screenlock, R.string.screen_lock_widget_name,
                R.drawable.screen_lock_widget_icon);

        widget.performClick();
        // The install is started for a result; the intent's data path points at the extracted
        // lock.apk, which must not be empty.
        Intent install = shadowOf(launcher).getNextStartedActivityForResult().intent;
        File apk = new File(install.getData().getPath());
        assertEquals("lock.apk", apk.getName());
        assertTrue(apk.length() > 0);

        PackageInfo admin = new PackageInfo();
        admin.packageName = ADMIN_APP;
        // The PackageInfo only has to exist for the package name; the version code is set as
        // shown.
        admin.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(admin);
        resume(controller);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The receiver the launcher asks to activate is taken from the request and activated
        // below.
        ComponentName receiver = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(receiver);
        resume(controller);
        Intent lock = null;
        // The loop keeps the last broadcast with the lock action; if none was sent, lock stays
        // null and the final check fails.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.qihoo360.com.lockscreen".equals(sent.getAction())) {
                lock = sent;
            }
        }
        assertEquals(ADMIN_APP, lock.getPackage());
    }
}
