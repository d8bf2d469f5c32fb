package com.qihoo360.launcher.plugin.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.HostDownloadServer;
import unnamed.PreferenceUtils;

/**
 * The plug-in's entry: jump to the host launcher, or download the host and install it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPreviewActivityTest {
    private static final ComponentName HOST = new ComponentName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");

    private static void installHost(int versionCode) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(HOST);
        pm.getInternalMutablePackageInfo(HOST.getPackageName()).versionCode = versionCode;
        pm.addIntentFilterForActivity(HOST, new IntentFilter("com.qihoo360.launcher.main"));
        pm.addIntentFilterForActivity(HOST, new IntentFilter(Intent.ACTION_MAIN));
    }

    /** Lets the download threads work and runs what they hand to the main thread. */
    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startWithHostJumpsToHost() throws Exception {
        installHost(147);

        PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HOST, started.getComponent());
        assertEquals(activity.getPackageName(), started.getStringExtra("fromPlugin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithOldHostDownloadsHostThenInstallsIt() throws Exception {
        installHost(146);
        File served = Files.createTempDirectory("host").toFile();
        byte[] apk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        Files.write(new File(served, "com.qihoo360.launcher.apk").toPath(), apk);
        HostDownloadServer server = new HostDownloadServer(served);
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "plugin_server_url", server.getUrl());
        try {
            PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.plugin_apply_single).performClick();
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                settle();
            }
            assertEquals(activity.getString(R.string.download_launcher_msg),
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            for (int i = 0; i < 200 && PluginPreviewActivity.getDownloadTracker(activity).isDownloading(activity.getPackageName()); i++) {
                settle();
            }

            activity.findViewById(R.id.plugin_apply_single).performClick();
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void applyWithoutOfferShowsCheckError() throws Exception {
        HostDownloadServer server = new HostDownloadServer(Files.createTempDirectory("none").toFile());
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "plugin_server_url", server.getUrl());
        try {
            PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();
            activity.findViewById(R.id.plugin_apply_single).performClick();
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                settle();
            }

            assertEquals(activity.getString(R.string.download_checking_error), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }
}
